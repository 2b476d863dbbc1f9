/*
 * Installs a driver pack uploaded as a zip file. The upload is written to the temp directory and
 * its descriptor.xml is unmarshalled with JAXB. The descriptor must name an update and be marked
 * manager-only. The pack is then passed to the software update service, and the request thread
 * polls every 2 seconds until the update ends. The outcome goes to the feedback messages, the
 * update is confirmed as finished, and the page is reinitialized.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.backend.service.SoftwareUpdateService;
import com.bellator.identity.common.data.DefaultSoftwareUpdateDescriptor;
import com.bellator.identity.common.data.SoftwareUpdateStatus;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseDriverSoftwareInstallForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerDriverPropertiesPage;

import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.xml.bind.JAXBContext;

import wicket.markup.html.form.upload.FileUpload;
import wicket.model.IModel;
import wicket.util.file.Folder;

public class DriverSoftwareInstallForm extends BaseDriverSoftwareInstallForm {

	/* Folder to which temporary files are uploaded. */
	private static final Folder UPLOAD_FOLDER = new Folder(System
			.getProperty("java.io.tmpdir"));

	public DriverSoftwareInstallForm(String componentId, IModel model) {
		super(componentId, model);

		// Multipart encoding is needed for the file upload field to receive the file.
		this.setMultiPart(true);

		this.driverSoftwareInstallOk.setSubmitHandler(new SubmitHandler() {

			@Override
			public void onSubmit() {

				final FileUpload upload = driverSoftwareFile.getFileUpload();

				if (upload != null && getLog().isDebugEnabled()) {
					getLog().debug(
							"Starting upload of " + upload.getClientFileName()
									+ " to " + UPLOAD_FOLDER.getPath());
				}

				// only the base name of the client file is used, so the upload stays inside the folder
				File updateFile = new File(UPLOAD_FOLDER, new File(upload
						.getClientFileName()).getName());

				DefaultSoftwareUpdateDescriptor temp = null;

				try {
					updateFile.createNewFile();

					upload.writeTo(updateFile);

					// The descriptor is read straight from the zip entry descriptor.xml; if that
					// entry is missing, the read fails and the catch below reports an unreadable
					// pack.
					ZipFile updateZip = new ZipFile(updateFile);

					ZipEntry descriptorEntry = updateZip
							.getEntry("descriptor.xml");

					JAXBContext context = JAXBContext
							.newInstance("com.bellator.identity.common.data");

					temp = (DefaultSoftwareUpdateDescriptor) context
							.createUnmarshaller().unmarshal(
									updateZip.getInputStream(descriptorEntry));

					// A null descriptor, an undefined update name or a pack that is not
					// manager-only is rejected, and the early return skips both the install and
					// the page refresh.
					if (temp == null || !StringUtil.defined(temp.getUpdateName())||!temp.isManagerOnly()) {
						error("Driver pack file does not have proper format");
						return;
					}
				} catch (Exception e) {
					getLog().error("Unable to read driver pack", e);
					error("Unable to read driver pack file");
					// Any failure while writing or parsing the upload also returns before the
					// install starts.
					return;
				}

				try {

					SoftwareUpdateService service = IManagerApplication
							.getIdentitySystemDomain(DriverSoftwareInstallForm.this)
							.getSoftwareUpdateService();
					
					// The uploaded zip is sent as the only attachment, together with the parsed
					// descriptor.
					SoftwareUpdateStatus status=service.addAndPerformUpdate(temp, new DataHandler[] {new DataHandler(new FileDataSource( updateFile))});					

					// poll until the update reports success (2) or failure (3)
					while (status.getStatus()!=2
							&& status.getStatus()!=3) {
						// The request thread blocks while the update runs, sleeping 2 seconds
						// before each status re-read by identifier.
						Thread.sleep(2000);
						status=service.getUpdateStatus(status.getIdentifier());						
					}
										
					if (status.getStatus()==2) {
						info("Driver pack install has successfully finished");
					} else {
						error("Driver pack install finished with error");
						getLog().error(status.getMessage());
					}
					// Confirmation is sent for both successful and failed outcomes once the loop
					// has ended.
					service.confirmFinishedUpdate(status.getIdentifier());
					
				} catch (Exception e) {
					getLog().error("Error occured during install of driver pack", e);
					error("Error occured during install of driver pack");
				}				
				((IManagerDriverPropertiesPage)DriverSoftwareInstallForm.this.getPage()).init();
			}

		});

	}
	
}
