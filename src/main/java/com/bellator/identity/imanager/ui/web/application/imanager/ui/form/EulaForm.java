/*
 * Runs the license and EULA step after login. The form starts in an activation view, where the
 * user requests an evaluation or enters a license, and then moves to a EULA view, where acceptance
 * is saved on the user before the home page is shown. curState records which view is active.
 * onAttach refreshes the activation code link on every render, skips ahead to the EULA view when a
 * non-evaluation license already exists, and sets container and button visibility from the state.
 * Declining logs the user out.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.common.security.SecurityUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.License;
import com.bellator.identity.common.data.LicenseRequestInfo;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseEulaForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.EulaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerHomePage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import java.net.URLEncoder;

import wicket.markup.ComponentTag;
import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.validation.PatternValidator;
import wicket.markup.html.link.ExternalLink;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.IModel;
import wicket.model.Model;
import wicket.model.PropertyModel;

public class EulaForm extends BaseEulaForm {
    /**
     * Contact email and phone are checked against these patterns by PatternValidator. Because
     * submitAccept keeps default form processing, input that fails to match stops the submit
     * before its handler runs.
     */
    private static final String PHONE_NUMBER_REGEX = "^((\\+\\d{1,3}(-| )?\\(?\\d\\)?(-| )?\\d{1,5})|(\\(?\\d{2,6}\\)?))(-| )?(\\d{3,4})(-| )?(\\d{4})(( x| ext)\\d{1,5}){0,1}$";
    private static final String EMAIL_REGEX = "^[_\\p{L}0-9-]+(\\.[_\\p{L}0-9-]+)*@[\\p{L}0-9-]+(\\.[\\p{L}0-9-]+)*((\\.[A-Za-z]{2,}){1}$)";
    private static final String LICENSE_REQUEST_MARKUP_ID = "licenseRequest";

    private WebMarkupContainer activationContainer;

    /**
     * Bound to the licenseType choice through a property model on this form. The eval and real
     * options carry true and false, which reach this field through setUsingEvaluationLicense.
     */
    private boolean usingEvaluationLicense = false;

    private Model activationCodeUrl;
    private ExternalLink activationCodeUrlLink;
    private Label activationCode;

    // shows the Hub Activation form in front of the EULA form
    // unless a non-evaluation license is present
    enum State {
        showEula, showActivation
    }
    /**
     * Each new form starts in the activation view. The state becomes showEula after a successful
     * submit, or in onAttach when a non-evaluation license exists, and nothing sets it back.
     */
    State curState = State.showActivation;

    public EulaForm(String componentName, IModel model) {
        super(componentName, model);

        licenseType.setModel(new PropertyModel(this, "usingEvaluationLicense"));
        eval.setModel(new Model(true));
        real.setModel(new Model(false));

        // The URL model is kept in a field so onAttach can refresh it on each render. The target
        // attribute opens the link in a new window.
        activationCodeUrlLink = new ExternalLink("activationCodeUrl", activationCodeUrl = new Model("")){
            @Override
            protected void onComponentTag(ComponentTag tag) {
                super.onComponentTag(tag);
                tag.put("target", "_blank");
            }
        };
        add(activationCodeUrlLink);

        activationCode = new Label("activationCode", new Model(""));
        activationCodeUrlLink.add(activationCode);

        contactEmail.add(new PatternValidator(EMAIL_REGEX));
        contactPhoneNumber.add(new PatternValidator(PHONE_NUMBER_REGEX));

        // Decline and accept-EULA skip validation and model updates, so unfilled activation fields
        // cannot block them.
        submitDecline.setDefaultFormProcessing(false);
        submitDecline.setSubmitHandler(new SubmitHandler() {
            public void onSubmit() {
                IManagerPageUtil.logout(getPage());
            }
        });

        acceptEula.setDefaultFormProcessing(false);
        acceptEula.setSubmitHandler(new SubmitHandler() {
            public void onSubmit() {
                recordEulaAcceptance();
                // Passes the raw installSite input instead of a converted model value.
                IManagerPageUtil.notifyLicenseActivation(getPage(), installSite.getInput());
                IManagerPageUtil.checkDHCP(getPage());
                setResponsePage(IManagerHomePage.class);
            }
        });

        submitAccept.setSubmitHandler(new SubmitHandler() {
            public void onSubmit() {
                // The evaluation path checks only that the contact name is not empty and relies on
                // the validators for the other fields. A real license is saved first, and a save
                // failure keeps the activation view and shows the error.
                if (isUsingEvaluationLicense()) {
                    if(contactName.getInput().isEmpty()) {
                        error("Name, email, phone number and company are required fields.") ;
                        return;
                    }
                } else {
                    if (license.getInput().isEmpty()) {
                        error(getLocalizedString("LICENSE_REQUIRED", null));
                        return;
                    } else {
                        if (!updateLicense()) {
                            return;
                        }
                    }
                }

                // When the page reports an API license type, the EULA view is skipped and the home
                // page is shown directly.
                if(((EulaPage)getPage()).isLicenseOfTypeAPI()) {
                    setResponsePage(IManagerHomePage.class);
                } else {
                    curState = State.showEula;
                }
            }
        });
    }

    @Override
    protected void beforeInitialize() {
        // As a transparent resolver, the container lets components nested inside it in the markup
        // be resolved from components added to the form itself.
        activationContainer = new WebMarkupContainer("activationContainer") {
            @Override
            public boolean isTransparentResolver() {
                return true;
            }
        };

        // Fields inside the container bind by component id to properties of the license request
        // info held by the IManager.
        activationContainer.setModel(new BoundCompoundPropertyModel(
            IManagerApplication.getIdentitySystemDomain().getIManager().getLicenseRequestInfo()));
        
        add(activationContainer);

    }

    private void generateLicenseRequest() {        
        IManagerApplication.getIdentitySystemDomain(this).getIManager().generateLicenseRequest((LicenseRequestInfo)getModelObject());
    }

    private boolean updateLicense() {
        try {
            // PEM formatting is removed from the entered license text before it is saved; a
            // successful save also records EULA acceptance.
            IManagerApplication.getIdentitySystemDomain(license)
                    .getDataObjectConfigurationService().updateLicense(SecurityUtil.pemUnformat((String)this.license.getModelObject()));
            recordEulaAcceptance();
        } catch (ServiceException e) {
            this.getLog().error("Error", e);
            this.error(this.getLocalizedString("applicationDomain.siteDomainRoot.constants.licenseUI.renew.error", null));
            return false;
        }

        return true;
    }

    /**
     * Saves that this user has accepted the EULA.
     */
    private void recordEulaAcceptance() {
        // Reloads the user from storage, marks it registered and saves it, then marks the session
        // user as well. Any failure is only logged, so callers carry on to their next step either
        // way.
        try {
            User user = getAuthenticatedUser();
            DataObjectConfigurationService cfgService = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService();

            User userFromDB = cfgService.getUser(user.getId());

            userFromDB.setRegistered(true);
            if (getLog().isDebugEnabled()) {
                getLog().debug("Saving EULA acceptance for "+userFromDB.getName());
            }
            cfgService.save((DefaultUser) userFromDB);

            // update the user in the session
            user.setRegistered(true);
        } catch (Exception ex) {
            getLog().error("Failed to save EULA acceptance", ex);
        }
    }

    @Override
    protected void onAttach() {
        try {
            String activationCodeString =
                    IManagerApplication.getIdentitySystemDomain(this)
                    .getDataObjectConfigurationService().getPortal().getActivationCode();

            // The activation code is URL-encoded into the query string of the external link.
            activationCodeUrl.setObject("https://activation.vendor.example/activate?" + URLEncoder.encode(activationCodeString));
            activationCodeUrlLink.modelChanged();

            activationCode.setModelObject(activationCodeString);
            
            License license =
                    IManagerApplication.getIdentitySystemDomain().getIManager().getLicense();

            // The state only moves forward here; an evaluation or missing license leaves the
            // activation view in place.
            if (curState == State.showActivation) {
                if (license != null && !license.isEvaluation()) {
                    curState = State.showEula;
                }
            }

        } catch (ServiceException e) {
            // On failure the form still renders, with an error message and the link values from
            // the previous successful attach.
            getLog().error("Failed to retrieve hub activation code", e);
            error("Failed to retrieve hub activation code");
        }

        if (getLog().isTraceEnabled()) {
            getLog().trace("Hub activation code is {}", new Object[]{activationCodeUrlLink.getModelObject()});
        }

        // For each state exactly one of the two containers and one of the two accept buttons is
        // visible.
        if (curState == State.showEula) {
            activationContainer.setVisible(false);
            eulaContainer.setVisible(true);
            submitAccept.setVisible(false);
            acceptEula.setVisible(true);
        }
        else {
            eulaContainer.setVisible(false);
            activationContainer.setVisible(true);
            submitAccept.setVisible(true);
            acceptEula.setVisible(false);
        }

        // super.onAttach runs last, after the models and visibility are set.
        super.onAttach();
    }

    public boolean isUsingEvaluationLicense() {
        return usingEvaluationLicense;
    }

    public void setUsingEvaluationLicense(boolean usingEvaluationLicense) {
        this.usingEvaluationLicense = usingEvaluationLicense;
    }

}
