/*
 * Carries one status string, fixed by the constructor.
 */
package kz.mellavia.model;

public class DeativateUserResponse {

    private String status;

    public DeativateUserResponse(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
