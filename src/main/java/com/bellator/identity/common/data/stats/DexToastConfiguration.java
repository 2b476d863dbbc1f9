package com.bellator.identity.common.data.stats;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * One survey question of the digital experience (DEX) tray application, shown to the user as a
 * notification with a title, a text and a way to answer. Questions are equal when their content is
 * equal, whatever their stored id.
 */
public class DexToastConfiguration implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;

	private String title;

	private String message;

	private DexToastType type;

	/** The answer buttons, in display order */
	private List<DexToastButton> buttons;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public DexToastType getType() {
		return type;
	}

	public void setType(DexToastType type) {
		this.type = type;
	}

	public List<DexToastButton> getButtons() {
		return buttons;
	}

	public void setButtons(List<DexToastButton> buttons) {
		this.buttons = buttons;
	}

	/**
	 * Compares title, message, type and buttons, without the id. Button order counts, because
	 * lists are equal only with the same elements in the same order.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DexToastConfiguration)) {
			return false;
		}
		DexToastConfiguration other = (DexToastConfiguration) obj;
		return Objects.equals(title, other.title) && Objects.equals(message, other.message) && type == other.type
				&& Objects.equals(buttons, other.buttons);
	}

	@Override
	public int hashCode() {
		// Same fields as equals, so equal questions share a hash; it recurses through buttons and
		// their follow-ups.
		return Objects.hash(title, message, type, buttons);
	}

	@Override
	public String toString() {
		// Omits the message and the id.
		return "DexToastConfiguration[title=" + title + ", type=" + type + ", buttons=" + buttons + "]";
	}
}
