/*
 * Describes one attached file by type code, file name, optional file identifier and hash, written
 * as elements in propOrder order. Applicant and ApproveAcceptQueue hold these in lists, with each
 * item written as one repeated element.
 */
package kz.priderex.webservices.neweonedbsb.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Attachments", propOrder = {
	    "codeType",
	    "fileName",
	    "fileId",
	    "hash"
})
public class Attachments {

    @XmlElement(name = "code_type", required = true)
    protected String codeType;

    @XmlElement(name = "file_name", required = true)
    protected String fileName;

    @XmlElement(name = "file_id")
    protected String fileId;

    // With no @XmlElement, the element is named hash. The value is stored as given and is never
    // computed or checked here.
    protected String hash;

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String value) {
        this.codeType = value;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String value) {
        this.fileId = value;
    }


    public String getHash() {
        return hash;
    }

    public void setHash(String value) {
        this.hash = value;
    }

}
