/*
 * Carries a provider's page size in the "itemsperpage" query parameter. Export writes the
 * provider's current value as a decimal string, and import parses the value back and passes it to
 * the provider. It handles a single value only, never arrays.
 */
package com.bellator.identity.common.ui.web.framework.workflow.serializer;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.framework.domain.provider.MaxRecordsPerPageProvider;

public class MaxRecordsPerPageWorkflowSerializer implements WorkflowParameterSerializer
  {
    private MaxRecordsPerPageProvider maxRecordsPerPageProvider = null;
    private transient LoggingObject log = null;

    public MaxRecordsPerPageWorkflowSerializer(
        MaxRecordsPerPageProvider maxRecordsPerPageProvider)
      {
        super();
        this.maxRecordsPerPageProvider = maxRecordsPerPageProvider;
      }

    public void deSerializeValue(String value)
      {
        // A missing parameter leaves the provider's page size unchanged.
        if (value == null)
            return;

        try
          {
            // Text that is not a plain decimal integer, such as "20 " or "ten", is logged and
            // ignored, so the old page size is kept.
            this.maxRecordsPerPageProvider.setMaxRecordsPerPage(Integer.parseInt(value));
          }
        catch (NumberFormatException e)
          {
            getLog().error(e.getMessage(), e);
          }

      }

    public String serializeValue()
      {
        return (Integer.toString(this.maxRecordsPerPageProvider.getMaxRecordsPerPage()));
      }

    /**
     * Get the name that identifies this parameter serializer. This name will be used to uniquely
     * map this object in the query string.
     */
    public String getParameterName()
      {

        return ("itemsperpage");
      }

    public boolean supportsArrays()
      {
        return (false);
      }

    /**
     * The copy keeps the same provider, so it still reads and writes the original state's page
     * size until setMaxRecordsPerPageProvider points it elsewhere.
     */
    public Object clone() throws CloneNotSupportedException
      {
        return (super.clone());
      }

    public LoggingObject getLog()
      {
        // Recreated lazily because the field is transient.
        if (this.log == null)
            this.log = LoggingObject.createLog(getClass());

        return log;
      }

    public MaxRecordsPerPageProvider getMaxRecordsPerPageProvider()
      {
        return maxRecordsPerPageProvider;
      }

    public void setMaxRecordsPerPageProvider(
        MaxRecordsPerPageProvider maxRecordsPerPageProvider)
      {
        this.maxRecordsPerPageProvider = maxRecordsPerPageProvider;
      }
  }
