/*
 * Mutable holder of one iin string, null until set.
 */
package kz.mellavia.hr.model;

public class PersonFilter {

    private String iin;

    public String getIin() {
        return iin;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }
}
