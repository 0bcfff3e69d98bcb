package kz.mellavia.entitlement.model;

/**
 * Override entity JSON serialization with @JsonView annotation. Use it over entity attributes. Example,
 * @JsonView(Views.UserView.class)
 * private long id;
 */
public interface Views {
    interface UserNamesView {}
    /**
     * Each view widens the last: UserNamesView fields also appear under UserView and
     * ExtendedUserView.
     */
    interface UserView extends UserNamesView {}
    interface ExtendedUserView extends UserView {}
}
