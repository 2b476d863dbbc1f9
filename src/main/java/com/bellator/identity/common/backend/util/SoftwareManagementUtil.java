/*
 * Command-line tool that loads a Spring bean factory from the -c files, fetches the
 * softwareManagementUtil bean and runs one action on it. Listing updates reads descriptors from
 * SoftwareUpdateDao, and listing patches asks SoftwareComponentsService. Installing resolves a
 * descriptor and file, submits a DefaultSoftwareUpdateJob to SoftwareManagementCommandService and
 * polls every two seconds until it ends. The collaborators are injected through setters, so the
 * actions only work on a wired instance. Output goes to standard out; main prints failures to
 * standard error.
 */
package com.bellator.identity.common.backend.util;

import com.bellator.identity.common.backend.dao.SoftwareUpdateDao;
import com.bellator.identity.common.backend.service.SoftwareComponentsService;
import com.bellator.identity.common.backend.service.SoftwareManagementCommandService;
import com.bellator.identity.common.data.DefaultSoftwareUpdateJob;
import com.bellator.identity.common.data.SoftwarePackage;
import com.bellator.identity.common.data.SoftwareUpdateDescriptor;
import com.bellator.identity.common.data.SoftwareUpdateStatus;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;
import org.springframework.beans.factory.BeanFactory;

/**
 * The SoftwareManagementUtil can list installed patches, list available software updates, or install an update.
 * <p>
 * The -c option specifies the spring configuration files.
 * <p>
 * To list installed patches, use the -list option.
 * <p>
 * To list available updates, use the -available option.
 * <p>
 * To install a specific update, use the -install option. The name given here is either the update name
 * shown by the -available action, or it can be the directory where the update was downloaded.
 */
public class SoftwareManagementUtil {
    
    private SoftwareUpdateDao softwareUpdateDao;
    
    private SoftwareComponentsService softwareComponentsService;
    
    private SoftwareManagementCommandService softwareManagementCommandService;
    
    /**
     * Prints name, creation date and a status label for each descriptor; a null or empty array
     * prints a single notice instead.
     */
    public void listAvailable()
        throws Exception {
        SoftwareUpdateDescriptor[] updates = softwareUpdateDao.getSoftwareUpdates();
        if (updates != null && updates.length != 0) {
            for (int i=0; i<updates.length; i++) {
                SoftwareUpdateDescriptor update = updates[i];
                System.out.println("Update Name: "+update.getUpdateName());
                System.out.println("Date Created: "+update.getDateCreated());
                // Descriptor status: 1 installed, 2 installable, 3 not installable
                if (update.getStatus() == 1) {
                    System.out.println("Status: installed");
                }
                else if (update.getStatus() == 2) {
                    System.out.println("Status: available for install");
                }
                else if (update.getStatus() == 3) {
                    System.out.println("Status: cannot install");
                }
                else {
                    // Any status other than 1, 2 or 3, for example 0, is shown as not available.
                    System.out.println("Status: not available");
                }
                // Separates entries with a blank line but adds none after the last one: three
                // updates give two blank lines.
                if (i+1 < updates.length) {
                    System.out.println("");
                }
            }
        }
        else {
            System.out.println("No software updates available.");
        }
    }
    
    public void listInstalledPatches()
        throws Exception {
        // Only the package list is checked for null below; the container returned by
        // getAppliedPatches is used directly.
        List<SoftwarePackage> packages = softwareComponentsService.getAppliedPatches().getSoftwarePackages();
        if (packages != null && !packages.isEmpty()) {
            Iterator<SoftwarePackage> i = packages.iterator();
            while (i.hasNext()) {
                SoftwarePackage patch = i.next();
                System.out.println("Patch Name: "+patch.getPackageName());
                System.out.println("Version: "+patch.getVersion());
                System.out.println("Date Installed: "+patch.getDateInstalled());
                if (i.hasNext()) {
                    System.out.println("");
                }
            }
        }
        else {
            System.out.println("No patches applied.");
        }
    }
    
    /**
     * Accepts either a directory path or an update name known to the DAO, and needs a descriptor
     * plus an existing file before anything is submitted.
     */
    public void install(String updateName)
        throws Exception {
        
        SoftwareUpdateDescriptor descriptor = null;
        File updateFile = null;
        
        // Determine if a file (directory) was given.
        File test = new File(updateName);
        // For a directory, the descriptor is read from it and the directory itself becomes the
        // job's update file; any other string, including a path to a plain file, is looked up by
        // name.
        if (test.isDirectory()) {
            descriptor = softwareUpdateDao.readDescriptor(test);
            updateFile = test;
        }
        else {
            // And maybe the update is made available from the SoftwareUpdateDao.
            descriptor = softwareUpdateDao.getSoftwareUpdate(updateName);
            updateFile = softwareUpdateDao.getSoftwareUpdateFile(updateName);
        }
        
        // If the name is unknown, the descriptor or file is null, or the file is missing on disk,
        // only the not-available message is printed and no job is sent.
        if (descriptor != null && updateFile != null && updateFile.exists()) {
            // Setup and use the job submitter to perform the update.
            DefaultSoftwareUpdateJob job = new DefaultSoftwareUpdateJob();
            job.setDescriptor(descriptor);
            job.setUpdateFile(updateFile);
            
            // The first status may already be 2 or 3, in which case the polling loop below is
            // skipped.
            SoftwareUpdateStatus status = softwareManagementCommandService.executeUpdate(job);
            System.out.print("Running software update...");
            // Poll until the update reports status 2 (success) or 3 (error)
            while (status.getStatus() != 2 &&
                    status.getStatus() != 3) {
                System.out.print(".");
                // Waits 2000 ms between polls; the loop ends only on status 2 or 3, and an
                // exception from getUpdateStatus leaves install and is reported by main.
                Thread.sleep(2000);
                status = softwareManagementCommandService.getUpdateStatus(status.getIdentifier());
            }
            System.out.print("\n");
            
            System.out.println(status.getMessage());
            if (status.getStatus() == 2) {
                System.out.println("Software update finished successfully");
                // The reboot hint comes from the local descriptor, not from the returned status,
                // and is shown only on success.
                if (descriptor.isRebootRequired()) {
                    System.out.println("The software update is installed, " +
                            "but it doesn't take effect until the machine is rebooted.\n");
                }
            }
            else {
                System.out.println("Software update finished with error");
            }
        }
        else {
            System.out.println("A software update '"+updateName+"' is not available");
        }
    }
    
    //
    // Spring Configuration
    // --------------------------------
    public SoftwareUpdateDao getSoftwareUpdateDao() {
        return softwareUpdateDao;
    }

    public void setSoftwareUpdateDao(SoftwareUpdateDao softwareUpdateDao) {
        this.softwareUpdateDao = softwareUpdateDao;
    }

    public SoftwareComponentsService getSoftwareComponentsService() {
        return softwareComponentsService;
    }

    public void setSoftwareComponentsService(
            SoftwareComponentsService softwareComponentsService) {
        this.softwareComponentsService = softwareComponentsService;
    }

    public SoftwareManagementCommandService getSoftwareManagementCommandService() {
        return softwareManagementCommandService;
    }
    
    public void setSoftwareManagementCommandService(
            SoftwareManagementCommandService softwareManagementCommandService) {
        this.softwareManagementCommandService = softwareManagementCommandService;
    }

    /**
     * Main entry point for server side utility.
     * 
     * @param args command line arguments
     */
    public static void main(String[] args) {
        
        Options options = new Options();
        options.addOption("c", true, "specify spring configuration files");
        // Grouping list, available and install makes them mutually exclusive: Commons CLI rejects
        // a command line naming two of them, and that parse error reaches the catch below.
        OptionGroup group = new OptionGroup();
        group.addOption(new Option("list", false, "list installed patches"));
        group.addOption(new Option("available", false, "list available software updates"));
        group.addOption(new Option("install", true, "install software update by name or directory"));
        options.addOptionGroup(group);
        
        try {
            CommandLineParser parser = new GnuParser();
            CommandLine cmd = parser.parse(options, args);
            
            String configFiles = cmd.getOptionValue("c");
            // The -c value is passed on as given; getOptionValue returns null when -c is absent.
            BeanFactory factory = SpringUtil.createBeanFactoryFromXmlFiles(configFiles);
            // The bean is looked up by this fixed name and cast, so the configuration must define
            // softwareManagementUtil with this class.
            SoftwareManagementUtil utility = (SoftwareManagementUtil)factory.getBean("softwareManagementUtil");
            if (utility == null) {
                System.out.println("Error: can't find the software management utility");
            }
            else if (cmd.hasOption("list")) {
                utility.listInstalledPatches();
            }
            else if (cmd.hasOption("available")) {
                utility.listAvailable();
            }
            else if (cmd.hasOption("install")) {
                utility.install(cmd.getOptionValue("install"));
            }
            else {
                System.out.println("Unknown command.");
            }
        }
        catch (Exception e) {
            // Any exception from parsing, Spring setup or an action ends here; the trace is
            // printed and main returns normally.
            System.err.println("Error occured using software management utility");
            e.printStackTrace();
        }
    }
}
