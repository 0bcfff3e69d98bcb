/*
 * Sends notifications by e-mail through SendMailService, synchronously, from the sender address in
 * the mail.smtp.from property. Both public methods pass into one private send, which hands over
 * only the recipients, subject, body and HTML flag, with the other mail arguments set to null. A
 * RuntimeException from sending is rethrown when failOnError is set; otherwise it is logged with
 * the subject and recipients, and the caller goes on.
 */
package kz.mellavia.notification.impl;

import kz.mellavia.notification.api.EmailNotificationService;
import kz.mellavia.notification.api.NotificationDataContext;
import kz.mellavia.notification.vo.DeveloperNotificationVO;
import kz.mellavia.notification.vo.NotificationVO;
import kz.mellavia.services.email.api.SendMailService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class EmailNotificationServiceImpl implements EmailNotificationService {

    private static final Logger LOGGER = LoggerFactory.getLogger(EmailNotificationServiceImpl.class);

    @Autowired
    private SendMailService sendMailService;

    @Value("${mail.smtp.from}")
    private String from;

    @Override
    public void sendNotification(NotificationDataContext context, boolean failOnError) {
        // A null context fails here, before send's try block, so that error propagates whatever
        // failOnError says.
        send(context.getNotification(), failOnError);
    }

    @Override
    public void sendDeveloperNotification(DeveloperNotificationVO notification, boolean failOnError) {
        send(notification, failOnError);
    }

    /**
     * A DeveloperNotificationVO is a NotificationVO, so it takes this same path unchanged. Only
     * RuntimeException is caught.
     */
    private void send(NotificationVO notification, boolean failOnError) {
        try {
            sendMailService.sendEmailSync(from, notification.getTo(), null, notification.getSubject(),
                    notification.getBody(), null, null, notification.isHtml());
        } catch (RuntimeException e) {
            if (failOnError) {
                throw e;
            }
            // With the exception as the last argument after the two placeholders, SLF4J logs its
            // stack trace as well.
            LOGGER.error("Notification '{}' to {} not sent", notification.getSubject(), notification.getTo(), e);
        }
    }
}
