/*
 * Form with a getLogs link that downloads a diagnostics zip for the system gateway. A static map
 * keyed by gateway id is shared by every form instance and marks collections in progress. While
 * one collection runs, another request for the same gateway is refused with an error. The zip
 * comes from the health service and is streamed to the browser as a file. Any exception produces a
 * localized warning, and the finally block clears the flag.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseDiagLogsForm;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.activation.DataHandler;

import wicket.RequestCycle;
import wicket.markup.html.form.SubmitLink;
import wicket.model.IModel;
import wicket.request.target.resource.ResourceStreamRequestTarget;
import wicket.util.resource.AbstractResourceStream;
import wicket.util.resource.ResourceStreamNotFoundException;
import wicket.util.time.Time;

public class DiagLogsForm extends BaseDiagLogsForm {

	/**
	 * Only the keys matter; the values are empty arrays and are never read. All access
	 * synchronizes on the map itself.
	 */
	final static Map<Integer, byte[]> DIAG_IN_PROCESS_MAP = new HashMap<Integer, byte[]>();
	
	public DiagLogsForm(String componentName, IModel barDataObjectModel) {
		super(componentName, barDataObjectModel);

		SubmitLink getLogsLink = new SubmitLink("getLogs") {
					protected void onSubmit() {
				int defaultHubID = 0;
				boolean lockObtained = false;

				try {
					defaultHubID = IManagerApplication.getIdentitySystemDomain()
							.getDataObjectConfigurationService()
							.getSystemGateway().getId();
					// Check to see if collection of logs is already in progress
					synchronized (DIAG_IN_PROCESS_MAP) {
						if (DIAG_IN_PROCESS_MAP.containsKey(defaultHubID)) {

							getLog().error(
									"Log collection already in progress for "
											+ defaultHubID);
							error("Diagnostic collection already in progress");
							return;
						}
						// Set only after this request inserts the key, so the finally block never
						// removes a flag owned by another request.
						lockObtained = true;
						DIAG_IN_PROCESS_MAP.put(defaultHubID, new byte[0]);
					}
					final DataHandler zipFileHandler = IManagerApplication
							.getIdentitySystemDomain(this)
							.getIManagerHealthService().getDiagnosticsZipFile(defaultHubID);
					// If the handler has no stream, no download target is set.
					if (zipFileHandler.getInputStream() != null) {
						ResourceStreamRequestTarget target = new ResourceStreamRequestTarget(
								new AbstractResourceStream() {
									public String getContentType() {
										return zipFileHandler.getContentType();
									}

									public long length() {
										try {
											// available() gives the number of bytes readable
											// without blocking; that number is reported as the
											// content length.
											return zipFileHandler
													.getInputStream()
													.available();
										} catch (IOException ioe) {
											getLog().warn(
													"Failed to get size of log file",
													ioe);
											return 0;
										}
									}

									public InputStream getInputStream()
											throws ResourceStreamNotFoundException {
										try {
											return zipFileHandler
													.getInputStream();
										} catch (IOException ioe) {
											getLog().warn(
													"Failed to get diag logs",
													ioe);
											return null;
										}
									}

									public void close() throws IOException {
										zipFileHandler.getInputStream().close();
									}

									public Time lastModifiedTime() {
										return Time.valueOf(new Date());
									}
								});
						// The name is lwl-logs- followed by the current milliseconds and .zip, so
						// repeated downloads get distinct names.
						target.setFileName("lwl-logs-"
								+ System.currentTimeMillis() + ".zip");

						// Replacing the request target sends the zip stream as the response
						// instead of the page.
						RequestCycle.get().setRequestTarget(target);
					}
				} catch (Exception e) {
					getLog().warn("Unable to logs", e);
					warn(getLocalizedString(
							"DiagLogsForm.FAILED_TO_GET_LOGS", null));
				} finally {
					// unlock
					if (lockObtained) {
						synchronized (DIAG_IN_PROCESS_MAP) {
							DIAG_IN_PROCESS_MAP.remove(defaultHubID);
						}
					}
				}
			}
		};
		add(getLogsLink);
	}
}
