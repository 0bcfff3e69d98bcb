/*
 * Holds two shared string constants: a default password and the login item name.
 */
package kz.mellavia.helper;

public final class Constants {

    public static final String DEFAULT_PASSWORD = "<DEFAULT_PASSWORD>";

    public static final String LOGIN_ITEM = "LOGIN";

    private Constants() {
    }
    
}
