package com.bellator.identity.common.data.stats;

import java.io.Serializable;
import java.util.Collection;

/**
 * Size and file count of one user folder (e.g. Documents) of a machine, broken down by file
 * extension and by sub folder.
 */
public class UserFolderStatistics implements Serializable {

	/**
	 * Kept at 1 so added or removed fields stay readable by older serialized copies.
	 */
	private static final long serialVersionUID = 1L;

	private String name;

	/** Total size of the files (KB) */
	private Long size;

	/** Number of files */
	private Integer count;

	/**
	 * Per extension breakdown of this folder, sizes in KB like the folder's own size.
	 */
	private Collection<ExtensionStatistics> extensionStatistics;

	/**
	 * The same type again, so sub folders may have their own extensions and sub folders. Any
	 * level's lists may be null.
	 */
	private Collection<UserFolderStatistics> subFolderStatistics;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getSize() {
		return size;
	}

	public void setSize(Long size) {
		this.size = size;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Collection<ExtensionStatistics> getExtensionStatistics() {
		return extensionStatistics;
	}

	public void setExtensionStatistics(Collection<ExtensionStatistics> extensionStatistics) {
		this.extensionStatistics = extensionStatistics;
	}

	public Collection<UserFolderStatistics> getSubFolderStatistics() {
		return subFolderStatistics;
	}

	public void setSubFolderStatistics(Collection<UserFolderStatistics> subFolderStatistics) {
		this.subFolderStatistics = subFolderStatistics;
	}

	/**
	 * Size and count of the files of one extension within a folder.
	 */
	public static class ExtensionStatistics implements Serializable {

		private static final long serialVersionUID = 1L;

		/** The extension, e.g. "docx" */
		private String extension;

		/** Total size of the files (KB) */
		private Long size;

		/**
		 * Number of files with this extension in the folder.
		 */
		private Integer count;

		public String getExtension() {
			return extension;
		}

		public void setExtension(String extension) {
			this.extension = extension;
		}

		public Long getSize() {
			return size;
		}

		public void setSize(Long size) {
			this.size = size;
		}

		public Integer getCount() {
			return count;
		}

		public void setCount(Integer count) {
			this.count = count;
		}
	}

}
