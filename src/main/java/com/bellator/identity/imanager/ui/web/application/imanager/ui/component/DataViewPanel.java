package com.bellator.identity.imanager.ui.web.application.imanager.ui.component;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.framework.js.JSFunctionParameter;
import com.bellator.identity.common.ui.web.framework.js.JSUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.MissingResourceException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wicket.AttributeModifier;
import wicket.Component;
import wicket.ajax.AjaxRequestTarget;
import wicket.ajax.IAjaxCallDecorator;
import wicket.ajax.calldecorator.AjaxCallDecorator;
import wicket.ajax.markup.html.form.AjaxSubmitButton;
import wicket.ajax.markup.html.form.AjaxSubmitLink;
import wicket.behavior.StringHeaderContributor;
import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.Button;
import wicket.markup.html.form.DropDownChoice;
import wicket.markup.html.form.Form;
import wicket.markup.html.form.TextField;
import wicket.markup.html.list.ListItem;
import wicket.markup.html.list.ListView;
import wicket.markup.html.panel.Panel;
import wicket.model.AbstractReadOnlyModel;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.IModel;
import wicket.model.Model;
import wicket.model.StringResourceModel;

/**
 * A Wicket Panel for a data view. This provides a custom data table using
 * custom JavaScript and CSS.
 */

public class DataViewPanel extends Panel {
  /**
   * Shared by every panel instance; logs setup failures and column-header errors, and is also used
   * from within DataViewState.
   */
  private static LoggingObject LOG = LoggingObject.createLog(DataViewPanel.class);
  private DataViewState viewState = null;
  private Form dataviewForm = null;
  private Label showingRecordsLabel = null;
  private Label showingPageLabel = null;
  private TextField currentPageField = null;
  private AjaxSubmitLink currentSortLink = null;
  /**
   * Filled by the DataViewState constructor, which assigns this outer field. It must be populated
   * before init() reads column definitions. Being transient, it is not serialized itself;
   * readObject rebuilds it from columnsJSON when the panel is restored.
   */
  private transient JSONArray columns = new JSONArray();
  private String columnsJSON = null;

  private static final String COLUMN_PROPERTY_PROCESSORDATA =
    "processorData";
  private static final String COLUMN_PROPERTY_PROCESSOR =
    "processor";
  private static final String COLUMN_PROPERTY_FIELD =
    "field";
  private static final String COLUMN_PROPERTY_SORTFIELD_VALUE_NONE =
    "none";
  private static final String COLUMN_PROPERTY_SORTFIELD =
    "sortField";

  private static final String GOTO_PAGE_CANCEL_MARKUP_ID =
    "gotoPageCancel";
  private static final String ITEMS_PER_PAGE_CANCEL_MARKUP_ID =
    "itemsPerPageCancel";
  private static final String SET_PAGE_SIZE_MARKUP_ID =
    "itemsPerPageSubmit";

  private static final String JS_ATTRIB_FIELD =
    "field";

  private static final String TABLE_ID =
    "Table";

  private static final String CURRENT_PAGE_MARKUP_ID =
    "currentPage";

  private static String UPDATE_JS_FUNCTION =
    "tnt.updateTableData";
  private static String ITEMS_PER_PAGE_CONTROL =
    "itemsPerPageControl";

  private static final String SHOWING_RECORDS_MARKUP_ID =
    "showingRecords";
  private static String GOTO_PAGE_CONTROL_MARKUP_ID =
    "gotoPageControl";
  private static final String SHOWING_PAGE_MARKUP_ID =
    "showingPage";
  private static final String PAGE_SIZE_MARKUP_ID =
    "pageSize";
  private static final String GOTO_PAGE_MARKUP_ID =
    "gotoPageSubmit";
  private static final String SEARCH_MARKUP_ID =
    "search";
  private static final String NEXT_PAGE_MARKUP_ID =
    "nextPage";
  private static final String FORM_MARKUP_ID =
    "dataViewForm";

  private static final String COLUMN_HEADER_ITEM_MARKUP_ID =
    "columnHeaderItem";
  private static final String COLUMN_HEADER_MARKUP_ID =
    "columnHeader";
  private static final String COLUMN_SORT_LINK_MARKUP_ID =
    "columnSortLink";
  private static final String COLUMN_SORT_LINK_LABEL_MARKUP_ID =
    "columnSortLinkLabel";

  private static final String GO_TO_PAGE_DIALOG_MARKUP_ID =
    "gotoPageDialog";
  private static final String ITEMS_PER_PAGE_DIALOG_MARKUP_ID =
    "itemsPerPageDialog";

  /**
   * A method from Wicket Panel.
   * @param id the Wicket id
   * @param dataviewModel the Wicket model
   */
  public DataViewPanel(String id, final DataViewModel dataviewModel) {
    super(id, dataviewModel);
    try {
      // Parsing the column JSON also fills the columns array as a side effect. If this fails, the
      // failure is only logged and the panel is left without its child components.
      viewState = new DataViewState(dataviewModel.getColumns().toString());
      init();
    } catch (JSONException je) {
      LOG.warn("Failed to set up DataViewPanel", je);
    }
  }

  private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    columns = new JSONArray();
    if (columnsJSON != null) {
      try {
        columns = new JSONArray(columnsJSON);
      } catch (JSONException je) {
        LOG.warn("Error reading columns", je);
      }
    }
  }

  /**
   * Retrieves a column property. Data view panel stores column
   * configuration data in JSONObject rather than a separate class.
   * @param field the field
   * @param propertyKey the key
   * @return the property
   */
  private String getColumnProperty(final String field, final String propertyKey) {
    // Returns the first column whose field matches. Returns null when no column matches, the
    // column lacks the key, or the JSON cannot be read.
    try {
      for (int i = 0; i < columns.length(); i++) {
        JSONObject col = columns.getJSONObject(i);
        if (col.getString(COLUMN_PROPERTY_FIELD).equals(field)) {
          if (col.has(propertyKey)) {
            return col.getString(propertyKey);
          }
        }
      }
    } catch (JSONException je) {
    }
    return null;
  }

  /**
   * Gets the update table data JavaScript function.
   * This constructs the data JSON and outputs the JavaScript
   * function call.
   *
   * @return the JavaScript
   */
  private String getUpdateTableDataJS() {

    // getTableDataJSON runs the data query, which also updates the total record and page counts.
    // The navigation labels built afterwards depend on those counts.
    String dataJSON = ((DataViewModel)this.getModel()).getTableDataJSON(viewState, getLocalizer());
    String updateListJSCall = JSUtil.createFunctionCall(DataViewPanel.UPDATE_JS_FUNCTION,
                                                        new JSFunctionParameter[] {
                                                          new JSFunctionParameter(getTableHtmlId(),
                                                                                  JSFunctionParameter.ParameterType.STRING),
                                                          new JSFunctionParameter(dataJSON,
                                                                                  JSFunctionParameter.ParameterType.OBJECT)
                                                        });
    // Deferring the call with dojo.addOnLoad keeps it from running before the page and its scripts
    // have loaded.
    String dataJS = "dojo.addOnLoad(function() {\n" + updateListJSCall + "\n});";
    return dataJS;
  }

  /**
   * Gets the HTML element id for the table.
   * 
   * @return the id
   */
  private String getTableHtmlId () {
    // This must match the HTML id the client script looks up: panel id, form id and table id
    // joined by underscores.
    String tableId = getId() + "_" + FORM_MARKUP_ID + "_" + TABLE_ID;
    return tableId;
  }

  /**
   * Updates the table navigation labels.
   *
   * @param target the calling AJAX request target
   */
  private void updateTableNav(final AjaxRequestTarget target) {
    showingRecordsLabel.setModel(getShowingRecordsModel());
    target.addComponent(showingRecordsLabel);
    showingPageLabel.setModel(getShowingPageModel());
    target.addComponent(showingPageLabel);
    target.addComponent(currentPageField);
  }

  /**
   * Helper method to output error messages.
   *
   * @param target the calling AJAX request target
   * @param form the form to extract error messages from
   */
  private void onError(final AjaxRequestTarget target, final Form form) {
    // When there is no form or no feedback message, the fixed page-number text is shown instead.
    target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelErrorJS(form != null && form.getFeedbackMessage() != null?form.getFeedbackMessage().getMessage():"Invalid page number"));
  }

  /**
   * Updates data after a forms submission.
   *
   * @param target the calling AJAX request target
   */
  private void update(final AjaxRequestTarget target) {
    // A validation error is recorded when the bound page field could not be parsed as a number.
    if (viewState.getValidationError() != null) {
        onError(target, null);
    } else {
        target.appendJavascript(TNTFeedbackPanel.clearFeedBackPanelJS());
        // The table data must be rebuilt before updateTableNav, because the data query is what
        // refreshes the totals the labels display.
        target.appendJavascript(getUpdateTableDataJS());
        updateTableNav(target);
    }
  }

  /**
   * Get a localized string.
   *
   * @param key the resource string id
   * @param valueModel the model used for property substitution
   * @param valueArgs the substitution arguments for the string
   * @return the localized string, or the key if it is missing
   */
  protected String getLocalizedString(final String key,
                                      final IModel valueModel,
                                      final Object[] valueArgs) {
    StringResourceModel resourceModel = new StringResourceModel(key, this,
                                                                valueModel, valueArgs);
    resourceModel.setLocalizer(getLocalizer());
    try {
      return resourceModel.getString();
    } catch (MissingResourceException mre) {
    }
    // A missing resource falls back to the key itself, so the label still renders something.
    return key;
  }

  /**
   * Sets up the panel and its children Wicket components.
   */
  private void init() {

    /*
      Initialize the sort field to use the first column.
     */
    viewState.setSortColumnId(((String)viewState.getFields().get(0)).toString());

    // This is computed before the form is built, so the page count is already known when the
    // labels take their first values below.
    String dataJS = getUpdateTableDataJS();

    /*
      Add the form.

      Note, the form does not have input fields corresponding
      to the ViewState.fields elements like the Wicket
      DataTable requires. That is because the actual table
      is not a Wicket DataTable and is managed by JavaScript.
      The DataViewState object is bound to the table related
      form input fields only to manage the data view state.
     */
    dataviewForm = new Form(FORM_MARKUP_ID, new BoundCompoundPropertyModel(viewState));

    // The "outer" table container.
    WebMarkupContainer tableList = new WebMarkupContainer(TABLE_ID) {
        // A transparent resolver lets children nested in this container's markup resolve against
        // the form, so they can be added to the form directly.
        public boolean isTransparentResolver() {
          return true;
        }
      };
    tableList.setOutputMarkupId(true);
    dataviewForm.add(tableList);

    // The "inner" column header container is a ListView
    dataviewForm.add(new ListView(COLUMN_HEADER_ITEM_MARKUP_ID, viewState.getFields()) {
                protected void populateItem(ListItem item) {

                  try {

                    // This relies on fields and columns having the same order and length.
                    JSONObject col = columns.getJSONObject(item.getIndex());

                    // Create a ListItem for the column header
                    WebMarkupContainer columnHeaderTH = new WebMarkupContainer (COLUMN_HEADER_MARKUP_ID, new Model());
                    String field = item.getModelObjectAsString();
                    columnHeaderTH.add(new AttributeModifier(JS_ATTRIB_FIELD, true, new Model(field)));

                    // Create the sort link
                    AjaxSubmitLink sortLink = new AjaxSubmitLink(COLUMN_SORT_LINK_MARKUP_ID, dataviewForm) {
                            protected void onSubmit(final AjaxRequestTarget target, final Form form) {
                              String field = getModelObjectAsString();
                              // Clicking the already-sorted column flips the direction. Clicking
                              // any other column sorts ascending and clears the class on the
                              // previous sort link.
                              if (field.equals(viewState.getSortColumnId())) {
                                viewState.setSortAscending(!viewState.isSortAscending());
                              } else {
                                if (currentSortLink != null) {
                                  currentSortLink.add(new AttributeModifier("class", true, new Model("")));
                                  target.addComponent(currentSortLink);
                                }
                                viewState.setSortColumnId(field);
                                viewState.setSortAscending(true);
                              }
                              // Any change of sort goes back to the first page.
                              viewState.setCurrentPageNum(1);
                              DataViewPanel.this.update(target);
                              add(new AttributeModifier("class", true, new Model(viewState.isSortAscending()?"sortasc":"sortdesc")));
                              target.addComponent(this);
                              // Remembered so that the next sort change can clear this link's
                              // class.
                              currentSortLink = this;
                            }
                          };
                    sortLink.setOutputMarkupId(true);
                    sortLink.setModel(new Model(field));

                    /*
                      If this field is not sortable set it to "nosort" and
                      disable the AjaxSubmitLink.
                    */

                    if (col.has(COLUMN_PROPERTY_SORTFIELD) &&
                        col.getString(COLUMN_PROPERTY_SORTFIELD).equals(COLUMN_PROPERTY_SORTFIELD_VALUE_NONE)) {
                      // A column whose sortField is "none" gets a disabled link with the nosort
                      // class.
                      sortLink.setEnabled(false);
                      sortLink.add(new AttributeModifier("class", true, new Model("nosort")));
                      sortLink.add(new AttributeModifier("title", true, new Model("")));
                    }

                    /*
                      If this is the currently sorted column set it to "sortasc" or "sortdesc" class as appropriate.
                    */

                    else if (item.getModelObjectAsString().equals(viewState.getSortColumnId()) ||
                             (viewState.getSortColumnId().isEmpty() && item.getIndex() == 0)){
                      currentSortLink = sortLink;
                      sortLink.add(new AttributeModifier("class", true, new Model(viewState.isSortAscending()?"sortasc":"sortdesc")));
                    }

                    // Escaping is turned off, so displayName is written into the page as HTML.
                    sortLink.add(new Label(COLUMN_SORT_LINK_LABEL_MARKUP_ID,
                      columns.getJSONObject(item.getIndex()).getString("displayName")).setEscapeModelStrings(false));

                    columnHeaderTH.add(sortLink);
                    item.add(columnHeaderTH);
                    // Only the item's body is rendered, so no extra wrapping tag appears around
                    // each header.
                    item.setRenderBodyOnly(true);

                  } catch (JSONException je) {
                    LOG.warn("Error populating column headers", je);
                  }
                }
              });

      // Previous page
      dataviewForm.add(new AjaxSubmitLink("prevPage", dataviewForm) {
            protected void onSubmit(final AjaxRequestTarget target, final Form form) {
              // setCurrentPageNum clamps the value to the range 1 to totalPages, so stepping past
              // either end stays on the edge page.
              viewState.setCurrentPageNum(viewState.getCurrentPageNum() - 1);
              update(target);
            }

            protected IAjaxCallDecorator getAjaxCallDecorator() {
              return new DataViewLoadingAjaxDecorator();
            }
          });

      // Next Page
      dataviewForm.add(new AjaxSubmitLink(NEXT_PAGE_MARKUP_ID, dataviewForm) {
            protected void onSubmit(final AjaxRequestTarget target, final Form form) {
              viewState.setCurrentPageNum(viewState.getCurrentPageNum() + 1);
              update(target);
            }

            protected IAjaxCallDecorator getAjaxCallDecorator() {
              return new DataViewLoadingAjaxDecorator();
            }
          });

      // Search & "get data" field updates
      dataviewForm.add(new AjaxSubmitButton(SEARCH_MARKUP_ID, dataviewForm) {
            protected void onSubmit(final AjaxRequestTarget target, final Form form) {
              // A new search always starts again from page 1.
              viewState.setCurrentPageNum(1);
              update(target);
            }

            protected IAjaxCallDecorator getAjaxCallDecorator() {
              return new DataViewLoadingAjaxDecorator();
            }
          });

      // Set the number of items to display per page
      dataviewForm.add(new AjaxSubmitButton(SET_PAGE_SIZE_MARKUP_ID, dataviewForm) {
            protected void onSubmit(final AjaxRequestTarget target, final Form form) {
              // Changing the page size invalidates the current page, so paging restarts at 1.
              viewState.setCurrentPageNum(1);
              update(target);
            }

            protected IAjaxCallDecorator getAjaxCallDecorator() {
              return new DataViewLoadingAjaxDecorator();
            }
          });

      dataviewForm.add(new Button(ITEMS_PER_PAGE_CANCEL_MARKUP_ID).setOutputMarkupId(true));

      dataviewForm.add(new AjaxSubmitButton(GOTO_PAGE_MARKUP_ID, dataviewForm) {
            protected void onSubmit(final AjaxRequestTarget target, final Form form) {
              // The target page arrives through the bound currentPage field, which calls
              // setCurrentPage during form processing.
              update(target);
            }

            protected IAjaxCallDecorator getAjaxCallDecorator() {
              return new DataViewLoadingAjaxDecorator();
            }
          });
      dataviewForm.add(new Button(GOTO_PAGE_CANCEL_MARKUP_ID).setOutputMarkupId(true));

      // The page sizes offered to the user; the default size of 20 is one of them.
      dataviewForm.add(new DropDownChoice(PAGE_SIZE_MARKUP_ID, Arrays.asList(new Integer[] { 20, 50, 100 })));

      WebMarkupContainer itemsPerPageControl = new WebMarkupContainer(ITEMS_PER_PAGE_CONTROL) {
            public boolean isTransparentResolver() {
              return true;
            }
          };
      itemsPerPageControl.setOutputMarkupId(true);
      dataviewForm.add(itemsPerPageControl);

      // Set up the table labels
      showingRecordsLabel = new Label(SHOWING_RECORDS_MARKUP_ID);
      showingRecordsLabel.setOutputMarkupId(true);
      showingRecordsLabel.setModel(getShowingRecordsModel());
      dataviewForm.add(showingRecordsLabel);

      WebMarkupContainer goToPageControl = new WebMarkupContainer(GOTO_PAGE_CONTROL_MARKUP_ID) {
            public boolean isTransparentResolver() {
              return true;
            }
          };
      goToPageControl.setOutputMarkupId(true);
      dataviewForm.add(goToPageControl);

      showingPageLabel = new Label(SHOWING_PAGE_MARKUP_ID);
      showingPageLabel.setOutputMarkupId(true);
      showingPageLabel.setModel(getShowingPageModel());
      dataviewForm.add(showingPageLabel);

      currentPageField = new TextField(CURRENT_PAGE_MARKUP_ID);
      currentPageField.setOutputMarkupId(true);
      dataviewForm.add(currentPageField);
      dataviewForm.add(new TextField("searchText").setOutputMarkupId(true));

      // Containers for the dialog boxes
      WebMarkupContainer goToPageDialog = new WebMarkupContainer(GO_TO_PAGE_DIALOG_MARKUP_ID) {
            public boolean isTransparentResolver() {
              return true;
            }
          };
      goToPageDialog.setOutputMarkupId(true);
      dataviewForm.add(goToPageDialog);

      WebMarkupContainer itemsPerPageDialog = new WebMarkupContainer(ITEMS_PER_PAGE_DIALOG_MARKUP_ID) {
            public boolean isTransparentResolver() {
              return true;
            }
          };
      itemsPerPageDialog.setOutputMarkupId(true);
      dataviewForm.add(itemsPerPageDialog);

      add(dataviewForm);

      /*
        Output the initial table data as JavaScript on the page.
       */
    add(new StringHeaderContributor(new AbstractReadOnlyModel() {
          public Object getObject(final Component component) {
            return "<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n" +
              getUpdateTableDataJS() + "\n/*-->]]>*/</script>\n";
          }
        }));

    // A flag read by the client-side scripts.
    add(new StringHeaderContributor("<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n" +
                                    "tnt.noWicketAjaxConnect = true;\n" +
                                    "/*-->]]>*/</script>\n"));

  }

  /**
   * Gets the model for the label displaying which records are being shown.
   * 
   * @return the model
   */
  private Model getShowingRecordsModel() {
    // Example: page 3 with size 20 and 45 records gives from = 40 and to = 45, shown as 41, 45,
    // 45.
    int from = (viewState.getCurrentPageNum() - 1) * viewState.getPageSize();
    int max = viewState.getTotalRecords();
    if (from > max)  from = max;

    int to = from + viewState.getPageSize();
    if (to > max) to = max;


    return new Model(getLocalizedString("DataViewPanel.showingRecords",
                                        null,
                                        new Object[] {
                                          from + 1,
                                          to,
                                          max
                                        }

                                        ));
  }

  /**
   * Gets the model for the page number viewing label.
   *
   * @return the model
   */
  private Model getShowingPageModel() {
    return new Model(getLocalizedString("DataViewPanel.showingPage",
                                        null,
                                        new Object[] {
                                          viewState.getCurrentPageNum(),
                                          viewState.getTotalPages()
                                        }

                                        ));
  }


  /**
   * A Wicket AJAX call decorator to handle indicating the data view page
   * is busy loading data.
   */

  private final class DataViewLoadingAjaxDecorator extends AjaxCallDecorator {
    public CharSequence decorateScript(final CharSequence script) {
      // The loading indicator script is placed ahead of the Ajax call script, so it runs before
      // the request is sent.
      String js = "tnt.tableLoadingById ('" + getTableHtmlId() + "');";
      return js + script;
    }
  }

  /**
   * Holds the paging, sorting and search state of the data view.
   */

  public class DataViewState implements Serializable {

    /**
     * Pages are 1-based. Defaults: page 1, 20 rows per page, no search text, ascending order.
     */
    int currentPage = 1;
    int pageSize = 20;
    int totalPages = 1;
    int totalRecords = 0;
    String searchText = "";
    String sortColumnId = "";
    boolean sortAscending = true;
    List<String> fields = null;

    private transient Exception validationError = null;


    public DataViewState(final List<String> columnFields) {
      assert (columnFields != null);
      fields = columnFields;
    }

    public DataViewState(final String jsonColumnDefs) {
      // If the column JSON cannot be parsed, fields stays an empty list.
      List<String> columnFields = new ArrayList<String>(1);
        try {
          // This assigns the enclosing panel's columns field, not a field of this state object.
          columns = new JSONArray(jsonColumnDefs);
          columnsJSON = jsonColumnDefs;
          columnFields = new ArrayList<String>(columns.length());
          for (int i=0; i < columns.length(); i++) {
            JSONObject col = columns.getJSONObject(i);
            LOG.debug("Column " + i + ":" + col.toString());
            columnFields.add(col.getString(COLUMN_PROPERTY_FIELD));
          }
        } catch (JSONException je) {
          LOG.warn("Error reading columns", je);
        }
      fields = columnFields;
    }
    
    public int getCurrentPageNum() {
      return currentPage;
    }

    public String getCurrentPage() {
      return Integer.toString(currentPage);
    }

    /**
     * Bound to the form. A non-numeric value throws NumberFormatException, which is an
     * IllegalArgumentException, so it is recorded as the validation error instead of being
     * applied.
     */
    public void setCurrentPage(final String currentPage) {
      try {
        setCurrentPageNum(Integer.parseInt(currentPage));
      } catch (IllegalArgumentException e) {
        LOG.error("Invalid page: " + currentPage);
        validationError = e;
      }
    }

    Exception getValidationError() {
      return validationError;
    }

    void clearValidationError() {
      validationError = null;
    }

    private void setCurrentPageNum(int currentPage) {
      if (currentPage < 1) {
        currentPage = 1;
      }

      // The upper clamp runs after the lower one. When totalPages is 0, it is skipped so the page
      // stays at 1.
      if (currentPage > totalPages && totalPages > 0) {
        currentPage = totalPages;
      }

      this.currentPage = currentPage;
      // A successful set clears any earlier parse error.
      clearValidationError ();
    }

    public int getPageSize() {
      return pageSize;
    }

    /**
     * Values below 1 become 1. totalPages is recomputed only by setTotalRecords.
     */
    public void setPageSize(int pageSize) {
      if (pageSize < 1) {
        pageSize = 1;
      }

      this.pageSize = pageSize;
    }

    public String getSearchText() {
      return searchText;
    }

    public void setSearchText(final String searchText) {
      if (searchText == null) {
        this.searchText = "";
      } else {
        this.searchText = searchText;
      }
    }

    public String getSortColumnId() {
      return sortColumnId;
    }

    public void setSortColumnId(final String sortColumnId) {
      this.sortColumnId = sortColumnId;
    }

    public boolean isSortAscending() {
      return sortAscending;
    }

    public void setSortAscending(final boolean sortAscending) {
      this.sortAscending = sortAscending;
    }

    public int getTotalPages() {
      return totalPages;
    }

    public int getTotalRecords() {
      return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
      this.totalRecords = totalRecords < 0?0:totalRecords;
      // Ceiling division. Example: 45 records with size 20 gives 2, plus 1 for the remainder, so 3
      // pages. Zero records gives 0 pages.
      totalPages = (totalRecords / pageSize);
      if ((totalRecords % pageSize) > 0) {
        totalPages++;
      }
    }

    public List<String> getFields() {
      return fields;
    }

    public void setFields(List<String> fields) {
      this.fields = fields;
    }

  }
}
