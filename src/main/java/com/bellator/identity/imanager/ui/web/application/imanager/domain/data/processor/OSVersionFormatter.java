/*
 * Turns the first binding result into display text. An OsInformation yields its description, with
 * its build version appended when the description mentions Windows 10. Any other value, including
 * null, yields an empty string.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.data.OsInformation;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

/**
 * {@link BindingResultsProcessor} which turns an {@link OsInformation} object into its description, adding the build version for Windows 10
 * 
 */
public class OSVersionFormatter implements BindingResultsProcessor {
    private static long MILLISECS_PER_DAY = 1000 * 60 * 60 * 24; // ms * s * m * h;

    @Override
    public Serializable processModelSearchResults(final BindingResultsContext resultsContext) {
        Serializable result = null;
        if(resultsContext.getResults()[0] instanceof OsInformation) {
            final OsInformation osInfo = (OsInformation)resultsContext.getResults()[0];
            result = osInfo.getDescription();
            // The match ignores case, so "Microsoft Windows 10 Pro" with build 19045 becomes
            // "Microsoft Windows 10 Pro (Build 19045)"; an empty or null build leaves the
            // description unchanged.
            if(StringUtils.isNotEmpty(osInfo.getBuildVersion()) && ((String)result).toLowerCase().indexOf("windows 10") >=0) {
                result = (String)result + " (Build "+osInfo.getBuildVersion() +")";
            }
        }else {
            result =  "";
        }
        return result;
    }

}
