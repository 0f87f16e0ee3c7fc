/* Stand-in for the host's command-line tool base: only what the reports call. */
package com.torrazo.sopclibrary.tools;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * A tool reads switches written --name=value. A switch constant names its switch without its
 * S_ prefix, in lower case (S_SOURCE is --source); a message constant likewise (M_COULDNT_WRITE
 * reads "couldnt write").
 */
public abstract class CmdLineToolBase {
	private final Map<String, String> switches = new HashMap<String, String>();

	/** The tool's work; returns its result code. */
	public abstract int act();

	public int runTheTool(String[] argv) {
		for (String arg : argv) {
			int eq = arg.indexOf('=');
			if (arg.startsWith("--") && eq > 2) {
				switches.put(arg.substring(2, eq), arg.substring(eq + 1));
			}
		}
		return act();
	}

	/** The switch's value, or null when it was not given. */
	protected String getSwitch(Enum<?> sw) {
		return switches.get(sw.name().substring(2).toLowerCase());
	}

	protected void logError(Enum<?> msg, Object... args) {
		String text = msg.name().substring(2).toLowerCase().replace('_', ' ');
		System.err.println("Error: " + text + ": "
				+ Arrays.stream(args).map(String::valueOf).collect(Collectors.joining(", ")));
	}

	protected void print(String text) {
		System.out.println(text);
	}
}
