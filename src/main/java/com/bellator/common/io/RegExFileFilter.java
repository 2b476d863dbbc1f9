package com.bellator.common.io;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts files whose name matches a regular expression as a whole.
 */
public class RegExFileFilter implements FileFilter {

	private final Pattern pattern;

	public RegExFileFilter(String regex) {
		// Compiled once, so an invalid expression throws PatternSyntaxException here.
		this.pattern = Pattern.compile(regex);
	}

	@Override
	public boolean accept(File file) {
		// Only the name is tested, not the path, and matches() needs the whole name to match.
		return pattern.matcher(file.getName()).matches();
	}
}
