/*
 * Mutable holder for one person record with an iin, an aspType, a recipient_of_social_assist value
 * and a shepResponseCode. The first three are typed as Object, so whatever value a caller sets is
 * stored and returned unchanged, with no conversion or validation.
 */
package kz.mellavia.lookup.model;

public class AisPerson {
    private Object iin;
    private Object aspType;
    private Object recipient_of_social_assist;
    private String shepResponseCode;

    public Object getIin() {
        return iin;
    }

    public void setIin(Object iin) {
        this.iin = iin;
    }

    public Object getAspType() {
        return aspType;
    }

    public void setAspType(Object aspType) {
        this.aspType = aspType;
    }

    public Object getRecipient_of_social_assist() {
        return recipient_of_social_assist;
    }

    public void setRecipient_of_social_assist(Object recipient_of_social_assist) {
        this.recipient_of_social_assist = recipient_of_social_assist;
    }

    public String getShepResponseCode() {
        return shepResponseCode;
    }

    public void setShepResponseCode(String shepResponseCode) {
        this.shepResponseCode = shepResponseCode;
    }

    @Override
    public String toString() {
        // Only the three Object fields are printed; shepResponseCode is left out of this text.
        return "AisPerson{" +
                "iin=" + iin +
                ", aspType=" + aspType +
                ", recipient_of_social_assist=" + recipient_of_social_assist +
                '}';
    }
}
