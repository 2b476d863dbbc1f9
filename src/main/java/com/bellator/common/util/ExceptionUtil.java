package com.bellator.common.util;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Exception helpers.
 */
public final class ExceptionUtil {

	private ExceptionUtil() {
	}

	/**
	 * @return the innermost cause of the throwable, or the throwable itself if
	 *         it has no cause
	 */
	public static Throwable getRootCause(Throwable throwable) {
		// A null throwable gives null.
		Throwable root = throwable;
		// The identity set ends the walk on a cause cycle, returning the throwable at which the
		// cycle closes.
		Set<Throwable> seen = Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
		while (root != null && root.getCause() != null && seen.add(root)) {
			root = root.getCause();
		}
		return root;
	}
}
