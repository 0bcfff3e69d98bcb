/*
 * Mutable holder that a verifier fills through setters while the caller reads it through getters.
 * Each boolean starts false, so any check whose setter was never called counts as failed.
 * isEverythingVerified reduces the seven booleans to one answer, while the string fields only
 * carry data to the caller.
 */
package kz.mellavia.signature;

import java.util.List;

/**
 * The outcome of {@link SignatureVerification}: one flag per check and the signer's data from the certificate.
 */
public class SignatureVerificationResult {

    /**
     * Stays false unless setSignatureParsed(true) is called; the same holds for the other six
     * flags.
     */
    private boolean signatureParsed;
    private boolean certificateParsed;
    private boolean signAlgorithmValid;
    private boolean coreValidity;
    private boolean signerCertificateNotExpired;
    private boolean signerValidity;
    /**
     * Plain text beside signerValidity; isEverythingVerified ignores it, so a result with this set
     * and signerValidity true still counts as verified.
     */
    private String signerValidityError;
    private boolean certificateVerified;
    private String unsignedDocument;
    /**
     * The signer strings are null until set and play no part in isEverythingVerified.
     */
    private String signerIin;
    private String signerBin;
    private String signerEmail;
    private String signerCN;
    private String signerG;

    /**
     * True only when all seven flags are true. Example: a result where every setter ran with true
     * except setCertificateVerified, which was never called, gives false.
     */
    public boolean isEverythingVerified() {
        return signatureParsed && certificateParsed && signAlgorithmValid && coreValidity
                && signerCertificateNotExpired && signerValidity && certificateVerified;
    }

    /**
     * The Kalkan (GOST) verifier is not used: always null.
     */
    public KalkanVerifierResult getKalkanVerifierResult() {
        return null;
    }

    public boolean isSignatureParsed() {
        return signatureParsed;
    }

    public void setSignatureParsed(boolean signatureParsed) {
        this.signatureParsed = signatureParsed;
    }

    public boolean isCertificateParsed() {
        return certificateParsed;
    }

    public void setCertificateParsed(boolean certificateParsed) {
        this.certificateParsed = certificateParsed;
    }

    public boolean isSignAlgorithmValid() {
        return signAlgorithmValid;
    }

    public void setSignAlgorithmValid(boolean signAlgorithmValid) {
        this.signAlgorithmValid = signAlgorithmValid;
    }

    public boolean isCoreValidity() {
        return coreValidity;
    }

    public void setCoreValidity(boolean coreValidity) {
        this.coreValidity = coreValidity;
    }

    public boolean isSignerCertificateNotExpired() {
        return signerCertificateNotExpired;
    }

    public void setSignerCertificateNotExpired(boolean signerCertificateNotExpired) {
        this.signerCertificateNotExpired = signerCertificateNotExpired;
    }

    public boolean isSignerValidity() {
        return signerValidity;
    }

    public void setSignerValidity(boolean signerValidity) {
        this.signerValidity = signerValidity;
    }

    public String getSignerValidityError() {
        return signerValidityError;
    }

    public void setSignerValidityError(String signerValidityError) {
        this.signerValidityError = signerValidityError;
    }

    public boolean isCertificateVerified() {
        return certificateVerified;
    }

    public void setCertificateVerified(boolean certificateVerified) {
        this.certificateVerified = certificateVerified;
    }

    public String getUnsignedDocument() {
        return unsignedDocument;
    }

    public void setUnsignedDocument(String unsignedDocument) {
        this.unsignedDocument = unsignedDocument;
    }

    public String getSignerIin() {
        return signerIin;
    }

    public void setSignerIin(String signerIin) {
        this.signerIin = signerIin;
    }

    public String getSignerBin() {
        return signerBin;
    }

    public void setSignerBin(String signerBin) {
        this.signerBin = signerBin;
    }

    public String getSignerEmail() {
        return signerEmail;
    }

    public void setSignerEmail(String signerEmail) {
        this.signerEmail = signerEmail;
    }

    public String getSignerCN() {
        return signerCN;
    }

    public void setSignerCN(String signerCN) {
        this.signerCN = signerCN;
    }

    public String getSignerG() {
        return signerG;
    }

    public void setSignerG(String signerG) {
        this.signerG = signerG;
    }

    public static class KalkanVerifierResult {

        private List<String> listVerifierResult;

        public List<String> getListVerifierResult() {
            return listVerifierResult;
        }
    }
}
