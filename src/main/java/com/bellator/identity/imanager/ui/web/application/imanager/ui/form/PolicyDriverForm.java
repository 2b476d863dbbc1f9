/*
 * Edits the portal's default ihost configuration, an int bit set that holds a protection-enabled
 * flag and three health-protection levels. setPortal reads those bits into the policy radio group
 * ("all", "tnt" or "tnthealth") and the health-level dropdown. The submit handler goes the other
 * way: it clears all health bits, sets or clears protection according to the group choice, and for
 * "tnthealth" sets the single bit matching the dropdown. It then saves the portal through the
 * configuration service and re-initialises the page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.data.IdentityOption;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.SimpleChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BasePolicyDriverForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerPolicyDriverPage;

import java.util.Arrays;
import java.util.List;

import wicket.model.IModel;
import wicket.model.Model;

public class PolicyDriverForm
      extends BasePolicyDriverForm {

  /**
   * Dropdown values; both the submit handler and setPortal compare against these exact strings.
   */
  private static final List HEALTH_LEVEL_CHOICES =
      Arrays.asList(new String[]{"Low", "Medium", "High"});

  public PolicyDriverForm(String componentName, IModel model) {
    super(componentName, model);
    inboundTNTHealthLevel.setChoices(HEALTH_LEVEL_CHOICES);
    inboundTNTHealthLevel.setChoiceRenderer(new SimpleChoiceRenderer());
    // Starts at "Low" so the dropdown has a selection even when setPortal finds no health bit or
    // is never called.
    inboundTNTHealthLevel.setModel(new Model("Low"));
    submit.setSubmitHandler(new SubmitHandler() {

      public void onSubmit() {
        try {
          DataObjectConfigurationService cfgService =
              IManagerApplication.getIdentitySystemDomain(submit).getDataObjectConfigurationService();
          DefaultPortal portal = cfgService.getPortal();

          int ihostConfig = portal.getDefaultIHostConfig();
          // Clearing every health bit first means a "tnt" or "all" choice keeps no stale level;
          // e.g. switching from tnthealth/High to tnt drops the High bit while keeping protection
          // set.
          ihostConfig = IdentityOption.HEALTH_PROTECTION_HIGH.clear(ihostConfig);
          ihostConfig = IdentityOption.HEALTH_PROTECTION_MEDIUM.clear(ihostConfig);
          ihostConfig = IdentityOption.HEALTH_PROTECTION_LOW.clear(ihostConfig);

          // Only "tnthealth" and "tnt" are recognised; any other value, such as "all", falls to
          // the branch that clears protection.
          String choice = (String)policyGroup.getModelObject();
          if (choice.equals("tnthealth")) {
            ihostConfig = IdentityOption.PROTECTION_ENABLED.set(ihostConfig);
            String healthLevel = (String)inboundTNTHealthLevel.getModelObject();
            // Each of these three steps sets its bit only when the level matches and clears it
            // otherwise, so with "Medium" only the MEDIUM bit ends up set.
            ihostConfig = healthLevel.equals("High") ?
                          IdentityOption.HEALTH_PROTECTION_HIGH.set(ihostConfig) :
                          IdentityOption.HEALTH_PROTECTION_HIGH.clear(ihostConfig);
            ihostConfig = healthLevel.equals("Medium") ?
                          IdentityOption.HEALTH_PROTECTION_MEDIUM.set(ihostConfig) :
                          IdentityOption.HEALTH_PROTECTION_MEDIUM.clear(ihostConfig);
            ihostConfig = healthLevel.equals("Low") ?
                          IdentityOption.HEALTH_PROTECTION_LOW.set(ihostConfig) :
                          IdentityOption.HEALTH_PROTECTION_LOW.clear(ihostConfig);
          }
          else if (choice.equals("tnt")) {
            ihostConfig = IdentityOption.PROTECTION_ENABLED.set(ihostConfig);
          }
          else {
            ihostConfig = IdentityOption.PROTECTION_ENABLED.clear(ihostConfig);
          }

          // The portal object is updated only after the whole bit set has been computed, and is
          // then persisted through the service.
          portal.setDefaultIHostConfig(ihostConfig);
          cfgService.save(portal);
          info("Saved changes to driver peer-to-peer policies");
          ((IManagerPolicyDriverPage)getPage()).init();
        }
        catch (Exception e) {
          // Failures in the lookup, save or page re-init are logged with the exception, and the
          // user only sees a generic form error.
          getLog().error("Error saving changes to driver peer-to-peer policies", e);
          error("Error saving changes to driver peer-to-peer policies");
        }
      }
    });

  }

  /**
   * Checks HIGH before MEDIUM before LOW, so if several health bits are set the highest one wins;
   * e.g. HIGH and LOW both set shows tnthealth/High. A null portal leaves both models as they
   * were.
   */
  public void setPortal(Portal portal) {
    if (portal != null) {
      int ihostConfig = portal.getDefaultIHostConfig();
      if (IdentityOption.PROTECTION_ENABLED.isSet(ihostConfig)) {
        if (IdentityOption.HEALTH_PROTECTION_HIGH.isSet(ihostConfig)) {
          // enable health and high
          policyGroup.setModel(new Model("tnthealth"));
          inboundTNTHealthLevel.setModel(new Model("High"));
        }
        else if (IdentityOption.HEALTH_PROTECTION_MEDIUM.isSet(ihostConfig)) {
          // enable health and medium
          policyGroup.setModel(new Model("tnthealth"));
          inboundTNTHealthLevel.setModel(new Model("Medium"));
        }
        else if (IdentityOption.HEALTH_PROTECTION_LOW.isSet(ihostConfig)) {
          // enable health and low
          policyGroup.setModel(new Model("tnthealth"));
          inboundTNTHealthLevel.setModel(new Model("Low"));
        }
        else {
          // just enable protection
          policyGroup.setModel(new Model("tnt"));
        }
      }
      else {
        // just set ihost for all
        policyGroup.setModel(new Model("all"));
      }
    }
  }
}
