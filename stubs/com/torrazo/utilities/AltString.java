/* Stand-in for the host's com.torrazo.utilities library: only what the reports call. */
package com.torrazo.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class AltString {

	/** The value in the radix, padded with zeros to at least digits places. */
	public static String longToRadixString(long value, int digits, int radix) {
		String s = Long.toString(value, radix);
		while (s.length() < digits) {
			s = "0" + s;
		}
		return s;
	}

	/** The current date and time, as yyyy-MM-dd HH:mm:ss. */
	public static String dateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The singular word for a count of one, else the plural. */
	public static String plural(int count, String singular, String plural) {
		return count == 1 ? singular : plural;
	}

	/** Null-safe: two nulls are equal. */
	public static boolean equals(String a, String b) {
		return Objects.equals(a, b);
	}

	/** Null, empty or only whitespace. */
	public static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
