package kz.mellavia.notification.vo;

/**
 * A notification meant for the developers (e.g. the SMS code, which goes by e-mail).
 */
public class DeveloperNotificationVO extends NotificationVO {
}
