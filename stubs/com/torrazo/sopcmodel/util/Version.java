/* Stand-in for the host's model: holds what its caller sets. */
package com.torrazo.sopcmodel.util;

public class Version {

	/** The version as text; an empty string for none. */
	public static String toString(String version) {
		return version == null ? "" : version;
	}
}
