package drarorio.util;

import java.io.File;

/**
 * Static helpers locating the application folders on disk.
 */
public class Location {

	private Location() {
	}

	/**
	 * @return the folder "help" in the working directory, where the program is started
	 */
	public static File dirHelp() {
		return new File(System.getProperty("user.dir"), "help");
	}
}
