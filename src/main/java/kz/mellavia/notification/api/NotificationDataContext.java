package kz.mellavia.notification.api;

import kz.mellavia.notification.vo.NotificationVO;

/**
 * What a notification carries.
 */
public interface NotificationDataContext {

    NotificationVO getNotification();
}
