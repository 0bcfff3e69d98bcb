package kz.mellavia.services.email.impl;

import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import kz.mellavia.model.AppEnum;
import kz.mellavia.model.error.ErrorType;
import kz.mellavia.rest.exception.NedbPortalBusinessException;
import kz.mellavia.services.email.api.SendMailService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class SendMailServiceImpl implements SendMailService {

    private static final Logger LOGGER = LoggerFactory.getLogger(SendMailServiceImpl.class);

    @Value("${mail.smtp.host}")
    private String host;

    @Value("${mail.smtp.port}")
    private String port;

    @Override
    public void sendEmailSync(String from, List<String> to, List<String> cc, String subject, String body,
                              List<String> bcc, String replyTo, boolean html) {
        Properties properties = new Properties();
        properties.put("mail.smtp.host", host);
        properties.put("mail.smtp.port", port);
        try {
            MimeMessage message = new MimeMessage(Session.getInstance(properties));
            message.setFrom(new InternetAddress(from));
            message.setRecipients(Message.RecipientType.TO, toAddresses(to));
            if (cc != null) {
                message.setRecipients(Message.RecipientType.CC, toAddresses(cc));
            }
            if (bcc != null) {
                message.setRecipients(Message.RecipientType.BCC, toAddresses(bcc));
            }
            if (replyTo != null) {
                message.setReplyTo(InternetAddress.parse(replyTo));
            }
            message.setSubject(subject, "UTF-8");
            message.setText(body, "UTF-8", html ? "html" : "plain");
            Transport.send(message);
            LOGGER.info("Mail '{}' sent to {}", subject, to);
        } catch (MessagingException e) {
            throw new NedbPortalBusinessException.Builder(AppEnum.OTHER).
                    error("mail_not_sent", "Can't send mail. The reason is: " + e.getMessage(), ErrorType.UNEXPECTED).
                    message("Can't send mail").
                    build();
        }
    }

    private static InternetAddress[] toAddresses(List<String> addresses) throws MessagingException {
        InternetAddress[] result = new InternetAddress[addresses.size()];
        for (int i = 0; i < addresses.size(); i++) {
            result[i] = new InternetAddress(addresses.get(i));
        }
        return result;
    }
}
