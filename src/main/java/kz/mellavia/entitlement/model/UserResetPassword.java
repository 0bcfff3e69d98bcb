/*
 * Carries the three strings of a password reset: the one-time password, the new password and its
 * confirmation. isEmpty checks only that each is present. It does not compare the new password
 * with the confirmation. equals and hashCode use all three values, and toString hides them.
 */
package kz.mellavia.entitlement.model;

import java.util.Objects;

public class UserResetPassword {
    private String oneTimePassword;
    private String newPassword;
    private String confirmationPassword;

    /**
     * Returns true when any one field is null or empty; for example ("123", "abc", "") gives true,
     * and only three non-empty strings give false.
     */
    public boolean isEmpty() {
        return isNullOrEmpty(oneTimePassword)
               || isNullOrEmpty(newPassword)
               || isNullOrEmpty(confirmationPassword);
    }

    private boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public String getOneTimePassword() {
        return oneTimePassword;
    }

    public void setOneTimePassword(String oneTimePassword) {
        this.oneTimePassword = oneTimePassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public void setConfirmationPassword(String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserResetPassword)) return false;
        UserResetPassword that = (UserResetPassword) o;
        // Objects.equals counts two nulls as equal, so two fresh instances with no fields set are
        // equal.
        return Objects.equals(getOneTimePassword(), that.getOneTimePassword()) &&
               Objects.equals(getNewPassword(), that.getNewPassword()) &&
               Objects.equals(getConfirmationPassword(), that.getConfirmationPassword());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getOneTimePassword(), getNewPassword(), getConfirmationPassword());
    }

    @Override
    public String toString() {
        // Each value is printed as a fixed mask, so logging this object never shows a password.
        return "UserResetPassword{" +
               "oneTimePassword='*****'" +
               ", newPassword='*****'" +
               ", confirmationPassword='*****'" +
               '}';
    }
}
