/*
 * Carries the distinct values of each machine attribute that smart group criteria can be built
 * from, one sorted set of strings per attribute. Callers fill the sets through the getters, which
 * hand out the live sets, or swap whole sets in with the setters; toString prints all nine sets in
 * one line.
 */
package com.bellator.identity.common.data;

import java.io.Serializable;
import java.util.Set;
import java.util.TreeSet;

/**
 * The values found on the known machines that smart group criteria can choose from. Each virtual
 * management system is given as "id|name".
 */
public class SmartGroupOptions implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each set starts as an empty TreeSet, so its values come back in natural string order and a
	 * value added twice is kept once; the TreeSet rejects a null value on add with a
	 * NullPointerException.
	 */
	private Set<String> machineTypes = new TreeSet<String>();

	private Set<String> chassisTypes = new TreeSet<String>();

	private Set<String> platformNames = new TreeSet<String>();

	private Set<String> osNames = new TreeSet<String>();

	private Set<String> osBuildVersions = new TreeSet<String>();

	private Set<String> makeTypes = new TreeSet<String>();

	private Set<String> cidVersions = new TreeSet<String>();

	private Set<String> vmDirectories = new TreeSet<String>();

	private Set<String> serverRoles = new TreeSet<String>();

	/**
	 * Default constructor
	 */
	public SmartGroupOptions() {
		super();
	}

	/**
	 * Returns the field itself, so adding values to the returned set changes these options
	 * directly.
	 */
	public Set<String> getMachineTypes() {
		return machineTypes;
	}

	/**
	 * Stores the given set as it is, so from then on order and duplicates follow that set's own
	 * rules; a null makes the getter return null and toString print "null".
	 */
	public void setMachineTypes(Set<String> machineTypes) {
		this.machineTypes = machineTypes;
	}

	public Set<String> getChassisTypes() {
		return chassisTypes;
	}

	public void setChassisTypes(Set<String> chassisTypes) {
		this.chassisTypes = chassisTypes;
	}

	public Set<String> getPlatformNames() {
		return platformNames;
	}

	public void setPlatformNames(Set<String> platformNames) {
		this.platformNames = platformNames;
	}

	public Set<String> getOsNames() {
		return osNames;
	}

	public void setOsNames(Set<String> osNames) {
		this.osNames = osNames;
	}

	public Set<String> getOsBuildVersions() {
		return osBuildVersions;
	}

	public void setOsBuildVersions(Set<String> osBuildVersions) {
		this.osBuildVersions = osBuildVersions;
	}

	public Set<String> getMakeTypes() {
		return makeTypes;
	}

	public void setMakeTypes(Set<String> makeTypes) {
		this.makeTypes = makeTypes;
	}

	public Set<String> getCidVersions() {
		return cidVersions;
	}

	public void setCidVersions(Set<String> cidVersions) {
		this.cidVersions = cidVersions;
	}

	public Set<String> getVmDirectories() {
		return vmDirectories;
	}

	public void setVmDirectories(Set<String> vmDirectories) {
		this.vmDirectories = vmDirectories;
	}

	public Set<String> getServerRoles() {
		return serverRoles;
	}

	public void setServerRoles(Set<String> serverRoles) {
		this.serverRoles = serverRoles;
	}

	/**
	 * With nothing added, the result reads "SmartGroupOptions[machineTypes=[], chassisTypes=[], …,
	 * serverRoles=[]]", each set printed in its sorted order.
	 */
	public String toString() {
		return "SmartGroupOptions[machineTypes=" + machineTypes + ", chassisTypes=" + chassisTypes + ", platformNames="
				+ platformNames + ", osNames=" + osNames + ", osBuildVersions=" + osBuildVersions + ", makeTypes=" + makeTypes
				+ ", cidVersions=" + cidVersions + ", vmDirectories=" + vmDirectories + ", serverRoles=" + serverRoles + "]";
	}
}
