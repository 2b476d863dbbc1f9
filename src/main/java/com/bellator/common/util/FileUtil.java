package com.bellator.common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * File helpers.
 */
public final class FileUtil {

	private FileUtil() {
	}

	/**
	 * @return the whole content of the file
	 */
	public static byte[] readFile(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}

	/**
	 * Writes the data to the file, replacing its content.
	 */
	public static void writeFile(File file, byte[] data) throws IOException {
		Files.write(file.toPath(), data);
	}

	/**
	 * Copies the stream to the file, replacing its content, and closes the stream.
	 */
	public static void writeFile(File file, InputStream data) throws IOException {
		// Both streams are closed even when the copy fails. The file is created, or truncated if
		// it exists.
		try (InputStream in = data; OutputStream out = Files.newOutputStream(file.toPath())) {
			in.transferTo(out);
		}
	}

	/**
	 * Deletes the directory with everything in it (or the file, if it is one).
	 * Symbolic links are removed, not followed.
	 *
	 * @return true if nothing is left at the path
	 */
	public static boolean deleteDirectory(File directory) {
		// isDirectory follows links. Without the link check, the contents of a linked directory
		// would be deleted; here only the link itself is removed.
		if (directory.isDirectory() && !Files.isSymbolicLink(directory.toPath())) {
			// Null on an I/O error. The delete below then fails.
			File[] children = directory.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteDirectory(child);
				}
			}
		}
		// A path that is already gone counts as success. Failures below this path show only
		// through this result.
		return directory.delete() || !directory.exists();
	}
}
