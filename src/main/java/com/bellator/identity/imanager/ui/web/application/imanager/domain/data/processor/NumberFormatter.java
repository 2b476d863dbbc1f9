package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;

import java.io.Serializable;
import java.text.NumberFormat;

import org.apache.commons.collections15.Transformer;

/**
 * {@link BindingResultsProcessor} that formats search results by directly passing them to a {@link NumberFormat} object.
 * 
 */
public class NumberFormatter extends LoggingObject implements BindingResultsProcessor {
    public static String NAME = NumberFormatter.class.getSimpleName();
    
    public static String NA_NAME = NumberFormatter.NAME + "_NA";
    
    /**
     * One NumberFormat instance is shared by all calls, so access is synchronized below because
     * NumberFormat is not thread-safe.
     */
    private NumberFormat numFomat = NumberFormat.getNumberInstance();
    
    private boolean returnNa;
    
    private Transformer<Number, Number> numberTransformer;

    
    public NumberFormatter() {
        this(false, null);
    }
    
    /**
     * 
     * @param returnNa
     *            Whether this formatter should return i18n "N/A" if the value to format is null. If false, it returns the empty string.
     * @param numberTransformer
     *            optional Transformer to be applied to the results before formatting
     */
    public NumberFormatter(boolean returnNa, Transformer<Number, Number> numberTransformer) {
        this.returnNa = returnNa;
        this.numberTransformer = numberTransformer;
        numFomat.setGroupingUsed(true);
        
        // Set default max to 1
        numFomat.setMaximumFractionDigits(1);

    }
    
    @Override
    public Serializable processModelSearchResults(final BindingResultsContext resultsContext) {
        if (isTraceEnabled()) {
            trace("Processing number.  Value = " + resultsContext.getResults()[0] + ", type " +
                    (resultsContext.getResults()[0] != null ? resultsContext.getResults()[0].getClass() : null));
        }
        synchronized (numFomat) {
            if (resultsContext.getResults()[0] != null) {
                // If data is populated, then it specifies the max digits
                if (resultsContext.getData() != null && !resultsContext.getData().isEmpty()) {
                    // The digit count from data persists on the shared format and applies to later
                    // calls that pass no data; non-numeric data throws NumberFormatException.
                    numFomat.setMaximumFractionDigits(Integer.parseInt(resultsContext.getData()));
                }
                // The transformer, if set, is applied before formatting; a non-Number value with a
                // transformer throws ClassCastException.
                return numFomat.format((numberTransformer != null) ? numberTransformer.transform((Number) resultsContext.getResults()[0]) : resultsContext.getResults()[0]);
            } else {
                // A null value gives the localized N/A text when returnNa is set, otherwise an
                // empty string.
                return returnNa ? IManagerApplication.getIdentitySystemDomain().getLocalizer().getString("applicationDomain.siteDomainRoot.constants.genericUI.notAvailable", null)
                        : "";
            }
        }
    }
    
    public String format(float number) {
        BindingResultsContext returnedProcessmod = 
                new BindingResultsContext(null, null, new Object[]{number}, "2");
        // Uses the current shared fraction-digit setting, without synchronization.
        return numFomat.format(number);
    }

}
