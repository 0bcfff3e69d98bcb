/*
 * A fixed holder that returns the NotificationVO given at construction. The reference is final,
 * but the VO itself stays mutable through its setters.
 */
package kz.mellavia.notification.impl;

import kz.mellavia.notification.api.NotificationDataContext;
import kz.mellavia.notification.vo.NotificationVO;

public class NotificationDataContextImpl implements NotificationDataContext {

    private final NotificationVO notification;

    public NotificationDataContextImpl(NotificationVO notification) {
        this.notification = notification;
    }

    @Override
    public NotificationVO getNotification() {
        return notification;
    }
}
