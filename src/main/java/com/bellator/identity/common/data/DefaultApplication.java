/*
 * Describes an application: a name, a protocol, an attribute, and a default node group with a
 * traffic-direction filter. Values move between instances through setLocalValues, which copies
 * these after the inherited values and, in clone mode, gives the copy its own attribute.
 * getAuditMessage and toString give short text forms for audit and logging.
 */
package com.bellator.identity.common.data;

/**
 * Bean implementation of {@link Application}.
 */
public class DefaultApplication extends AbstractDataObject implements Application {

	private static final long serialVersionUID = 1L;

	private String name = null;

	private Protocol protocol = null;

	private ApplicationAttribute attribute = null;

	private NodeGroup defaultNodeGroup = null;

	private TrafficDirection defaultNodeGroupTrafficDirectionFilter = null;

	public DefaultApplication() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Protocol getProtocol() {
		return protocol;
	}

	public void setProtocol(Protocol protocol) {
		this.protocol = protocol;
	}

	public ApplicationAttribute getAttribute() {
		return attribute;
	}

	public void setAttribute(ApplicationAttribute attribute) {
		this.attribute = attribute;
	}

	public NodeGroup getDefaultNodeGroup() {
		return defaultNodeGroup;
	}

	public void setDefaultNodeGroup(NodeGroup defaultNodeGroup) {
		this.defaultNodeGroup = defaultNodeGroup;
	}

	public TrafficDirection getDefaultNodeGroupTrafficDirectionFilter() {
		return defaultNodeGroupTrafficDirectionFilter;
	}

	public void setDefaultNodeGroupTrafficDirectionFilter(TrafficDirection direction) {
		this.defaultNodeGroupTrafficDirectionFilter = direction;
	}

	/**
	 * @return "Application" and the application name
	 */
	public String getAuditMessage() {
		return "Application " + getName();
	}

	/**
	 * Copies name, protocol, attribute and default machine group; with clone, the attribute is
	 * copied rather than shared.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		// Inherited values are copied first, so an obj that is not an Application still gets them
		// while the rest of this method is skipped.
		super.setLocalValues(obj, clone);
		if (obj instanceof Application) {
			Application app = (Application) obj;
			setName(app.getName());
			setProtocol(app.getProtocol());
			ApplicationAttribute attr = app.getAttribute();
			// Only the attribute is cloned; protocol and default node group stay shared with obj
			// even when clone is true. A null attribute is copied as null.
			if (clone && attr != null) {
				try {
					attr = (ApplicationAttribute) attr.clone();
				} catch (CloneNotSupportedException e) {
					// The checked failure becomes an unchecked one; name and protocol are already
					// set by then, while attribute, node group and filter are not.
					throw new IllegalStateException(e);
				}
			}
			setAttribute(attr);
			setDefaultNodeGroup(app.getDefaultNodeGroup());
			// Copied as a shared reference, like the node group.
			setDefaultNodeGroupTrafficDirectionFilter(app.getDefaultNodeGroupTrafficDirectionFilter());
		}
	}

	@Override
	public String toString() {
		// Leaves out the node group and its direction filter.
		return "DefaultApplication[id=" + getId() + ", name=" + name + ", protocol=" + protocol + ", attribute="
				+ attribute + "]";
	}
}
