/*
 * Sets up the custom report edit form. The constructor enables the source, template, API query and
 * parameter controls according to whether a report and a template exist and which parameters the
 * report requires. It also picks a default application tag from the report's status bits. For a
 * report with a template, the download link streams the template through the custom report
 * manager. getOnLoadJS builds its page-load script once and reuses it until onAfterRender clears
 * the loading flag, after which it returns the superclass script.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.CustomReportParameter;
import com.bellator.identity.common.export.ExportFormat;
import com.bellator.identity.common.ui.web.application.base.ui.link.Clickable;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerCustomReport;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseCustomReportEditForm;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import javax.activation.DataHandler;

import wicket.model.IModel;
import wicket.model.PropertyModel;
import wicket.request.target.resource.ResourceStreamRequestTarget;
import wicket.util.io.StringBufferWriter;
import wicket.util.resource.AbstractResourceStream;
import wicket.util.resource.ResourceStreamNotFoundException;
import wicket.util.time.Time;

/**
 * Wicket code-behind module.
 */
public class CustomReportEditForm extends BaseCustomReportEditForm {
	/**
	 * Cached result of getOnLoadJS during loading; null means it has not been built yet.
	 */
	private String onLoadJS = null;
	// true until the form has been rendered once
	private boolean loading = true;

  // standard constructor that calls super
  public CustomReportEditForm(String componentName, IModel model) {
    super(componentName, model);

    // Add swap components to the source selector
  	sourceSelector.add(templateDownloadLink);
  	sourceSelector.add(reportTemplateChange);
  	sourceSelector.add(reportTemplateFile);
  	
  	// set up initial values

    applicationTagGroup.setModel(new PropertyModel(this, "applicationTag")); 
    
    // A null model means a new report, and then every source option is enabled. Note that
    // customReport is dereferenced further down only when a report exists.
    IManagerCustomReport customReport = (IManagerCustomReport) getModelObject();
    boolean hasReport = (customReport != null);
    boolean hasTemplate = hasReport && (customReport.getTemplateFilename() != null);
    // Example: a new report enables every source control but leaves the template-only parameter
    // fields off; an existing report with a template filename disables the selector and the API
    // fields, and one without a template disables the selector and the template fields.
    sourceSelector.setEnabled(!hasReport);
    reportSourceTemplate.setEnabled(!hasReport || hasTemplate);
    reportSourceApi.setEnabled(!hasReport || !hasTemplate);
    apiQuery.setEnabled(!hasReport || !hasTemplate);
    templateDownloadLink.setEnabled(!hasReport || hasTemplate);
    reportTemplateChange.setEnabled(!hasReport || hasTemplate);
    reportTemplateFile.setEnabled(!hasReport || hasTemplate);
    
    if (hasTemplate) {
    	templateDownloadLink.setClickableHandler(new Clickable() {
            public void onClick() {
          	  IManagerCustomReport customReport = (IManagerCustomReport)getModelObject();
          		try {
						DataHandler templateDataHandler = IManagerApplication.getIdentitySystemDomain().getCustomReportManager().loadTemplateFile(customReport);
						// Opens and then closes a stream once to check that the template is
						// readable; if the stream is null, no download target is set.
						InputStream probeStream = templateDataHandler.getInputStream();
						if (probeStream != null) {
							probeStream.close();
	            // Each getInputStream call opens a new stream from the same data handler and keeps
	            // it so close can release it, while the length and the modification time come from
	            // the report.
	            ResourceStreamRequestTarget target = new ResourceStreamRequestTarget(new AbstractResourceStream() {
									private InputStream servedStream;

									public Time lastModifiedTime() {
									  return Time.valueOf(customReport.getUpdateTime());
									}

									public long length() {
										return customReport.getTemplateSize();
									}

									public InputStream getInputStream() throws ResourceStreamNotFoundException {
										InputStream is = null;
										try {
					            is = templateDataHandler.getInputStream();
					            servedStream = is;
										} catch (IOException e) {
											throw new RuntimeException(e);
										}
		                return is;
									}

									public String getContentType() {
										return null;
									}

									public void close() throws IOException {
										// Closes the stream handed out by getInputStream.
										if (servedStream != null) {
											servedStream.close();
											servedStream = null;
										}
									}
	            	
	            });
	            target.setFileName(customReport.getTemplateFilename());
	            templateDownloadLink.getRequestCycle().setRequestTarget(target);
						}
					} catch (IOException e) {
						getLog().error("Failed to download file", e);
						error("Failed to download file");
					} catch (ManagerException e1) {
					}
          		
            }
          });
    }
    else if (hasReport) {
      apiQuery.setModelValue(customReport.getApiQuery());
    }
    if (hasReport && customReport.getEmailAddresses() != null && !customReport.getEmailAddresses().equals("")) {
      reportEmail.setModelObject(Boolean.TRUE);
    }
    // Each parameter field is enabled only when the required parameters contain the matching
    // values; reportDateSmart is also enabled whenever there is no template, since the ||
    // short-circuits before the parameter set is read, which covers a null report too.
    trustedNetworks.setEnabled(hasTemplate && customReport.getRequiredParameters() != null && customReport.getRequiredParameters().contains(CustomReportParameter.STATION_GROUP));
    reportDateSmart.setEnabled(!hasTemplate || (customReport.getRequiredParameters() != null) && customReport.getRequiredParameters().contains(CustomReportParameter.START_TIME));
    reportDateCompare.setEnabled(hasTemplate && (customReport.getRequiredParameters() != null) && customReport.getRequiredParameters().contains(CustomReportParameter.COMPARE_START_TIME) && customReport.getRequiredParameters().contains(CustomReportParameter.COMPARE_END_TIME));
    thresholdValue.setEnabled(hasTemplate && (customReport.getRequiredParameters() != null) && customReport.getRequiredParameters().contains(CustomReportParameter.THRESHOLD_VALUE));
    
    // set up application check groups
    setApplicationTag(null); // default
    // The tag stays null unless on or off status bits are required; it then starts at "all", and
    // the on-bits test runs first, so it wins when both match. Example: on-bits 0x12 give 0x12 &
    // 0x10 = 0x10, so "virtualizable"; on-bits 0x01 with off-bits 0x02 give "notSystem".
    if (hasReport && customReport.getRequiredParameters() != null && 
        (customReport.getRequiredParameters().contains(CustomReportParameter.APPLICATION_STATUS_ON_BITS) || customReport.getRequiredParameters().contains(CustomReportParameter.APPLICATION_STATUS_OFF_BITS))) {
    	getLog().trace("App options set, on: {}, off {}", customReport.getApplicationStatusOnBits(), customReport.getApplicationStatusOffBits());
    	setApplicationTag("all");
    	if ((customReport.getApplicationStatusOnBits() != null) && ((customReport.getApplicationStatusOnBits().intValue() & 0x10) > 0)) {
    		setApplicationTag("virtualizable");
    	}
    	else if ((customReport.getApplicationStatusOffBits() != null) && ((customReport.getApplicationStatusOffBits().intValue() & 2) > 0)) {
    		setApplicationTag("notSystem");
    	}
    }
    //on load, disable the radio group if no template or if there isn't applications
    applicationTagGroup.setEnabled(hasTemplate && (getApplicationTag() != null));
  }

  @Override
  public String getOnLoadJS() {
  	String customReportEditFormJS = super.getOnLoadJS();
  	IManagerCustomReport customReport = (IManagerCustomReport) getModelObject();
  	// Once the first render is over, the superclass script is returned as is and the cache is
  	// bypassed.
  	if (!loading) {
  		return customReportEditFormJS;
  	}
  	if (onLoadJS != null) {
  		return onLoadJS;
  	}
  	onLoadJS = "";
  	// A report with a new template file gets only the superclass script, which is cached as well.
  	if (customReport != null && customReport.getNewTemplateFile() != null) {
  		onLoadJS = customReportEditFormJS;
  		return onLoadJS;
  	}
  	// Formats are joined with ", " by position, so a null entry still leaves its separator; two
  	// formats A and B give "A, B". With no report or no format set, only PDF is listed.
  	Set supportedFormats = (customReport != null) ? customReport.getSupportedFormats() : null;
  	StringBufferWriter sbw = new StringBufferWriter();
  	if (supportedFormats != null) {
  	  int i = 0;
  		for (Object o : supportedFormats) {
  			try {
  				if (i != 0) {
  					sbw.append(", ");
  				}
  				if (o != null) {
  					sbw.append(o.toString());
  				}
				} catch (IOException e) {
					// ignored, impossible to happen on StringBufferWriter
				}
  			i++;
  		}
  	}
  	else {
  		try {
				sbw.append(ExportFormat.PDF.toString());
			} catch (IOException e) {
				// ignored, impossible to happen on StringBufferWriter
			}
  	}
  	String supportedFormatsJS = "var supportedFormats = '" + sbw.getStringBuffer().toString() + "';";
    // The superclass script comes first, followed by a script block with a dojo.addOnLoad call and
    // the supportedFormats variable inside a CDATA section.
    onLoadJS = customReportEditFormJS + "\n" + "<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n" + "dojo.addOnLoad(function() {\n" + onLoadJS + "\n});\n" + supportedFormatsJS + "\n/*-->]]>*/</script>\n";
  	return onLoadJS;
  }

	@Override
	protected void onAfterRender() {
		super.onAfterRender();
		// Ends the loading phase that getOnLoadJS checks, so later calls skip the cached script.
		loading = false;
  }

}
