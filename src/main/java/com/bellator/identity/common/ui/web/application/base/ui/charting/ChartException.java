package com.bellator.identity.common.ui.web.application.base.ui.charting;

/**
 * Checked wrapper for any failure while getting chart data or building a chart description.
 */
public class ChartException extends Exception
{

    /**
     * Keeps the cause, so the original failure and its stack trace stay reachable through
     * getCause.
     */
    public ChartException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
