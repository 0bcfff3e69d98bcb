package kz.mellavia.services.email.api;

import java.util.List;

/**
 * Sends e-mail through the SMTP server of the settings.
 */
public interface SendMailService {

    /**
     * Sends one mail and returns once the SMTP server took it; throws when it can't be sent.
     * {@code cc}, {@code bcc} and {@code replyTo} may be null.
     */
    void sendEmailSync(String from, List<String> to, List<String> cc, String subject, String body,
                       List<String> bcc, String replyTo, boolean html);
}
