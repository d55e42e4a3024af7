package drarorio;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Checks for a newer version. The first line of the text at the configured update address holds
 * the newest version number, compared with VERSION. Static helpers only.
 */
public class Update {

    /** Version of this program. */
    public static final String VERSION = "1.0";

    private static final int TIMEOUT = 10000;

    private static volatile boolean checkFirstEnd = false;
    private static volatile boolean checkFirstResult = false;

    private Update() {
    }

    /**
     * Reads the newest version number from the update address.
     *
     * @return true if it is newer than VERSION
     * @throws IOException if the address is empty, malformed or cannot be read
     */
    public static boolean check() throws IOException {
        URLConnection connection = new URL(SwingApplication.swingApp.getConfiguration().getUpdateAddress()).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            String line = reader.readLine();
            if (line == null) {
                throw new IOException("Empty version file");
            }
            return isNewer(line.trim(), VERSION);
        }
    }

    /**
     * Compares dotted version numbers part by part: "1.10" is newer than "1.9", "1.0.1" than
     * "1.0".
     */
    static boolean isNewer(String version, String current) {
        String[] v = version.split("\\.");
        String[] c = current.split("\\.");
        for (int i = 0; i < Math.max(v.length, c.length); i++) {
            int a = (i < v.length) ? Integer.parseInt(v[i]) : 0;
            int b = (i < c.length) ? Integer.parseInt(c[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    /**
     * Starts the start-up check in a background thread. isCheckFirstEnd tells when it has
     * ended, checkFirst gives its answer.
     */
    public static void startCheckFirst() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    checkFirstResult = check();
                } catch (Exception e) {
                    checkFirstResult = false;
                }
                checkFirstEnd = true;
            }
        }, "update-check");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * @return true once the start-up check has ended; false if it has not, or was not started
     */
    public static boolean isCheckFirstEnd() {
        return checkFirstEnd;
    }

    /**
     * @return the answer of the start-up check: true if a newer version exists, false otherwise
     * or on error
     */
    public static boolean checkFirst() {
        return checkFirstResult;
    }
}
