/*
 * Holds a person's IIN and name parts as read from the runtime's JSON answer.
 */
package kz.mellavia.hr.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Personal data read from the runtime by IIN. Other properties of the runtime's answer are
 * skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Person {

    /**
     * Jackson fills this through the setter, but with no getter it is not written out when the
     * object is serialized.
     */
    private String iin;
    private String firstName;
    private String lastName;
    private String middleName;

    public void setIin(String iin) {
        this.iin = iin;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }
}
