package com.bellator.identity.common.data;

import java.io.File;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Bean implementation of {@link SoftwareUpdateJob}. Sent to the software management command
 * service, so the update file travels as its path.
 */
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class DefaultSoftwareUpdateJob implements SoftwareUpdateJob {

	private static final long serialVersionUID = 1L;

	/**
	 * The field type is an interface that JAXB cannot instantiate, so the element is bound to
	 * DefaultSoftwareUpdateDescriptor.
	 */
	@XmlElement(type = DefaultSoftwareUpdateDescriptor.class)
	private SoftwareUpdateDescriptor descriptor = null;

	/**
	 * Sent as a path string. A relative path is resolved against the working directory of the side
	 * that uses the File.
	 */
	@XmlJavaTypeAdapter(FilePathAdapter.class)
	private File updateFile = null;

	/**
	 * Default constructor
	 */
	public DefaultSoftwareUpdateJob() {
		super();
	}

	public SoftwareUpdateDescriptor getDescriptor() {
		return descriptor;
	}

	public void setDescriptor(SoftwareUpdateDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	public File getUpdateFile() {
		return updateFile;
	}

	public void setUpdateFile(File updateFile) {
		this.updateFile = updateFile;
	}

	/**
	 * Maps a file to and from its path for XML binding.
	 */
	public static class FilePathAdapter extends XmlAdapter<String, File> {

		/**
		 * Null maps to null in both directions, so a job without a file marshals with no path.
		 */
		public File unmarshal(String path) {
			return path == null ? null : new File(path);
		}

		public String marshal(File file) {
			return file == null ? null : file.getPath();
		}
	}
}
