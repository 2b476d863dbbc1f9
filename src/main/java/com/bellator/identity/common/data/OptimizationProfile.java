package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named set of settings for the machine optimizer, made of components. One profile is the
 * default. Profiles are equal when they have the same id.
 */
public class OptimizationProfile implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id = null;

	private String name = null;

	private boolean defaultProfile = false;

	/**
	 * Starts empty, not null, so getComponents is non-null unless setComponents(null) was called.
	 */
	private List<OptimizationProfileComponent> components = new ArrayList<OptimizationProfileComponent>();

	public OptimizationProfile() {
		super();
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return true for the profile used when none is chosen
	 */
	public boolean isDefault() {
		return defaultProfile;
	}

	public void setDefault(boolean defaultProfile) {
		this.defaultProfile = defaultProfile;
	}

	public List<OptimizationProfileComponent> getComponents() {
		// The live list: a caller's changes change this profile.
		return components;
	}

	public void setComponents(List<OptimizationProfileComponent> components) {
		this.components = components;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// A profile without an id equals only itself, so two unsaved profiles with the same name
		// stay distinct.
		if (!(obj instanceof OptimizationProfile) || id == null) {
			return false;
		}
		return id.equals(((OptimizationProfile) obj).getId());
	}

	public int hashCode() {
		// Matches equals: without an id the identity hash is used. Setting the id after the
		// profile is in a hash set or map changes its hash, and the set no longer finds it.
		return id != null ? id.hashCode() : System.identityHashCode(this);
	}

	public String toString() {
		return "OptimizationProfile[id=" + id + ", name=" + name + "]";
	}
}
