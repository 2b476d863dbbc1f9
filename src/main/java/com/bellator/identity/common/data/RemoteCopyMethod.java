package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * A way of copying files to or from a remote host. The protocol is the URL scheme used in the
 * remote location (see {@link RemoteCopyableUtil#createUrl(AbstractRemoteCopyable)}) and the
 * value stored with jobs; the description is the text shown to users. The known methods are the
 * constants of {@link AbstractRemoteCopyable}.
 */
public class RemoteCopyMethod implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id = 0;

	private String protocol = null;

	private String description = null;

	public RemoteCopyMethod() {
		super();
	}

	public RemoteCopyMethod(int id, String protocol, String description) {
		this.id = id;
		this.protocol = protocol;
		this.description = description;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean equals(Object obj) {
		return obj instanceof RemoteCopyMethod && ((RemoteCopyMethod) obj).id == id;
	}

	public int hashCode() {
		return id;
	}

	public String toString() {
		return description;
	}
}
