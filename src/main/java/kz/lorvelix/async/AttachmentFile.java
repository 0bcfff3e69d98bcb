/*
 * Describes one attached file by type code, name, optional file id and hash. JAXB binds the fields
 * directly, and the accessors only pass values through without computing or checking the hash.
 */
package kz.lorvelix.async;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * code_type and file_name are written first, in that order, followed by file_id and hash when they
 * are set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttachmentFile", propOrder = {
        "codeType",
        "fileName",
        "fileId",
        "hash"
})
public class AttachmentFile {

    @XmlElement(name = "code_type", required = true)
    protected String codeType;
    @XmlElement(name = "file_name", required = true)
    protected String fileName;
    @XmlElement(name = "file_id")
    protected String fileId;
    // Even without an annotation the field is bound under FIELD access, as an optional element
    // named hash.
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
