package kz.mellavia.entitlement.model;

/**
 * Body of the change-password request. The username comes from the request path.
 */
public class UserChangePassword {
    private String username;
    private String currentPassword;
    private String newPassword;
    private String confirmationPassword;

    /**
     * True when any of the three passwords is null or ""; the username is not checked.
     */
    public boolean isEmpty() {
        return isNullOrEmpty(currentPassword)
               || isNullOrEmpty(newPassword)
               || isNullOrEmpty(confirmationPassword);
    }

    private boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCurrentPassword() {
        return currentPassword;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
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
}
