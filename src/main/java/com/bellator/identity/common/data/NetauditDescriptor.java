package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * Describes audit data a gateway sends: the gateway's sid and the name of the data file.
 */
public class NetauditDescriptor implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 0 until set. Being an int, it cannot hold a null sid, unlike Node.getSid().
	 */
	private int id = 0;

	private String filename = null;

	public NetauditDescriptor() {
		super();
	}

	/**
	 * @return the sid of the gateway the data comes from
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String toString() {
		// A null filename prints as "null".
		return "NetauditDescriptor[id=" + id + ", filename=" + filename + "]";
	}
}
