package com.bellator.identity.common.data;

import java.io.File;
import java.io.Serializable;

/**
 * A request to apply a software update: its descriptor and the update file (zip or directory).
 */
public interface SoftwareUpdateJob extends Serializable {

	public SoftwareUpdateDescriptor getDescriptor();

	/**
	 * May be a zip file or a directory, and callers must handle both.
	 */
	public File getUpdateFile();
}
