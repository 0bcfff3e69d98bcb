package kz.mellavia.rest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import javax.mail.internet.MimeMessage;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import com.icegreen.greenmail.util.GreenMail;

import kz.mellavia.WebApp;
import kz.mellavia.standin.MailServer;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.glassfish.jersey.media.multipart.FormDataMultiPart;
import org.glassfish.jersey.media.multipart.file.StreamDataBodyPart;

/** What the user job tests share: the admin's token, unique names, users, mails, Excel files. */
final class UserJobsSupport {

    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 1_000_000L * 1000);

    private UserJobsSupport() {
    }

    static GreenMail mail() {
        return MailServer.start();
    }

    /** A fresh number: usernames get it as a suffix, IINs as their 12 digits. */
    static long unique() {
        return SEQ.incrementAndGet();
    }

    static String iin(long n) {
        return String.format("%012d", n % 1_000_000_000_000L);
    }

    static Invocation.Builder users(String path) {
        return WebApp.api().path("entlmnt/users").path(path).request(MediaType.APPLICATION_JSON);
    }

    static Invocation.Builder asAdmin(String path) {
        return users(path).header("Authorization", "Bearer " + AuthFixtures.adminToken());
    }

    /** The admin creates an active NEDB_APP user with this password; returns the stored (upper-case) name. */
    static String createUser(String prefix, String password) {
        long n = unique();
        String json = "{\"username\":\"" + prefix + n + "\",\"password\":\"" + password + "\",\"emailAddress\":\""
                + prefix + n + "@localhost\",\"firstName\":\"Test\",\"lastName\":\"User\",\"iin\":\"" + iin(n)
                + "\",\"active\":true}";
        Response answer = asAdmin("").post(Entity.json(json));
        if (answer.getStatus() != 200) {
            throw new IllegalStateException(answer.readEntity(String.class));
        }
        return (prefix + n).toUpperCase();
    }

    static Map<?, ?> body(Response response) {
        return response.readEntity(Map.class);
    }

    static String errorCode(Response response) {
        return (String) ((Map<?, ?>) ((java.util.List<?>) body(response).get("errors")).get(0)).get("errorCode");
    }

    /** The latest mail to this address whose subject passes, waiting up to 5 s for it. */
    static MimeMessage mailTo(String address, Predicate<String> subject) throws Exception {
        for (int i = 0; i < 50; i++) {
            MimeMessage[] received = mail().getReceivedMessages();
            for (int j = received.length - 1; j >= 0; j--) {
                MimeMessage m = received[j];
                if (Arrays.toString(m.getAllRecipients()).contains(address) && subject.test(m.getSubject())) {
                    return m;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no mail to " + address);
    }

    static String text(MimeMessage message) throws Exception {
        return message.getContent().toString();
    }

    /** A NEDB_APP registration body: IIN left to the signature, the role and school in the profile. */
    static String registration(String username, String signXml, String role, String school) {
        return "{\"username\":\"" + username + "\",\"firstName\":\"A\",\"lastName\":\"B\",\"signXml\":"
                + com.fasterxml.jackson.databind.node.JsonNodeFactory.instance.textNode(signXml)
                + ",\"profileData\":[" + (role == null ? "" : "{\"name\":\"registration_roles_field\",\"value\":\"" + role + "\"}")
                + (school == null ? "" : ",{\"name\":\"school_field\",\"value\":\"" + school + "\"}") + "]}";
    }

    /** An .xlsx whose first row is the header; cells are separated by '|', empty cells left out. */
    static byte[] xlsx(String... rows) throws IOException {
        try (XSSFWorkbook book = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            org.apache.poi.xssf.usermodel.XSSFSheet sheet = book.createSheet("users");
            for (int r = 0; r < rows.length; r++) {
                XSSFRow row = sheet.createRow(r);
                String[] cells = rows[r].split("\\|", -1);
                for (int c = 0; c < cells.length; c++) {
                    if (!cells[c].isEmpty()) {
                        row.createCell(c).setCellValue(cells[c]);
                    }
                }
            }
            book.write(out);
            return out.toByteArray();
        }
    }

    /** POSTs the file as the multipart `file` of an import path (with its query string) as the admin. */
    static Response importFile(String pathAndQuery, byte[] file) {
        String[] parts = pathAndQuery.split("\\?", 2);
        javax.ws.rs.client.WebTarget target = WebApp.api().path("entlmnt/users").path(parts[0]);
        if (parts.length > 1) {
            for (String param : parts[1].split("&")) {
                String[] kv = param.split("=", 2);
                target = target.queryParam(kv[0], kv[1]);
            }
        }
        FormDataMultiPart form = new FormDataMultiPart();
        form.bodyPart(new StreamDataBodyPart("file", new ByteArrayInputStream(file), "users.xlsx"));
        return target.request(MediaType.APPLICATION_JSON).header("Authorization", "Bearer " + AuthFixtures.adminToken())
                .post(Entity.entity(form, form.getMediaType()));
    }
}
