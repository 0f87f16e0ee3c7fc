/* Stand-in for the host's com.torrazo.utilities library: only what the reports call. */
package com.torrazo.utilities;

public class Utilities {

	/** The OS name in lower case without spaces, e.g. linux or windows10. */
	public static String getShortOS() {
		return System.getProperty("os.name").toLowerCase().replace(" ", "");
	}
}
