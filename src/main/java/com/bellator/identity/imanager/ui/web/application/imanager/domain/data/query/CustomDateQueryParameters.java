/*
 * Contract for query parameters that carry a start and end date, implemented both by the date
 * holder class and by classes that forward to one.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query;

import java.util.Date;

public interface CustomDateQueryParameters {
    public abstract Date getEndDate();

    public abstract void setEndDate(Date endDate);

    public abstract Date getStartDate();

    public abstract void setStartDate(Date startDate);
}
