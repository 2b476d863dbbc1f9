package com.bellator.identity.common.data;

import java.io.Serializable;

/**
 * A printer known to a machine.
 */
public class PrinterDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name = null;

	private String location = null;

	private String driver = null;

	private String server = null;

	/**
	 * This is null until set, so neither LOCAL nor NETWORK can be assumed.
	 */
	private Type type = null;


	public PrinterDetails() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	/**
	 * the print server of a network printer
	 */
	public String getServer() {
		return server;
	}

	/**
	 * Nothing ties this to type, so a LOCAL printer may still carry a server value.
	 */
	public void setServer(String server) {
		this.server = server;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	/**
	 * Where a printer is attached.
	 */
	public static enum Type {

		LOCAL,

		NETWORK;
	}
}
