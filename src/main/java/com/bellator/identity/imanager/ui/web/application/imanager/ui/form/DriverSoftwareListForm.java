/*
 * Builds a form that offers driver packages for download. It has a recommended table and a main
 * table, plus separate links for the driver certificate, the group policy template and the
 * standard 32-bit GPO installer. Each table row comes from a map entry whose value is a package
 * name, optionally carrying an unsigned marker at the front and a trimmed marker at the end. The
 * row strips those markers, looks the bare name up in driverPacks, and wires a link that calls
 * getDownloadTarget with flags taken from the markers and the key's suffix. loadSoftwareComponents
 * must fill driverPacks before rows render. Every download either sets a file or string stream as
 * the request target or shows a localized warning.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.BrandedDriver;
import com.bellator.identity.common.data.SoftwareComponentDescriptor;
import com.bellator.identity.common.data.SoftwarePackage;
import com.bellator.identity.imanager.backend.service.ActivationService;
import com.bellator.identity.imanager.backend.service.SoftwareComponentsService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseDriverSoftwareListForm;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import wicket.RequestCycle;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.SubmitLink;
import wicket.markup.html.list.ListItem;
import wicket.markup.html.list.ListView;
import wicket.model.IModel;
import wicket.model.Model;
import wicket.request.target.resource.ResourceStreamRequestTarget;
import wicket.util.resource.FileResourceStream;
import wicket.util.resource.StringResourceStream;

public class DriverSoftwareListForm extends BaseDriverSoftwareListForm {
    private static final String DRIVER_BASE_DIR = "/opt/tnt/var/drivers";
    private static final String WIN32_GP_ADM_FILE = DRIVER_BASE_DIR + "/nps32/gp.adm";
    /**
     * A leading marker on a map value flags the package as unbranded, so its file is served from
     * under DRIVER_BASE_DIR instead of the branded driver's own path.
     */
    private static final String UNSIGNED_DRIVER_MARKER = "<";
	/**
	 * A trailing marker flags the trimmed variant. It is stripped before the descriptor lookup and
	 * makes getDownloadTarget swap Standard for Trimmed in the file path.
	 */
	private static final String TRIMMED_DRIVER_MARKER = "_t";

    private ListView driverTable;
    private ListView recoDriversTable;

    /**
     * Descriptors of the Probes components, filled by loadSoftwareComponents. The field is null
     * until that call succeeds and keeps its old value when the call fails.
     */
    private List<SoftwareComponentDescriptor> driverPacks;

    /**
     * Maps each key to its encoded package name for the main table; insertion order sets the row
     * order. Keys also select the localized Name and Details strings and the download flags. A
     * GPO32 or GPO64 suffix picks the x86 or x64 MSI, so WinStandardUnbranded and both GPO rows
     * share one package but serve different files.
     */
    private Map<String, String> cidToRpmMap = new LinkedHashMap<String, String>() {{
        put("WinTrimmedUnbranded", UNSIGNED_DRIVER_MARKER + "tnt-nps32-drivers"+TRIMMED_DRIVER_MARKER);
        put("WinStandardUnbranded", UNSIGNED_DRIVER_MARKER + "tnt-nps32-drivers");
        put("WinStandardGPO32", UNSIGNED_DRIVER_MARKER + "tnt-nps32-drivers");
        put("WinStandardGPO64", UNSIGNED_DRIVER_MARKER + "tnt-nps32-drivers");
        put("IGEL", "tnt-igel-drivers");
        put("StratoDesk", "tnt-stratodesk-drivers");
        put("10Zig", "tnt-10Zig-drivers");
        put("LeTOS", "tnt-LeTOS-drivers");
        put("ZeeOS", "tnt-ZeeOS-drivers");
        put("ThinOS", "tnt-ThinOS-drivers");
        put("eLux", "tnt-elux-drivers");
    }};
    
    /**
     * Uses the same encoding for the recommended table. No value here carries the unsigned marker,
     * so these rows always resolve to the branded driver path.
     */
    private Map<String, String> recommendedCidToRpmMap = new LinkedHashMap<String, String>() {{
        put("WinTrimmed", "tnt-nps32-drivers"+TRIMMED_DRIVER_MARKER);
        put("OSX", "tnt-osx-drivers");
        put("RHEL4Advanced", "tnt-centos6-drivers");
        put("UbuntuAdvanced", "tnt-ubuntu10-drivers");
    }};

    /**
     * Package served by the gpStandardCID link, always as the branded 32-bit GPO MSI.
     */
    private static String gpStdPkgName = "tnt-nps32-drivers";


    public DriverSoftwareListForm(String componentName, IModel model) {
        super(componentName, model);

        // Streams the certificate text from the activation service as a download. Any exception is
        // logged and shown as a localized form warning instead of a response.
        add(new SubmitLink("publicKey") {
            @Override protected void onSubmit() {
                try {
                    ActivationService aService = IManagerApplication.getIdentitySystemDomain(this).getActivationService();
                    ResourceStreamRequestTarget target =
                            new ResourceStreamRequestTarget(
                                    new StringResourceStream(aService.getCertificateForDriver()));

                    target.setFileName(
                            getLocalizedString("DriverSoftwareListForm.DriverCertificateFileName", null));
                    RequestCycle.get().setRequestTarget(target);
                } catch (Exception ex) {
                    getLog().warn("Unable to get CID Key certificate", ex);
                    warn(getLocalizedString("DriverSoftwareListForm.DriverCertificateError", null));
                }
            }
        });

        // Serves the template from its fixed path only when it exists and is readable. Otherwise
        // it writes a log warning and the page re-renders with no message for the user.
        add(new SubmitLink("gpTemplate") {
           @Override protected void onSubmit() {
               File gpTemplateFile = new File(WIN32_GP_ADM_FILE);

               if (gpTemplateFile.exists() && gpTemplateFile.canRead()) {
                   ResourceStreamRequestTarget target =
                           new ResourceStreamRequestTarget(
                                   new FileResourceStream(new wicket.util.file.File(gpTemplateFile)));

                   target.setFileName(
                           getLocalizedString("DriverSoftwareListForm.GPTemplate.downloadName", null));
                   RequestCycle.get().setRequestTarget(target);
               } else {
                   getLog().warn(gpTemplateFile.getPath()+" exists?"+gpTemplateFile.exists()+", readable?"+gpTemplateFile.canRead());
               }
           }
        });



        // Rows are built from the recommended map's keys. driverPacks must be loaded by
        // loadSoftwareComponents before rendering, or the rows below are hidden.
        recoDriversTable = new ListView("driverPacksReco",
                new Model(new ArrayList(recommendedCidToRpmMap.keySet()))) {
                @Override
                protected void populateItem(ListItem item) {

                final String key = (String) item.getModelObject();
                // The flags live in one-element arrays because they change after declaration yet
                // are read inside the anonymous link, which can only capture final locals.
                final boolean[] unbranded = {false};
                final boolean[] trimmed = {false};

                String value = recommendedCidToRpmMap.get(key);
                if (value.startsWith(UNSIGNED_DRIVER_MARKER)) {
                    value = value.substring(UNSIGNED_DRIVER_MARKER.length(), value.length());
                    unbranded[0] = true;
                }
            
                // Example: WinTrimmed maps to tnt-nps32-drivers_t, which is cut to
                // tnt-nps32-drivers with trimmed set to true.
                if(value.endsWith(TRIMMED_DRIVER_MARKER)) {
                	value = value.substring(0, value.length()-TRIMMED_DRIVER_MARKER.length());
                	trimmed[0] = true;
                }

				// Unlike the main table, this row has no try/catch; a package missing from
				// driverPacks, or an unloaded list, hides only this row.
				SoftwareComponentDescriptor scd = driverPacks == null ? null :
                    getDescriptorByPackage(driverPacks, value);
                if (scd == null) {
                    item.setVisible(false);
                    return;
                }

                scd.getComponentName();
                // Only the first package of a descriptor is used, matching the first-package
                // comparison in getDescriptorByPackage.
                SoftwarePackage pkg = scd.getPackages()[0];
                final String pkgName = pkg.getPackageName();

                SubmitLink downloadLink = new SubmitLink("driverDownloadLinkReco") {
                        @Override
                        protected void onSubmit() {
                           // isNetwork is true only when the key contains Network, and the GPO
                           // flags follow the key's suffix. The marker flags were fixed when the
                           // row was populated.
                           ResourceStreamRequestTarget target =
                               getDownloadTarget(pkgName, key.contains("Network"),
                                                key.endsWith("GPO32"), key.endsWith("GPO64"), unbranded[0], trimmed[0]);
                                if(target != null) {
                                    RequestCycle.get().setRequestTarget(target);
                                } else {
                                    warn(getLocalizedString
                                            ("DriverSoftwareListForm.FileDoesNotFound", new Object[] { pkgName }));
                                }
                        }};
                // Name and Details come from localized keys built from the map key, for example
                // DriverSoftwareListForm.WinTrimmed.Name.
                downloadLink.add(new Label("driverPackNameReco",
                            getLocalizedString("DriverSoftwareListForm."+key+".Name", null)));

                item.add(downloadLink);
                item.add(new Label("driverPackVersionReco", scd.getPackages()[0].getVersion()));

                String driverDetails =
                    getLocalizedString("DriverSoftwareListForm."+key+".Details", null);
                if(getLog().isTraceEnabled()){
                    getLog().trace("Driver details for "+key+" is: " + driverDetails);
                }

                // Details render unescaped, so the localized text can carry markup.
                Label driverDetailsLabel =
                    (Label) new Label("driverPackDetailsReco").setEscapeModelStrings(false);
                driverDetailsLabel.setModel(new Model(driverDetails));

                item.add(driverDetailsLabel);
            }
        };
        // Items are rebuilt on every render, so rows reflect the current driverPacks instead of
        // components kept from an earlier render.
        recoDriversTable.setReuseItems(false);
        add(recoDriversTable);


        driverTable = new ListView("driverPacks",
                new Model(new ArrayList(cidToRpmMap.keySet()))) {
            @Override
            protected void populateItem(ListItem item) {

                final String key = (String) item.getModelObject();
                // Any exception while building a row hides that row and logs its key. This covers
                // a null driverPacks, where the lookup loop throws, and a package with no matching
                // descriptor, where the null scd throws.
                try {
					final boolean[] unbranded = {false};
					final boolean[] trimmed = {false};
					
                    String value = cidToRpmMap.get(key);
                    // Example: WinTrimmedUnbranded maps to <tnt-nps32-drivers_t. Removing the
                    // unsigned marker first and then the trimmed marker leaves tnt-nps32-drivers,
                    // with both flags set.
                    if (value.startsWith(UNSIGNED_DRIVER_MARKER)) {
                        value = value.substring(UNSIGNED_DRIVER_MARKER.length(), value.length());
                        unbranded[0] = true;
                    }

                    if(value.endsWith(TRIMMED_DRIVER_MARKER)) {
                    	value = value.substring(0, value.length()-TRIMMED_DRIVER_MARKER.length());
                    	trimmed[0] = true;
                    }
                    
                    SoftwareComponentDescriptor scd =
                        getDescriptorByPackage(driverPacks, value);

                    scd.getComponentName();
                    SoftwarePackage pkg = scd.getPackages()[0];
                    final String pkgName = pkg.getPackageName();

                    SubmitLink downloadLink = new SubmitLink("driverDownloadLink") {
                            @Override
                            protected void onSubmit() {
                               ResourceStreamRequestTarget target =
                                   getDownloadTarget(pkgName, key.contains("Network"),
                                                    key.endsWith("GPO32"), key.endsWith("GPO64"), unbranded[0], trimmed[0]);
                                    if(target != null) {
                                        RequestCycle.get().setRequestTarget(target);
                                    } else {
                                        warn(getLocalizedString
                                                ("DriverSoftwareListForm.FileDoesNotFound", new Object[] { pkgName }));
                                    }
                            }};

                    downloadLink.add(new Label("driverPackName",
                                getLocalizedString("DriverSoftwareListForm."+key+".Name", null)));

                    item.add(downloadLink);

                    // disable link if driver not available
                    downloadLink.setEnabled(scd.getPackages()[0].getVersion() != null);

                    item.add(new Label("driverPackVersion", scd.getPackages()[0].getVersion()));

                    item.add(new Label("driverPackDetails",
                        getLocalizedString("DriverSoftwareListForm."+key+".Details", null)).
                        setEscapeModelStrings(false));
                } catch (Exception ex) {
                    getLog().warn("Failed to add "+key, ex);
                    item.setVisible(false);
                }

            }
        };
        driverTable.setReuseItems(false);
        add(driverTable);

        // Downloads the standard package as the branded 32-bit GPO MSI, independent of the table
        // rows.
        add(new SubmitLink("gpStandardCID") {
            @Override protected void onSubmit() {
                ResourceStreamRequestTarget target =
                    getDownloadTarget(gpStdPkgName, false, true, false,false, false);
                if(target != null) {
                    RequestCycle.get().setRequestTarget(target);
                } else {
                    warn(getLocalizedString
                        ("DriverSoftwareListForm.FileDoesNotFound", new Object[] { gpStdPkgName }));
                }
            }
        });


    }

    /**
     * Runs a linear search comparing each descriptor's first package name case-insensitively and
     * returns the first match or null. A null list throws, and so does a descriptor with no
     * packages.
     */
    private SoftwareComponentDescriptor getDescriptorByPackage(List<SoftwareComponentDescriptor> scds, String packageName) {
        for (SoftwareComponentDescriptor scd : scds)  {
            if (scd.getPackages()[0].getPackageName().equalsIgnoreCase(packageName))  {
                return scd;
            }
        }

        return null;
    }

    /**
     * Loads the Probes components into driverPacks. A ServiceException is only logged, so
     * driverPacks stays unchanged and rows that depend on it may stay hidden.
     */
    public void loadSoftwareComponents() {
        try {
            SoftwareComponentsService componentsService =
                IManagerApplication.getIdentitySystemDomain(this).getSoftwareComponentsService();

            driverPacks = componentsService.getSoftwareComponents("Probes").getSoftwareComponentDescriptors();

        } catch (ServiceException e) {
            getLog().error("Error", e);
        }
    }

    /**
     * Resolves the file to download from the first branded driver of the package and rewrites its
     * path according to the flags. It returns null when there are no branded drivers, when the
     * file is missing or unreadable, or when the service fails.
     */
    private ResourceStreamRequestTarget getDownloadTarget(String driverName, boolean isNetwork, boolean isGP32, boolean isGP64, boolean unbranded, boolean isTrimmed) {
        SoftwareComponentsService componentsService =
            IManagerApplication.getIdentitySystemDomain(this).getSoftwareComponentsService();

        try {
            List<BrandedDriver> brandedDrivers =
                componentsService.getBrandedDrivers(driverName).getBrandedDrivers();

            if(brandedDrivers.isEmpty()) {
                return null;
            }
            
            // use the first branded driver package
            BrandedDriver driver = brandedDrivers.get(0);
            
            File file;
            
            String path = driver.getBrandedFile().getPath();
            // For network downloads the path's connectorID-Key segment becomes netcid and the
            // -winAdvanced.exe ending becomes .zip.
            if(isNetwork) {
                path = path.replace("connectorID-Key", "netcid");
                path = path.replace("-winAdvanced.exe", ".zip");
            }

            // Only one architecture applies, and GP32 wins if both flags are set. Example: a path
            // ending in name.exe becomes name-x86.msi.
            if (isGP32) {
                path = path.replace(".exe", "-x86.msi");
            } else if(isGP64) {
                path = path.replace(".exe", "-x64.msi");
            }

			if (isTrimmed) {
				path = path.replace("Standard", "Trimmed");
			}
			
			file = new File(path);
			                        	

            // Keeps only the file name but moves it under DRIVER_BASE_DIR, into a subdirectory
            // derived from the package name. Example: tnt-nps32-drivers gives nps32, so the file
            // is looked up in the same directory as the GP template.
            if(unbranded) {
                String driverSubDir =
                    driverName.replace("tnt-", "").replace("-drivers", "");

                file = new wicket.util.file.File(DRIVER_BASE_DIR + wicket.util.file.File.separator + driverSubDir, file.getName());
            }

            wicket.util.file.File driverFile = new wicket.util.file.File(file);

            if(!driverFile.exists() || !driverFile.canRead()) {
                getLog().warn(path+" exists?"+driverFile.exists()+", readable?"+driverFile.canRead());
                return null;
            }

            ResourceStreamRequestTarget target = new ResourceStreamRequestTarget(
                    new FileResourceStream(new wicket.util.file.File(driverFile)));
            String filename = driverFile.getName();
            // The download name is the file name with centos replaced by rhel. The test ignores
            // case, but the replace matches only lowercase text.
            if(filename.toLowerCase().contains("centos")) {
                filename = filename.replace("centos", "rhel");
            }
            target.setFileName(filename);

            return target;
        } catch (ServiceException e) {
            getLog().warn("Error", e);
            return null;
        }

    }
}
