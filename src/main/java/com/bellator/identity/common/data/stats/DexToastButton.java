package com.bellator.identity.common.data.stats;

import java.io.Serializable;
import java.util.Objects;

/**
 * One answer button of a DEX survey notification. Choosing it may open a follow-up notification.
 * Buttons are equal when they have the same text and follow-up, whatever their stored id.
 */
public class DexToastButton implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;

	private String text;

	/** The notification shown when the button is chosen, or null */
	private DexToastConfiguration toast;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public DexToastConfiguration getToast() {
		return toast;
	}

	public void setToast(DexToastConfiguration toast) {
		this.toast = toast;
	}

	/**
	 * Compares text and follow-up only; the id is ignored. Equality recurses through the
	 * follow-up's buttons, so follow-up chains must end.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DexToastButton)) {
			return false;
		}
		DexToastButton other = (DexToastButton) obj;
		return Objects.equals(text, other.text) && Objects.equals(toast, other.toast);
	}

	@Override
	public int hashCode() {
		return Objects.hash(text, toast);
	}

	@Override
	public String toString() {
		// The follow-up is printed only when present, and its buttons are printed in turn.
		return "DexToastButton[text=" + text + (toast != null ? ", toast=" + toast : "") + "]";
	}
}
