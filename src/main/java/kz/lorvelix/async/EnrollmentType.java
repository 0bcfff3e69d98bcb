/*
 * Holds one enrollment record as JAXB binds it to XML: eight text elements, a nested kindergarten
 * block, a head block and a repeatable list of attachment files. Field access means JAXB reads and
 * writes the fields directly, so the getters and setters serve only Java callers, and propOrder
 * fixes the order in which the elements appear. The attachment list has no setter; callers fill it
 * through its getter.
 */
package kz.lorvelix.async;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnrollmentType", propOrder = {
    "gardenInfo",
    "contractInfo",
    "contractNumber",
    "contractData",
    "applicantInfo",
    "applicantIin",
    "childInfo",
    "childIin",
    "kindergartenInfo",
    "head",
    "contract"
})
public class EnrollmentType {

    // Every element here is marked required, but that only shapes the generated schema; the
    // setters still accept null and nothing in this class checks it.
    @XmlElement(name = "garden_info", required = true)
    protected String gardenInfo;
    @XmlElement(name = "contract_info", required = true)
    protected String contractInfo;
    @XmlElement(name = "contract_number", required = true)
    protected String contractNumber;
    @XmlElement(name = "contract_data", required = true)
    protected String contractData;
    @XmlElement(name = "applicant_info", required = true)
    protected String applicantInfo;
    @XmlElement(name = "applicant_iin", required = true)
    protected String applicantIin;
    @XmlElement(name = "child_info", required = true)
    protected String childInfo;
    @XmlElement(name = "child_iin", required = true)
    protected String childIin;
    // This element name is capitalised while the text elements use underscores, so the XML name
    // must be matched exactly as written.
    @XmlElement(name = "KindergartenInfo", required = true)
    protected KindergartenTypeResponse kindergartenInfo;
    @XmlElement(required = true)
    protected DDOHeadType head;
    // Each attachment in the list becomes one repeated contract element, and an empty list writes
    // none.
    @XmlElement(required = true)
    protected List<AttachmentFile> contract;

    public String getGardenInfo() {
        return gardenInfo;
    }

    public void setGardenInfo(String value) {
        this.gardenInfo = value;
    }

    public String getContractInfo() {
        return contractInfo;
    }

    public void setContractInfo(String value) {
        this.contractInfo = value;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String value) {
        this.contractNumber = value;
    }

    public String getContractData() {
        return contractData;
    }

    public void setContractData(String value) {
        this.contractData = value;
    }

    public String getApplicantInfo() {
        return applicantInfo;
    }

    public void setApplicantInfo(String value) {
        this.applicantInfo = value;
    }

    public String getApplicantIin() {
        return applicantIin;
    }

    public void setApplicantIin(String value) {
        this.applicantIin = value;
    }

    public String getChildInfo() {
        return childInfo;
    }

    public void setChildInfo(String value) {
        this.childInfo = value;
    }

    public String getChildIin() {
        return childIin;
    }

    public void setChildIin(String value) {
        this.childIin = value;
    }

    public KindergartenTypeResponse getKindergartenInfo() {
        return kindergartenInfo;
    }

    public void setKindergartenInfo(KindergartenTypeResponse value) {
        this.kindergartenInfo = value;
    }

    public DDOHeadType getHead() {
        return head;
    }

    public void setHead(DDOHeadType value) {
        this.head = value;
    }

    // Creates the list on first call, so this never returns null. The returned live list is how
    // callers add or remove contract files; for example, getContract().add(file) followed by
    // marshalling writes one contract element.
    public List<AttachmentFile> getContract() {
        if (contract == null) {
            contract = new ArrayList<>();
        }
        return this.contract;
    }

}
