/*
 * Pairs a numeric priority id with a display name; equality and hashing look only at the id, and
 * toString gives the name as a choice list shows it.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import java.io.Serializable;

/**
 * A localized asset priority: its numeric id (0 normal, 1 important, 2 critical) and display name.
 */
public class AssetPriority implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id = 0;
	private String name = null;

	public AssetPriority(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	@Override
	public boolean equals(Object object) {
		// The name is ignored, so (2, "Critical") equals (2, any other name).
		return (object instanceof AssetPriority) && ((AssetPriority) object).id == this.id;
	}

	@Override
	public int hashCode() {
		return this.id;
	}

	@Override
	public String toString() {
		return this.name;
	}
}
