package drarorio.util;

/**
 * Static helpers about the operating system.
 */
public class OperatingSystem {

	private OperatingSystem() {
	}

	/**
	 * @return true on macOS, whose os.name starts with "Mac"
	 */
	public static boolean isMacOSX() {
		return System.getProperty("os.name").startsWith("Mac");
	}
}
