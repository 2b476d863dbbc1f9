package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseBetaEulaForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerHomePage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import wicket.model.IModel;

/**
 * Plain-form (no data object binding, just button-handling) that
 * records EULA acceptance for the running user after 
 * clicking "Accept" in the beta EULA acceptance page
 */
public class BetaEulaForm
    extends BaseBetaEulaForm
{
    /**
     * Wires the decline (logout) and accept buttons
     */
    public BetaEulaForm(String componentName, IModel model)
    {
        super(componentName, model);
        
        // Both buttons skip form processing, so nothing typed into the form is validated or bound.
        submitDecline.setDefaultFormProcessing(false);
        submitDecline.setSubmitHandler(new SubmitHandler() 
        {
            @Override
            public void onSubmit()
            {
                IManagerPageUtil.logout(getPage());
            }
        });

        acceptEula.setDefaultFormProcessing(false);
        acceptEula.setSubmitHandler(new SubmitHandler() 
        {
            @Override
            public void onSubmit()
            {
                // A failure is only logged, so the user is still sent home even if the acceptance
                // was not saved.
                recordEulaAcceptance();
                // send user to "home"
                setResponsePage(IManagerHomePage.class);
            }
        });
    }

    /**
     * Load the user that just logged in, note they have
     * accepted the beta EULA (status | 0x80)  
     */
    private void recordEulaAcceptance()
    {
        try
        {
            User user = getAuthenticatedUser();
            DataObjectConfigurationService cfgService = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService();
            User userFromDB = cfgService.getUser(user.getId());
            // Bit 0x80 is set on the stored user and the other status bits are kept. Setting it
            // again changes nothing.
            userFromDB.setStatus(userFromDB.getStatus() | 
                    0x80);
            if (getLog().isDebugEnabled())
                getLog().debug("Saving beta EULA acceptance for " + userFromDB.getName());
            cfgService.save((DefaultUser)userFromDB);
            //update the session/authenticated user
            user.setStatus(user.getStatus() | 0x80);
        }
        catch (Exception e)
        {
            getLog().error("Failed to save beta EULA acceptance", e);
        } 
    }

}
