package drarorio.util;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

/**
 * Static helper opening the mail client.
 */
public class MailUtil {

	private MailUtil() {
	}

	/**
	 * Opens the desktop mail client on a mailto URI.
	 *
	 * @return false when the desktop has no mail client or could not open it
	 */
	public static boolean mail(URI uri) {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.MAIL)) {
			try {
				Desktop.getDesktop().mail(uri);
				return true;
			} catch (IOException e) {
			}
		}
		return false;
	}
}
