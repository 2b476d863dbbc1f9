package com.bellator.identity.imanager.backend.i18n;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localized texts of the backend, read from the bundle
 * <code>com/bellator/identity/imanager/backend/i18n/messages.properties</code>. A key missing from
 * the bundle (or a missing bundle) gives <code>!key!</code>, followed by the arguments if any.
 */
public final class Strings {

	/**
	 * Base name without the .properties suffix. ResourceBundle.getBundle adds locale suffixes to
	 * it and falls back to the base file.
	 */
	private static final String BUNDLE_NAME = "com.bellator.identity.imanager.backend.i18n.messages";

	private Strings() {
	}

	/**
	 * @return the text of the key, unformatted
	 */
	public static String getString(String key) {
		try {
			// The bundle is looked up on every call. The JDK caches loaded bundles, so the file is
			// not read again each time.
			return ResourceBundle.getBundle(BUNDLE_NAME).getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}

	/**
	 * @return the text of the key formatted with the arguments, see {@link MessageFormat}
	 */
	public static String getString(String key, Object... arguments) {
		try {
			// MessageFormat treats single quotes in the bundle text as quoting, so a literal
			// apostrophe in a formatted text must be written as two.
			return MessageFormat.format(ResourceBundle.getBundle(BUNDLE_NAME).getString(key), arguments);
		} catch (MissingResourceException e) {
			// For example, key "a" with arguments 1 and "x" gives "!a! [1, x]". With no arguments
			// it gives "!a!".
			return '!' + key + '!' + (arguments != null && arguments.length > 0 ? " " + Arrays.toString(arguments) : "");
		}
	}
}
