/*
 * Command-line tool for managing installed software. It reads a Spring configuration, fetches its
 * own bean from it, and runs exactly one of list, available, install or remove. Listing prints the
 * inherited patch list, then each component from the components service, with version and install
 * date taken from the component's packages by the two private helpers. Removing looks up the
 * component by name and, if allowed, asks the inherited command service to uninstall it and prints
 * the returned message.
 */
package com.bellator.identity.imanager.backend.util;

import com.bellator.identity.common.backend.util.SpringUtil;
import com.bellator.identity.common.data.DefaultSoftwareComponentDescriptor;
import com.bellator.identity.common.data.SoftwareComponentDescriptor;
import com.bellator.identity.common.data.SoftwarePackage;
import com.bellator.identity.common.data.SoftwareUpdateStatus;
import com.bellator.identity.imanager.backend.service.SoftwareComponentsService;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;
import org.springframework.beans.factory.BeanFactory;

public class SoftwareManagementUtil extends com.bellator.identity.common.backend.util.SoftwareManagementUtil {

    /**
     * Returns the version of the first package that has one, or null when packages is null, empty
     * or has no versions; for versions [null, "2.1", "3.0"] the loop stops at index 1 and returns
     * "2.1".
     */
    private String getVersion(SoftwareComponentDescriptor descriptor) {
        SoftwarePackage[] packages = descriptor.getPackages();
        String version = null;
        for (int i = 0; version == null && packages != null && i < packages.length; i++) {
            if (packages[i].getVersion() != null) {
                version = packages[i].getVersion();
            }
        }  
        return version;
    }
    
    /**
     * Returns the latest non-null install date across all packages, or null if none has one. A
     * null seen first is replaced by the next date, and a later null never replaces a date: for
     * [null, 10:00, 09:00] the result is 10:00.
     */
    private Date getDateInstalled(SoftwareComponentDescriptor descriptor) {
        SoftwarePackage[] packages = descriptor.getPackages();
        Date installed = null;
        for (int i = 0; packages != null && i < packages.length; i++) {
            if (installed == null || (packages[i].getDateInstalled() != null && packages[i].getDateInstalled().getTime() > installed.getTime())) {
                installed = packages[i].getDateInstalled();
            }
        }  
        return installed;
    }
    
    public void listInstalledComponents() throws Exception {
        // The cast narrows to this module's interface and fails with a ClassCastException if the
        // configured bean implements only the common one.
        SoftwareComponentsService softwareComponentsService = (SoftwareComponentsService) getSoftwareComponentsService();     
        List<SoftwareComponentDescriptor> components = softwareComponentsService.getSoftwareComponents().getSoftwareComponentDescriptors();
        // A null list and an empty list print the same message.
        if (components == null || components.isEmpty()) {
            System.out.println("No software component information available.");
        } else {
            for (Iterator i = components.iterator(); i.hasNext();) {
                SoftwareComponentDescriptor component = (SoftwareComponentDescriptor) i.next();
                System.out.println("Component Name: " + component.getComponentName());
                // status 1 means installed
                if (component.getStatus() == 1) {
                    System.out.println("Status: installed");
                    // String concatenation prints "null" here when the helpers find no version or
                    // install date.
                    System.out.println("Version: " + getVersion(component));
                    System.out.println("Date Installed: " + getDateInstalled(component));
                } else {
                    System.out.println("Status: not installed");
                }
                // Prints a blank line between components only, not after the last one.
                if (i.hasNext()) {
                    System.out.println("");
                }
            }
        } 
    }
        
    public void uninstallComponent(String name) throws Exception {
        SoftwareComponentsService softwareComponentsService = (SoftwareComponentsService) getSoftwareComponentsService();     
        DefaultSoftwareComponentDescriptor descriptor = softwareComponentsService.getSoftwareComponent(name);
        // The component must exist, be uninstallable and have status 1; any failed check prints
        // the same message.
        if (descriptor != null && descriptor.isUninstallable() && descriptor.getStatus() == 1) {
            // The uninstall goes through the inherited command service with the full descriptor,
            // not through the web service's name-based uninstall.
            SoftwareUpdateStatus status = getSoftwareManagementCommandService().uninstallSoftwareComponent(descriptor);
            System.out.println(status.getMessage());
        } else {
            System.out.println("Uninstall failed: the component does not exist or is not uninstallable.");
        }
    }
    
    public static void main(String[] args) {
        Options options = new Options();
        options.addOption("c", true, "specify spring configuration files");

        // The group makes the four commands mutually exclusive; Commons CLI rejects a second one
        // during parsing, and that error reaches the catch below.
        OptionGroup group = new OptionGroup();
        Option o = new Option("list", false, "list installed components and patches");
        group.addOption(o);
        o = new Option("available", false, "list available software updates");
        group.addOption(o);
        o = new Option("install", true, "install software update by name or directory");
        group.addOption(o);
        o = new Option("remove", true, "uninstall software component by name");
        group.addOption(o);
        options.addOptionGroup(group);
        
        try {
            CommandLineParser parser = new GnuParser();
            CommandLine cmd = parser.parse( options, args);
            
            String configFiles = cmd.getOptionValue("c");
            BeanFactory factory = SpringUtil.createBeanFactoryFromXmlFiles(configFiles);
            // The bean name must match the one defined in the configuration files passed with -c.
            SoftwareManagementUtil utility = (SoftwareManagementUtil) factory.getBean("softwareManagementUtil");
            if (utility == null) {
                System.out.println("Error: can't find the software management utility");
                return;
            }
            // Installed patches come first, then a blank line, then the component listing.
            if (cmd.hasOption("list")) {
                utility.listInstalledPatches();
                System.out.println("");
                utility.listInstalledComponents();
            } else if (cmd.hasOption("available")) {
                utility.listAvailable();
            } else if (cmd.hasOption("install")) {
                utility.install(cmd.getOptionValue("install"));
            } else if (cmd.hasOption("remove")) {
                utility.uninstallComponent(cmd.getOptionValue("remove"));
            } else {
                System.out.println("Unknown command.");
            }

        } catch (Exception e) {
            // Parsing, configuration and service failures all end here, so main reports the error
            // and returns normally instead of propagating it.
            System.err.println("Error occured using software management utility");
            e.printStackTrace();
        }
        
    }
    
}
