// Starts every stand-in server of the local profile in one JVM (test classpath, not part of the service):
// the mail server (MailServer) and the outside government services (GovServices). README names the command.
package kz.mellavia.standin;

import java.io.IOException;

public final class StandIns {

    private StandIns() {
    }

    public static void main(String[] args) throws IOException {
        MailServer.main(new String[0]);
        GovServices.main(new String[0]);
    }
}
