package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;
import java.text.MessageFormat;

public class PercentageOfValueFormatter implements BindingResultsProcessor {

    /**
     * The i18n key used to format the ratio
     */
    private String i18nFormatKey = null;


    /**
     * Initialize this POJO with the key of the format string to use. The format string should look like this:
     * 
     * <pre>
     * [#] entries from [#] [ ([##.##]%) ]
     * </pre>
     * 
     * The evaluated string should have the following parameters applied to the {@link MessageFormat}, where the following indices mean the following:<br>
     * <br>
     * {0} - The smaller quantity in the ratio<br>
     * {1} - The larger quantity in the ratio<br>
     * {2} - The percentage calculated from the ratio
     * 
     * @param i18nFormatKey
     */
    public PercentageOfValueFormatter(final String i18nFormatKey) {
        this.i18nFormatKey = i18nFormatKey;
    }


    @Override
    public Serializable processModelSearchResults(final BindingResultsContext resultsContext) {
        Serializable value = null;

        // Exactly two results are required, otherwise null is returned.
        if (resultsContext.getResults() != null && resultsContext.getResults().length == 2) {
            final Object num = resultsContext.getResults()[0];
            final Object total = resultsContext.getResults()[1];
            if (num instanceof Number && total instanceof Number) {
                // Zero or negative values give 0 percent, which also avoids division by zero; for
                // example 25 of 200 gives 0.125.
                final double percent = ((((Number) num).doubleValue() > 0d) && (((Number) total).doubleValue() > 0d)) ? ((((Number) num).doubleValue() / ((Number) total).doubleValue()))
                        : 0d;
                final MessageFormat format = new MessageFormat(resultsContext.getLocalizer().getString(this.i18nFormatKey, null));

                // The percent argument is scaled to 0-100, so 0.125 becomes 12.5.
                value = format.format(new Object[] { num, total, percent * 100d });

            }
        }

        return value;
    }
}
