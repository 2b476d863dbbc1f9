package com.bellator.common.util;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zip archive helpers.
 */
public final class ZipUtil {

	private ZipUtil() {
	}

	/**
	 * Writes the files into a new zip archive. Each entry is named by the
	 * file's absolute path without the leading separator, so files of the same
	 * name from different directories stay apart.
	 */
	public static void writeZip(File[] files, File zipFile) throws IOException {
		// The archive is created or truncated. A duplicate entry name throws ZipException.
		try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(zipFile.toPath()))) {
			for (File file : files) {
				// Directories and missing paths are skipped without notice.
				if (!file.isFile()) {
					continue;
				}
				// Zip names use '/', e.g. /var/log/a.txt becomes var/log/a.txt.
				String name = file.getAbsolutePath().replace(File.separatorChar, '/');
				while (name.startsWith("/")) {
					name = name.substring(1);
				}
				ZipEntry entry = new ZipEntry(name);
				entry.setTime(file.lastModified());
				zip.putNextEntry(entry);
				Files.copy(file.toPath(), zip);
				zip.closeEntry();
			}
		}
	}

	/**
	 * Extracts the archive into the directory.
	 *
	 * @return the files extracted (directories not included)
	 * @throws IOException if the archive cannot be read, or an entry would land
	 *             outside the directory
	 */
	public static File[] explodeZip(File zipFile, File directory) throws IOException {
		// Canonical, so entry paths compare against the real directory even through links or
		// relative names.
		Path root = directory.getCanonicalFile().toPath();
		Files.createDirectories(root);
		List<File> extracted = new ArrayList<File>();
		try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(zipFile.toPath()))) {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				// normalize collapses "..". An entry "../x" then falls outside root and is
				// rejected before anything is written. startsWith compares whole path elements, so
				// "rootX" does not pass for "root".
				Path target = root.resolve(entry.getName()).normalize();
				if (!target.startsWith(root)) {
					throw new IOException("Zip entry outside target directory: " + entry.getName());
				}
				if (entry.isDirectory()) {
					Files.createDirectories(target);
				} else {
					// Parents are created because archives need not hold entries for their
					// directories.
					Files.createDirectories(target.getParent());
					// An existing file is overwritten.
					try (OutputStream out = Files.newOutputStream(target)) {
						zip.transferTo(out);
					}
					extracted.add(target.toFile());
				}
				zip.closeEntry();
			}
		}
		return extracted.toArray(new File[extracted.size()]);
	}
}
