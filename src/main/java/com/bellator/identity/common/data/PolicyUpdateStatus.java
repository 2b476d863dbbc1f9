package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * The outcome of pushing policies to one gateway.
 */
public class PolicyUpdateStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	private Gateway gateway = null;

	/**
	 * It starts at 0, not the applied value 2, so a status that was never set never reads as
	 * applied.
	 */
	private int status = 0;

	private String message = null;

	private String trace = null;


	public PolicyUpdateStatus() {
		super();
	}

	public Gateway getGateway() {
		return gateway;
	}

	public void setGateway(Gateway gateway) {
		this.gateway = gateway;
	}

	/**
	 * the outcome: 2 when the policies were applied
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * details of a failure
	 */
	public String getTrace() {
		return trace;
	}

	public void setTrace(String trace) {
		this.trace = trace;
	}
}
