/*
 * Gives read and write access to a criteria value held as a string.
 */
package com.bellator.identity.common.ui.web.framework.domain;

public interface CriteriaProvider {
    public String getCriteria();

    public void setCriteria(String criteria);
}
