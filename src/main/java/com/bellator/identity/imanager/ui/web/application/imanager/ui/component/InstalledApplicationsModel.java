/*
 * Supplies the installed desktop applications of one machine to a DataViewPanel as a paged, sorted
 * and searchable table. The panel's DataViewState drives each fetch: getTableDataJSON calls
 * getData, which turns the paging, sort and search state into one service query, stores the
 * matching total back into the state, and returns the rows. The column definitions come from a
 * localized JSON string, and each row is then written as a JSON object keyed by field.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.component;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DesktopApplication;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.ComponentBinder;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import wicket.Localizer;
import wicket.util.lang.PropertyResolver;

public class InstalledApplicationsModel extends DataViewModel {
  int machineId = 0;

  public InstalledApplicationsModel(int machineId) {
    super (Collections.EMPTY_LIST);
    this.machineId = machineId;
  }

  /**
   * Page and page size give the query offset: page 3 with 20 per page skips 40 records and fetches
   * 20. An empty search becomes null for the list query. On a ServiceException the empty list is
   * returned and the record totals are left unchanged.
   */
  @Override
  public List getData(final DataViewPanel.DataViewState dvState) {
    List apps = Collections.EMPTY_LIST;
    try {
      DataObjectConfigurationService docs = IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService();
      apps = docs.getDesktopApplications(machineId, dvState.getSearchText().isEmpty()?null:dvState.getSearchText(),
                                         new String[] { (getColumnProperty(dvState.getSortColumnId(), "sortField")==null?dvState.getSortColumnId():getColumnProperty(dvState.getSortColumnId(), "sortField")) },
                                                        new SortDirection[] {
                                                          dvState.sortAscending?
                                                            SortDirection.ASCENDING:
                                                            SortDirection.DESCENDING
                                        },
                                        (dvState.getCurrentPageNum() -1) * dvState.getPageSize(),
                                        dvState.getPageSize());
      // The count is stored after the list query, so the page totals describe this fetch, not the
      // one before it.
      dvState.setTotalRecords(docs.getDesktopApplicationCount(machineId, dvState.getSearchText()));
    } catch (ServiceException se) {
      LOG.warn("Error retrieving installed apps", se);
    }
    return apps;

  }

  /**
   * If the localized column string is not a valid JSON array, an empty array is returned instead.
   */
  @Override
  public JSONArray getColumns() {
    try {
      return new JSONArray (IManagerApplication.get().getResourceSettings().getLocalizer().getString("InstalledApps.columns",
                                                                                                                  null));
    } catch (JSONException je) {
    }
    return new JSONArray ();
  }

  @Override
  protected String getTableDataJSON(DataViewPanel.DataViewState dvState, Localizer localizer) {
    // Construct the row data, e.g. [ { field: value[, field: value] }, {...}, ...]
    HashMap<String, Object> keyValueData = new HashMap<String, Object>();
    // Each row maps every field in the state to a value.
    List data = getData(dvState);
    JSONArray rows =  new JSONArray();
    String na = localizer.getString("applicationDomain.siteDomainRoot.constants.genericUI.notAvailable", null);
    for (Object dataObject : data) {
      for (String column : dvState.fields) {
        Object value = null;
        try {
          // The version shown joins appVersion and the minorVersionDetails instance value, so "5"
          // and "b" give "5b", and a missing minor part gives just "5".
          if (column.equals("appVersion")) {
            DesktopApplication da = (DesktopApplication)dataObject;
            String minor = (String)da.getInstanceValues().get("minorVersionDetails");
            value = da.getAppVersion() + (minor == null?"":minor);
          } else {
            value = PropertyResolver.getValue(column, dataObject);
            // A column with a "processor" property has its raw value passed through that named
            // processor, along with the column's "processorData".
            String processorName = getColumnProperty(column, "processor");
            if (processorName != null) {
               value =
                 ComponentBinder.findBindingResultsProcessor(processorName).processModelSearchResults(new BindingResultsContext(null,
                                                                                                                               localizer,
                                                                                                                               new Object[] { value},
                                                                                                                               getColumnProperty(column, "processorData")));
            }
        }
        } catch (Exception e) {
          // Any failure while reading a column leaves an empty string for that cell, so the rest
          // of the row is still built.
          LOG.warn(column + " not found", e);
          value = "";
        }
        // A null value is shown as the localized "not available" text.
        if (value == null) {
          value = na;
        }

        keyValueData.put(column, value);
      }
      rows.put(keyValueData);
      // The same map is reused for every row, so it is cleared only after put has been given it.
      keyValueData.clear ();
    }
    return rows.toString();
  }
}
