package drarorio.util;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.util.concurrent.TimeUnit;

/**
 * Static helper opening a page in the desktop browser.
 */
public class BrowserUtil {

	private BrowserUtil() {
	}

	/**
	 * Opens the URI through java.awt.Desktop when it supports browsing, otherwise (or when that
	 * fails) through xdg-open.
	 *
	 * @return false when neither could open the page
	 */
	public static boolean browse(URI uri) {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			try {
				Desktop.getDesktop().browse(uri);
				return true;
			} catch (IOException e) {
			}
		}
		try {
			Process process = new ProcessBuilder("xdg-open", uri.toString())
					.redirectOutput(ProcessBuilder.Redirect.DISCARD)
					.redirectError(ProcessBuilder.Redirect.DISCARD)
					.start();
			// xdg-open exits with a non-zero code when it cannot open the page; one still running
			// after a few seconds is taken as having opened it.
			if (process.waitFor(3, TimeUnit.SECONDS)) {
				return process.exitValue() == 0;
			}
			return true;
		} catch (IOException e) {
			return false;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
	}
}
