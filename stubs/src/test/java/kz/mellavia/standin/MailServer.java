// Stand-in for the outside SMTP server (test classpath, not part of the service): a GreenMail server that prints
// every mail it receives. README names the command that starts it.
package kz.mellavia.standin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Properties;
import java.util.Set;

import javax.mail.internet.MimeMessage;

import com.icegreen.greenmail.user.MessageDeliveryHandler;
import com.icegreen.greenmail.user.UserManager;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Stand-in for the outside SMTP server (mail of password resets, import notices and SMS codes): a GreenMail SMTP
 * server on the settings' port ({@code mail.smtp.port} of security.properties, or the system property of that
 * name) that takes every message and prints its subject, recipients and body to stdout. Tests start it in-process
 * and read what it received through {@link GreenMail#getReceivedMessages()}.
 */
public final class MailServer {

    private static GreenMail greenMail;

    private MailServer() {
    }

    /** Starts the SMTP server once per JVM (later calls return the running one). */
    public static synchronized GreenMail start() {
        if (greenMail == null) {
            GreenMail server = new GreenMail(new ServerSetup(port(), "localhost", ServerSetup.PROTOCOL_SMTP));
            server.start();
            UserManager users = server.getUserManager();
            MessageDeliveryHandler deliver = users.getMessageDeliveryHandler();
            Set<MimeMessage> printed = Collections.newSetFromMap(new IdentityHashMap<>());
            users.setMessageDeliveryHandler((message, recipient) -> {
                if (printed.add(message.getMessage())) {
                    print(message.getMessage());
                }
                return deliver.handle(message, recipient);
            });
            greenMail = server;
        }
        return greenMail;
    }

    public static void main(String[] args) {
        start();
        System.out.println("Mail stand-in: SMTP on localhost:" + port());
    }

    private static void print(MimeMessage message) {
        try {
            System.out.println("=== mail ===\nSubject: " + message.getSubject()
                    + "\nTo: " + Arrays.toString(message.getAllRecipients())
                    + "\n\n" + message.getContent() + "\n============");
        } catch (Exception e) {
            System.out.println("=== mail (unreadable: " + e + ") ===");
        }
    }

    private static int port() {
        String port = System.getProperty("mail.smtp.port");
        if (port == null) {
            Properties settings = new Properties();
            try (InputStream in = MailServer.class.getClassLoader().getResourceAsStream("security.properties")) {
                settings.load(in);
            } catch (IOException | NullPointerException e) {
                throw new IllegalStateException("security.properties not found on the classpath", e);
            }
            port = settings.getProperty("mail.smtp.port");
        }
        return Integer.parseInt(port.trim());
    }
}
