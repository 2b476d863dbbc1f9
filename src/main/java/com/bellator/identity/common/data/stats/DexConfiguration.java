package com.bellator.identity.common.data.stats;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Configuration of the digital experience (DEX) tray application the machine agent runs: its
 * window title and icon, how often it asks the user and the survey questions it asks.
 * Configurations are equal when their content is equal, whatever their stored id, so an edit that
 * changes nothing can be told apart from a real change.
 */
public class DexConfiguration implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;

	private String windowTitle;

	/** The icon file content, null for the default icon */
	private byte[] icon;

	/** File name of the icon */
	private String iconName;

	/** MIME type of the icon */
	private String iconContentType;

	/** Hours between surveys, 0 for surveys on demand only */
	private int frequencyHours;

	/** The first level survey questions; follow-up questions hang off their buttons */
	private List<DexToastConfiguration> toasts;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getWindowTitle() {
		return windowTitle;
	}

	public void setWindowTitle(String windowTitle) {
		this.windowTitle = windowTitle;
	}

	/**
	 * The array is stored and returned as is, so changing it after setting also changes this
	 * configuration and its hash.
	 */
	public byte[] getIcon() {
		return icon;
	}

	public void setIcon(byte[] icon) {
		this.icon = icon;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public String getIconContentType() {
		return iconContentType;
	}

	public void setIconContentType(String iconContentType) {
		this.iconContentType = iconContentType;
	}

	public int getFrequencyHours() {
		return frequencyHours;
	}

	public void setFrequencyHours(int frequencyHours) {
		this.frequencyHours = frequencyHours;
	}

	public List<DexToastConfiguration> getToasts() {
		return toasts;
	}

	public void setToasts(List<DexToastConfiguration> toasts) {
		this.toasts = toasts;
	}

	/**
	 * Compares content only and leaves the id out, so a stored configuration and an unsaved copy
	 * with the same settings are equal. The icon is compared byte by byte, because array equals
	 * compares identity.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DexConfiguration)) {
			return false;
		}
		DexConfiguration other = (DexConfiguration) obj;
		return frequencyHours == other.frequencyHours && Objects.equals(windowTitle, other.windowTitle)
				&& Objects.equals(iconName, other.iconName) && Objects.equals(iconContentType, other.iconContentType)
				&& Arrays.equals(icon, other.icon) && Objects.equals(toasts, other.toasts);
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, without the id, and hashes the icon by content, so equal
		// configurations hash alike.
		return Objects.hash(windowTitle, iconName, frequencyHours, toasts) * 31 + Arrays.hashCode(icon);
	}

	@Override
	public String toString() {
		// Leaves out the id and the icon bytes; the icon shows by its file name.
		return "DexConfiguration[title=" + windowTitle + ", icon=" + iconName + ", frequencyHours=" + frequencyHours
				+ ", toasts=" + toasts + "]";
	}
}
