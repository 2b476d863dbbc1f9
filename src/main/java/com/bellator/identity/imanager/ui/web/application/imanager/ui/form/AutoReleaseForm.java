/*
 * Shows and saves the automatic license release settings and offers an immediate release of user
 * and machine licenses. Four components are bound through PropertyModel to fields of this form,
 * and onAttach fills those fields from the portal's reclaim-day settings each time the form is
 * attached. The save handler checks the entries and writes the day counts back to the portal,
 * where 0 means no automatic release. The release-now handler skips normal form processing, reads
 * the raw day inputs and asks the configuration service to release licenses at once, then reports
 * how many of each were recovered.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseAutoReleaseForm;

import java.text.MessageFormat;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import wicket.model.IModel;
import wicket.model.PropertyModel;

/**
 * Form-backer for automatic released form data-object 
 */
public class AutoReleaseForm
    extends BaseAutoReleaseForm
{    
    /**
     * This state is shared by the bound components, the save handler and onAttach; day counts are
     * kept as text and parsed in the save handler, with null meaning no value.
     */
    private Boolean releaseUsers;
    private Boolean releaseMachines;
    private String userReleaseDays;
    private String machineReleaseDays;
    
    /**
     * Instantiate a AutoReleaseForm
     *
     * @param componentName
     * @param model
     */
    public AutoReleaseForm(String componentName, IModel model)
    {
        super(componentName, model);

        // custom model loading
        autoReleaseUserLicense.setModel(new PropertyModel(this, "releaseUsers"));
        autoReleaseMachineLicense.setModel(new PropertyModel(this, "releaseMachines"));
        userReleaseAfter.setModel(new PropertyModel(this, "userReleaseDays"));
        machineReleaseAfter.setModel(new PropertyModel(this, "machineReleaseDays"));
        
        // custom save handler, saves both directly
        autoReleaseOptionsSave.setSubmitHandler(new SubmitHandler()
        {
            @Override
            public void onSubmit()
            {
                try
                {
                    boolean error = false;
                    debugState("submit");
                    
                    // various parsing/verification checks on fields
                    Integer numUserReleaseDays = null, 
                            numMachineReleaseDays = null;
                    try
                    {
                        // An empty entry becomes null; text such as "abc" makes the Integer
                        // constructor throw NumberFormatException, a subclass of
                        // IllegalArgumentException, which the catch below turns into an error.
                        numUserReleaseDays = StringUtils.isNotEmpty(userReleaseDays) ? 
                               new Integer(userReleaseDays) : null; 
                        // A count is required only when the checkbox is set: with release on, null
                        // or 0 is rejected, while with release off any entry, even an empty one,
                        // passes.
                        if (releaseUsers && (numUserReleaseDays == null || numUserReleaseDays < 1))
                        {
                            error("User-release days must be greater than 0");
                            error = true;
                        }
                    }
                    catch (IllegalArgumentException e)
                    {
                        error("User-release` days must be a valid number greather than 0");
                        error = true;
                    }
                    
                    // Both fields are checked before the flag is tested, so one submit can show a
                    // message for each.
                    try
                    {
                        numMachineReleaseDays = StringUtils.isNotEmpty(machineReleaseDays) ?
                                                new Integer(machineReleaseDays) : null;
                        if (releaseMachines && (numMachineReleaseDays == null || numMachineReleaseDays < 1))
                        {
                            error("Machine-release days must be greater than 0");
                            error = true;
                        }
                    }
                    catch (IllegalArgumentException e)
                    {
                        error("Machine-release days must be a valid number greather than 0");
                        error = true;
                    }
                    
                    if (!error)
                    {
                        Portal portal = IManagerApplication.getIdentitySystemDomain()
                        .getDataObjectConfigurationService().getPortal();
                            
                        // A day count is written only when release is on: releaseUsers true with
                        // 30 stores 30, while releaseUsers false with 30 stores 0, which onAttach
                        // reads back as off.
                        portal.setUserLicenseReclaimDays(releaseUsers && numUserReleaseDays != null ? 
                                                numUserReleaseDays : 0);
                        portal.setMachineLicenseReclaimDays(releaseMachines && numMachineReleaseDays != null ? 
                                                    numMachineReleaseDays : 0);
                        IManagerApplication.getIdentitySystemDomain()
                            .getDataObjectConfigurationService().save((DefaultPortal)portal);
                    }
                }
                catch (ServiceException e)
                {
                    getLog().error("Failed to update license release status", e);
                    error("Failed to update license release status");
                }
            }
        });
        
        // custom immediate release handler (runs w/o saving the above)
        autoReleaseCommit.setSubmitHandler(new SubmitHandler() 
        {
            @SuppressWarnings("unchecked")
            public void onSubmit()
            {
                try
                {
                    // These locals shadow the fields of the same names, so the release runs on the
                    // raw input and leaves the bound values unchanged.
                    int userReleaseDays = 0, machineReleaseDays = 0;
                    // Raw input is read because default form processing is off for this button, so
                    // the models are not updated; blank or missing input counts as 0 days, and
                    // non-numeric input raises NumberFormatException.
                    if (userReleaseAfter.getInput() != null && !userReleaseAfter.getInput().trim().contentEquals(""))
                        userReleaseDays = Integer.parseInt(userReleaseAfter.getInput());
                    if (machineReleaseAfter.getInput() != null && !machineReleaseAfter.getInput().trim().contentEquals(""))
                        machineReleaseDays = Integer.parseInt(machineReleaseAfter.getInput());
                    
                    List<List<String>> userMachinesReleased = IManagerApplication.getIdentitySystemDomain()
                            .getDataObjectConfigurationService().releaseUserMachineLicenses(userReleaseDays, machineReleaseDays);
                    // The service's result is read as two lists, users first and machines second,
                    // and only their sizes are reported.
                    info(MessageFormat.format("{0, number} users licenses recovered, {1, number} machine licenses recovered", userMachinesReleased.get(0).size(), userMachinesReleased.get(1).size()));
                }
                catch (NumberFormatException nfe)
                {
                    getLog().error("Failure converting input to int(days) from userReleaseAfter/machineReleaseAfter", nfe);
                    error("Failed to recognize input as days(number)");
                }
                catch (ServiceException e)
                {
                    getLog().error("Failed to release-now", e);
                    error("Failed to immediately release licensed items");
                }
            }
        });
        // Turns off validation and model updates for this button, so releasing now neither needs
        // valid fields nor saves them.
        autoReleaseCommit.setDefaultFormProcessing(false);
    }

    public Boolean getReleaseUsers()
    {
        return releaseUsers;
    }

    public void setReleaseUsers(Boolean releaseUsers)
    {
        this.releaseUsers = releaseUsers;
    }

    public Boolean getReleaseMachines()
    {
        return releaseMachines;
    }

    public void setReleaseMachines(Boolean releaseMachines)
    {
        this.releaseMachines = releaseMachines;
    }

    public String getUserReleaseDays()
    {
        return userReleaseDays;
    }

    public void setUserReleaseDays(String userReleaseDays)
    {
        // Trace lines before and after the assignment show the state change when the component
        // writes a new value.
        debugState("pre-setUserReleaseDays");
        this.userReleaseDays = userReleaseDays;
        debugState("post-setUserReleaseDays");
    }

    public String getMachineReleaseDays()
    {
        return machineReleaseDays;
    }

    public void setMachineReleaseDays(String machineReleaseDays)
    {
        debugState("pre-setMachineReleaseDays");
        this.machineReleaseDays = machineReleaseDays;
        debugState("post-setMachineReleaseDays");
    }
    
    /**
     * Writes the four bound values at trace level, tagged with the given prefix, and only when
     * tracing is on.
     */
    private void debugState(String prefix)
    {
        if (getLog().isTraceEnabled())
            getLog().trace(MessageFormat.format("{0}, users: {1},{2}, machines: {3},{4}", 
                    prefix, this.releaseUsers, this.userReleaseDays, this.releaseMachines, this.machineReleaseDays));
    }
    /**
     * Intercept attach to initialize the form from the DB
     */
    public void onAttach()
    {
        if (getLog().isTraceEnabled())
            getLog().trace("Initializing");
        
        try
        {
            debugState("onAttach-start");
            Portal portal = IManagerApplication.getIdentitySystemDomain()
                    .getDataObjectConfigurationService().getPortal();

            // initial settings
            releaseUsers = portal.getUserLicenseReclaimDays() > 0; 
            // A stored count above 0 turns the checkbox on and fills the days field; for example,
            // 30 gives true and "30", while 0 gives false and an empty field. modelChanged follows
            // each assignment because the fields are written directly rather than through the
            // components.
            autoReleaseUserLicense.modelChanged();
            userReleaseDays = portal.getUserLicenseReclaimDays() > 0 ? 
                                    Integer.toString(portal.getUserLicenseReclaimDays()) : null;
            userReleaseAfter.modelChanged();
            
            releaseMachines = portal.getMachineLicenseReclaimDays() > 0;
            autoReleaseMachineLicense.modelChanged();
            machineReleaseDays = portal.getMachineLicenseReclaimDays() > 0 ? 
                                    Integer.toString(portal.getMachineLicenseReclaimDays()) : null;
            machineReleaseAfter.modelChanged();
            debugState("onAttach-end");
        }
        catch (ServiceException e)
        {
            // On failure the error is logged and shown, and the method returns without calling
            // super.onAttach.
            getLog().error("Failed to retrieve license release status", e);
            error("Failed to retrieve license release status");
            return;
        }
        super.onAttach();
    }
}
