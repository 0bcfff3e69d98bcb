package kz.mellavia.model;

public class DeativateUserResponse {

    private String status;

    public DeativateUserResponse() {
    }

    public DeativateUserResponse(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
