package com.bellator.identity.common.reporting;

import java.io.Serializable;

/**
 * The result of a paged service query: the rows of the requested page and, when asked for, the
 * number of rows of all pages.
 *
 * @param <T> the type of the result, e.g. a collection of reports
 */
public class QueryResult<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private T result;

	/**
	 * 0 both when nothing matched and when no count was asked for. The two cases cannot be told
	 * apart here.
	 */
	private int totalCount;

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}

	/**
	 * @return the number of rows of all pages (0 when not counted)
	 */
	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
