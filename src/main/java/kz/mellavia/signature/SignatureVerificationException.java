/*
 * Unchecked exception for failed signature verification; the second constructor keeps the
 * underlying error attached as its cause.
 */
package kz.mellavia.signature;

public class SignatureVerificationException extends RuntimeException {

    public SignatureVerificationException(String message) {
        super(message);
    }

    public SignatureVerificationException(String message, Throwable cause) {
        super(message, cause);
    }
}
