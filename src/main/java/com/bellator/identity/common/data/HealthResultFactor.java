package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One factor of a health check result (such as an antivirus product found on the machine) with the
 * components checked for it.
 */
public class HealthResultFactor implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to 0, which reads as antivirus, so a factor whose type is never set looks like an
	 * antivirus factor.
	 */
	private int type = 0;

	/**
	 * Starts empty, not null.
	 */
	private List<HealthResultFactorComponent> components = new ArrayList<HealthResultFactorComponent>();


	public HealthResultFactor() {
		super();
	}

	/**
	 * the kind of factor: 0 antivirus, 1 antispyware, 2 firewall, 3 updates
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<HealthResultFactorComponent> getComponents() {
		return components;
	}

	public void setComponents(List<HealthResultFactorComponent> components) {
		this.components = components;
	}
}
