/* Stand-in for the host's com.torrazo.utilities library: only what the reports call. */
package com.torrazo.utilities;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AltFile {

	public static boolean isExistingFile(String path) {
		return path != null && new File(path).isFile();
	}

	/** Writes the text as UTF-8; false when the file cannot be written. */
	public static boolean writeFile(String path, String text) {
		try {
			Files.writeString(Paths.get(path), text);
			return true;
		} catch (IOException ex) {
			return false;
		}
	}
}
