/*
 * Binds a short rejection reason of three required text elements, a code and two names, in
 * propOrder sequence. RejectionReason carries the same three plus descriptions.
 */
package kz.lorvelix.async;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RejectionReasonType", propOrder = {
    "code",
    "nameRu",
    "nameKk"
})
public class RejectionReasonType {

    // required only shapes the schema; the setter accepts a null code, which is simply omitted
    // when marshalled.
    @XmlElement(required = true)
    protected String code;
    @XmlElement(name = "name_ru", required = true)
    protected String nameRu;
    @XmlElement(name = "name_kk", required = true)
    protected String nameKk;

    
    public String getCode() {
        return code;
    }

    
    public void setCode(String value) {
        this.code = value;
    }

    
    public String getNameRu() {
        return nameRu;
    }

    
    public void setNameRu(String value) {
        this.nameRu = value;
    }

    
    public String getNameKk() {
        return nameKk;
    }

    
    public void setNameKk(String value) {
        this.nameKk = value;
    }

}
