/*
 * A mutable mail message with recipients, subject, body and an HTML flag that defaults to false.
 * Each setter returns this, so calls chain, e.g. new
 * NotificationVO().setTo(list).setSubject(s).setBody(b). The chain's static type is NotificationVO
 * even on a subclass.
 */
package kz.mellavia.notification.vo;

import java.util.List;

public class NotificationVO {

    private List<String> to;
    private String subject;
    private String body;
    private boolean html;

    public List<String> getTo() {
        return to;
    }

    public NotificationVO setTo(List<String> to) {
        this.to = to;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public NotificationVO setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public String getBody() {
        return body;
    }

    public NotificationVO setBody(String body) {
        this.body = body;
        return this;
    }

    public boolean isHtml() {
        return html;
    }

    public NotificationVO setHtml(boolean html) {
        this.html = html;
        return this;
    }
}
