/*
 * Lists the driver packs in the Probes software component category, each shown as a link labelled
 * with its component name and version. The service is looked up by bean name from the Spring
 * context, once when the list is built and again on each click. A click looks up branded drivers
 * by the pack's package name and streams the first one's file as a download when that file exists
 * and can be read.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.BrandedDriver;
import com.bellator.identity.common.data.SoftwareComponentDescriptor;
import com.bellator.identity.common.data.SoftwarePackage;
import com.bellator.identity.common.ui.web.application.base.TNTWebApplication;
import com.bellator.identity.imanager.backend.service.SoftwareComponentsService;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseDriverDownloadForm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import wicket.Application;
import wicket.RequestCycle;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.SubmitLink;
import wicket.markup.html.list.ListItem;
import wicket.markup.html.list.ListView;
import wicket.model.IModel;
import wicket.model.Model;
import wicket.request.target.resource.ResourceStreamRequestTarget;
import wicket.util.file.File;
import wicket.util.resource.FileResourceStream;

public class DriverDownloadForm extends BaseDriverDownloadForm {	

	public DriverDownloadForm(String componentId, IModel model) {
		
		super(componentId, model);
		
		loadDrivers();
	}

	public void loadDrivers() {
		try {
			SoftwareComponentsService componentsService = (SoftwareComponentsService) ((TNTWebApplication) (Object) Application.get())
					.getSpringContextLocator().getSpringContext().getBean(
							"softwareComponentsService");
			List<SoftwareComponentDescriptor> driverPacks = componentsService
					.getSoftwareComponents(
							"Probes")
					.getSoftwareComponentDescriptors();

			// Sorts the service's list in place using the natural ordering of
			// SoftwareComponentDescriptor; the sorted list is then copied into the model.
			Collections.sort(driverPacks);

			
			ListView table=new ListView("drivers",new Model(new ArrayList(driverPacks))) {
				
				@Override
				protected void populateItem(ListItem item) {
					final SoftwareComponentDescriptor descriptor=(SoftwareComponentDescriptor)item.getModelObject();
					
					String latestName="";
					
					String latestVersion="";
					Date latestInstallDate=null; 
					final SoftwarePackage[] packages=descriptor.getPackages();
					// Null packages are skipped. The name and the version each come from the
					// earliest package that supplies a defined value, and later packages do not
					// override them.
					for (int i=0;(packages!=null && i<packages.length);i++) {						
						if (packages[i]!=null) {
							if (!StringUtil.defined(latestName)) {
								latestName=packages[i].getPackageName();
							}
							if (!StringUtil.defined(latestVersion)) {
								latestVersion=packages[i].getVersion();
							}
							// A package with a null install date does not change the held date.
							if (packages[i].getDateInstalled()!=null && (latestInstallDate==null || latestInstallDate.before(packages[i].getDateInstalled()))) {
								latestInstallDate=packages[i].getDateInstalled();								
							}
							
						}
					}
					
					// A final copy so that the anonymous link can capture the name at click time.
					final String brandedDriverName=latestName;
					
					// A one-element array lets the anonymous link write the flag, which it sets to
					// true when a file is served.
					final boolean[] driverAvailable=new boolean[] {false};
					
					SubmitLink temp=new SubmitLink ("driver") {
						@Override
						protected void onSubmit() {
							SoftwareComponentsService componentsService = (SoftwareComponentsService) ((TNTWebApplication) (Object) Application.get())
							.getSpringContextLocator().getSpringContext().getBean(
									"softwareComponentsService");
							try {
								List<BrandedDriver> brandedDrivers=componentsService.getBrandedDrivers(brandedDriverName).getBrandedDrivers();
								// Only the first branded driver is used; when there is none, or
								// its file is missing or cannot be read, no target is set and the
								// page renders again.
								if(!brandedDrivers.isEmpty()) {
									BrandedDriver driver=brandedDrivers.get(0);
									File driverFile = new File(driver.getBrandedFile());
									if (driverFile.exists() && driverFile.canRead()) {
										driverAvailable[0]=true;
										ResourceStreamRequestTarget target = new ResourceStreamRequestTarget(new FileResourceStream(new File(driverFile)));
										target.setFileName(driverFile.getName());
										RequestCycle.get().setRequestTarget(target);								
									}									
								} 									
							} catch (ServiceException e) {
								DriverDownloadForm.this.getLog().error("Error",e);
							}
						}
					};
					
					// Component X with latest version 1.2 gives the label X - 1.2; with no defined
					// version the label ends after the dash.
					temp.add(new Label("driverName",new Model(descriptor.getComponentName()+" - "+latestVersion)));										
					item.add(temp);						
					
				}
			
				
			};
			add(table);
			
		} catch (ServiceException se) {
			getLog().error("Error",
					se);
		}
	}
}
