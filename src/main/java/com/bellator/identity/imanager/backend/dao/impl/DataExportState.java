/*
 * Holds the state gathered during a data export: three lists of output files by kind, three maps
 * from integer keys to names, and a count of exported records for each of three kinds. Getters
 * return the live collections, so callers fill them in place. Setters replace the id map, the auth
 * file list and the counters. getFileList merges the three file lists into one snapshot.
 */
package com.bellator.identity.imanager.backend.dao.impl;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataExportState {
	private List<File> dataFileList = new ArrayList<>();
	private List<File> logFileList = new ArrayList<>();
	private List<File> authFileList = new ArrayList<>();
	
	private Map<Integer, String> idNameMap = new HashMap<>();
	
	private Map<Integer, String> sidNameMap = new HashMap<>();
	private Map<Integer, String> uidNameMap = new HashMap<>();
	
	/**
	 * Counters start at zero and are only ever overwritten through the setters, never incremented
	 * here.
	 */
	private int auditRecordsExported = 0;
	private int connRecordsExported = 0;
	private int authRecordsExported = 0;

	public int getAuditRecordsExported() {
		return auditRecordsExported;
	}

	public int getConnRecordsExported() {
		return connRecordsExported;
	}

	public List<File> getDataFileList() {
		return dataFileList;
	}

	/**
	 * Copies the data files, then the log files, then the auth files into a new read-only list.
	 * Later changes to the source lists do not show in it. Only the auth list can become null,
	 * through setAuthFileList, and a null list is skipped.
	 */
	public List<File> getFileList() {
		List<File> allFiles = new ArrayList<>(getDataFileList());
		if (getLogFileList() != null) {
			allFiles.addAll(getLogFileList());
		}
		if (getAuthFileList() != null) {
			allFiles.addAll(getAuthFileList());
		}
		return Collections.unmodifiableList(allFiles);
	}

	public List<File> getLogFileList() {
		return logFileList;
	}

	public Map<Integer, String> getIdNameMap() {
		return idNameMap;
	}

	public Map<Integer, String> getSidNameMap() {
		return sidNameMap;
	}

	public Map<Integer, String> getUidNameMap() {
		return uidNameMap;
	}

	public void setAuditRecordsExported(int auditRecordsExported) {
		this.auditRecordsExported = auditRecordsExported;
	}

	public void setConnRecordsExported(int connRecordsExported) {
		this.connRecordsExported = connRecordsExported;
	}

	/**
	 * The caller's map is stored as given, so both sides share it.
	 */
	public void setIdNameMap(Map<Integer, String> idNameMap) {
		this.idNameMap = idNameMap;
	}

	
	@Override
	public String toString() {
		return "ExportState: " + 
				" data files = " + getDataFileList() + 
				", log files = " + getLogFileList() + 
				", sid-name-map size: " + 
				getSidNameMap().size() + ", uid-name-map size: " + getUidNameMap().size() +
				 ", min time: "  +
				", connection records exported = " + getConnRecordsExported() +
				", audit records exported = " + getAuditRecordsExported();
		
	}

	public List<File> getAuthFileList() {
		return authFileList;
	}

	/**
	 * Stores the given list without copying it and accepts null.
	 */
	public void setAuthFileList(List<File> authFileList) {
		this.authFileList = authFileList;
	}

	public int getAuthRecordsExported() {
		return authRecordsExported;
	}

	public void setAuthRecordsExported(int authRecordsExported) {
		this.authRecordsExported = authRecordsExported;
	}
}
