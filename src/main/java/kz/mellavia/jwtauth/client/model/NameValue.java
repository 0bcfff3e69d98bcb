package kz.mellavia.jwtauth.client.model;

/**
 * A named value of a user's profile data.
 */
public interface NameValue {

    String getName();

    String getValue();
}
