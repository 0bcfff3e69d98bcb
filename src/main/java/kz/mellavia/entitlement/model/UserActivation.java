package kz.mellavia.entitlement.model;

/**
 * Body of the user activation request.
 */
public class UserActivation {

    // A wrapper, so a missing flag reads as null.
    private Boolean active;

    public Boolean isActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }
}
