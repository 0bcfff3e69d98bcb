package kz.mellavia.notification.api;

import kz.mellavia.notification.vo.DeveloperNotificationVO;

/**
 * Sends notifications by e-mail. With {@code failOnError} a mail that can't be sent throws; without it the
 * failure is only logged.
 */
public interface EmailNotificationService {

    void sendNotification(NotificationDataContext context, boolean failOnError);

    void sendDeveloperNotification(DeveloperNotificationVO notification, boolean failOnError);
}
