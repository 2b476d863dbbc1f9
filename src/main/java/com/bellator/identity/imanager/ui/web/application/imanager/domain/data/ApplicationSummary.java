/*
 * Holds a list of applications, a matching list of usage counts and an overall total, as a plain
 * value object with getters and setters.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.data.Application;

import java.util.ArrayList;
import java.util.List;

public class ApplicationSummary {

	private List<Application> appDetailList = new ArrayList<Application>();

	// List of usage count for each Applications
	private List<Long> appTotalCountList = new ArrayList<Long>();

	/**
	 * Defaults to 0 until set.
	 */
	private int totalCount;

	public List<Application> getAppDetailList() {
		return appDetailList;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through
	 * getAppDetailList.
	 */
	public void setAppDetailList(List<Application> appDetailList) {
		this.appDetailList = appDetailList;
	}

	public List<Long> getAppTotalCountList() {
		return appTotalCountList;
	}

	public void setAppTotalCountList(List<Long> appTotalCountList) {
		this.appTotalCountList = appTotalCountList;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
