package com.bellator.identity.common.data;

/**
 * Base bean of the things a policy can name as source or destination (machines, machine groups,
 * networks): a name, the node type and the virtual management system the node came from.
 */
public abstract class AbstractPolicyNode extends AbstractDataObject implements PolicyNode {

	private static final long serialVersionUID = 1L;

	private String name = null;

	private PolicyNodeType type = null;

	private VirtualManagementSystem virtualManagementSystem = null;

	public AbstractPolicyNode() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public PolicyNodeType getType() {
		return type;
	}

	public void setType(PolicyNodeType type) {
		this.type = type;
	}

	public VirtualManagementSystem getVirtualManagementSystem() {
		return virtualManagementSystem;
	}

	public void setVirtualManagementSystem(VirtualManagementSystem virtualManagementSystem) {
		this.virtualManagementSystem = virtualManagementSystem;
	}

	/**
	 * @return the node name
	 */
	public String getAuditMessage() {
		// Null when no name is set.
		return getName();
	}

	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		// From a source that is not a PolicyNode only the base values are copied, and name, type
		// and management system stay as they are.
		if (obj instanceof PolicyNode) {
			PolicyNode node = (PolicyNode) obj;
			setName(node.getName());
			setType(node.getType());
			setVirtualManagementSystem(node.getVirtualManagementSystem());
		}
	}

	@Override
	public String toString() {
		// Reads the fields directly, so subclasses overriding the getters do not change this text.
		return getClass().getSimpleName() + "[id=" + getId() + ", name=" + name + ", type=" + type + "]";
	}
}
