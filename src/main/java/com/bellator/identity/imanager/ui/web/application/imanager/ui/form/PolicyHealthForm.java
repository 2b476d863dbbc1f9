/*
 * Drives a Wicket form that edits the default system health check configuration for three
 * operating system entries (indices 0, 1, 2 under configurationForOs) and two health levels (map
 * keys 3 and 2). The constructor wires the generated base-class fields: it gives each scan-unit
 * dropdown the shared choices and renderer, binds extra text fields, text areas and hidden
 * product-definition fields to property paths, and clears quarantine flags in the domain's system
 * health configuration. On every attach, adjustSystemHealth(…, true) derives the UI checkbox flags
 * from the stored values. On submit, adjustSystemHealth(…, false) clears stored values whose flags
 * are off, and the result is then saved through the portal.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.data.DefaultSystemHealthCheckConfiguration;
import com.bellator.identity.common.data.DefineableProductHealthCheckComponent;
import com.bellator.identity.common.data.HealthLevelConfiguration;
import com.bellator.identity.common.data.OsHealthCheckConfiguration;
import com.bellator.identity.common.data.OsPatchHealthCheckComponent;
import com.bellator.identity.common.data.RemediationHealthCheckComponent;
import com.bellator.identity.common.data.ScanningHealthCheckComponent;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.IPListConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.UrlConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BasePolicyHealthForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.converter.HealthProductDefinitionListConverter;

import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import wicket.markup.html.form.ChoiceRenderer;
import wicket.markup.html.form.FormComponent;
import wicket.markup.html.form.HiddenField;
import wicket.markup.html.form.IChoiceRenderer;
import wicket.markup.html.form.TextArea;
import wicket.markup.html.form.TextField;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.IModel;
import wicket.util.convert.IConverter;

/**
 * Only the extra wiring lives here; the component fields such as winHighAV_scan_ntype or
 * linMedFW_software come from the base class and must already exist when this constructor runs.
 */
public class PolicyHealthForm extends BasePolicyHealthForm {
	static final long serialVersionUID = 1L;

	// Unit codes: minutes, hours, days, months
	private static List SCAN_UNIT_CHOICES = Arrays.asList(new Integer[] {
			0, 1, 2, 4 });

	/**
	 * One renderer instance is shared by every dropdown; it holds no state, so sharing is
	 * harmless.
	 */
	private static IChoiceRenderer SCAN_UNIT_RENDERER = new ScanUnitRenderer();

	/**
	 * The converters are static, so every form instance shares them and they are never part of the
	 * serialized form state; the anonymous components below return them from getConverter.
	 */
	private static transient UrlConverter URL_CONVERTER = new UrlConverter();
	private static transient IPListConverter IPLIST_CONVERTER = new IPListConverter();
	private static transient HealthProductDefinitionListConverter HPDLIST_CONVERTER = 
		new HealthProductDefinitionListConverter();

	/**
	 * Runs each time the form is attached for a request, so the checkbox flags are recomputed from
	 * the persisted values before rendering. The cast requires the form's model object to be a
	 * DefaultSystemHealthCheckConfiguration.
	 */
	protected final void onAttach() {
		super.onAttach();
		getLog().debug("Attach: reload system health config");

		adjustSystemHealth((DefaultSystemHealthCheckConfiguration)getModelObject(), true);
	}

	/**
	 * The model must be a BoundCompoundPropertyModel, because every add* helper casts getModel()
	 * to that type to bind components by property path.
	 */
	public PolicyHealthForm(String componentName, IModel model) {
		super(componentName, model);

		// Each scan/update unit dropdown offers the codes 0, 1, 2, 4, which ScanUnitRenderer shows
		// as Minutes, Hours, Days and Months; the same list object backs all of them.
		this.winHighAV_scan_ntype.setChoices(SCAN_UNIT_CHOICES);
		this.winHighAV_scan_ntype.setChoiceRenderer(SCAN_UNIT_RENDERER);
		this.winHighAV_update_ntype.setChoices(SCAN_UNIT_CHOICES);
		this.winHighAV_update_ntype.setChoiceRenderer(SCAN_UNIT_RENDERER);
		this.winHighAS_scan_ntype.setChoices(SCAN_UNIT_CHOICES);
		this.winHighAS_scan_ntype.setChoiceRenderer(SCAN_UNIT_RENDERER);
		this.winHighAS_update_ntype.setChoices(SCAN_UNIT_CHOICES);
		this.winHighAS_update_ntype.setChoiceRenderer(SCAN_UNIT_RENDERER);
		
		this.winMedAV_scan_ntype.setChoices(SCAN_UNIT_CHOICES);
		this.winMedAV_scan_ntype.setChoiceRenderer(SCAN_UNIT_RENDERER);
		this.winMedAV_update_ntype.setChoices(SCAN_UNIT_CHOICES);
		this.winMedAV_update_ntype.setChoiceRenderer(SCAN_UNIT_RENDERER);
		this.winMedAS_scan_ntype.setChoices(SCAN_UNIT_CHOICES);
		this.winMedAS_scan_ntype.setChoiceRenderer(SCAN_UNIT_RENDERER);
		this.winMedAS_update_ntype.setChoices(SCAN_UNIT_CHOICES);
		this.winMedAS_update_ntype.setChoiceRenderer(SCAN_UNIT_RENDERER);
		
		// Remediation inputs exist for level keys 3 and 2 only. For example, winMedRem_WebURL
		// binds to level 3 of OS entry 0, and winLowRem_WebURL binds to level 2.
		this.addRemediationURL("winMedRem_WebURL", 
				"configurationForOs.0.healthLevelConfiguration.3.remediationHealthCheckComponent.redirectionUrl");
		this.addRemediationURL("winLowRem_WebURL", 
				"configurationForOs.0.healthLevelConfiguration.2.remediationHealthCheckComponent.redirectionUrl");
		
		this.addRemediationTextArea("winMedRem_MsgText", 
				"configurationForOs.0.healthLevelConfiguration.3.remediationHealthCheckComponent.userMessage");
		this.addRemediationTextArea("winLowRem_MsgText", 
				"configurationForOs.0.healthLevelConfiguration.2.remediationHealthCheckComponent.userMessage");

		this.macHighAV_scan_ntype.setChoices(SCAN_UNIT_CHOICES);
		this.macHighAV_scan_ntype.setChoiceRenderer(SCAN_UNIT_RENDERER);
		this.macHighAV_update_ntype.setChoices(SCAN_UNIT_CHOICES);
		this.macHighAV_update_ntype.setChoiceRenderer(SCAN_UNIT_RENDERER);
		this.macHighAS_scan_ntype.setChoices(SCAN_UNIT_CHOICES);
		this.macHighAS_scan_ntype.setChoiceRenderer(SCAN_UNIT_RENDERER);
		this.macHighAS_update_ntype.setChoices(SCAN_UNIT_CHOICES);
		this.macHighAS_update_ntype.setChoiceRenderer(SCAN_UNIT_RENDERER);

		this.macMedAV_scan_ntype.setChoices(SCAN_UNIT_CHOICES);
		this.macMedAV_scan_ntype.setChoiceRenderer(SCAN_UNIT_RENDERER);
		this.macMedAV_update_ntype.setChoices(SCAN_UNIT_CHOICES);
		this.macMedAV_update_ntype.setChoiceRenderer(SCAN_UNIT_RENDERER);
		this.macMedAS_scan_ntype.setChoices(SCAN_UNIT_CHOICES);
		this.macMedAS_scan_ntype.setChoiceRenderer(SCAN_UNIT_RENDERER);
		this.macMedAS_update_ntype.setChoices(SCAN_UNIT_CHOICES);
		this.macMedAS_update_ntype.setChoiceRenderer(SCAN_UNIT_RENDERER);

		this.addRemediationURL("macMedRem_WebURL", 
				"configurationForOs.1.healthLevelConfiguration.3.remediationHealthCheckComponent.redirectionUrl");
		this.addRemediationURL("macLowRem_WebURL", 
				"configurationForOs.1.healthLevelConfiguration.2.remediationHealthCheckComponent.redirectionUrl");
		this.addRemediationTextArea("macMedRem_MsgText", 
				"configurationForOs.1.healthLevelConfiguration.3.remediationHealthCheckComponent.userMessage");
		this.addRemediationTextArea("macLowRem_MsgText", 
				"configurationForOs.1.healthLevelConfiguration.2.remediationHealthCheckComponent.userMessage");
		
		// The lin entries configure only anti-virus dropdowns; there are no anti-spyware scan or
		// update units for OS entry 2.
		this.linHighAV_scan_ntype.setChoices(SCAN_UNIT_CHOICES);
		this.linHighAV_scan_ntype.setChoiceRenderer(SCAN_UNIT_RENDERER);
		this.linHighAV_update_ntype.setChoices(SCAN_UNIT_CHOICES);
		this.linHighAV_update_ntype.setChoiceRenderer(SCAN_UNIT_RENDERER);
		
		this.linMedAV_scan_ntype.setChoices(SCAN_UNIT_CHOICES);
		this.linMedAV_scan_ntype.setChoiceRenderer(SCAN_UNIT_RENDERER);
		this.linMedAV_update_ntype.setChoices(SCAN_UNIT_CHOICES);
		this.linMedAV_update_ntype.setChoiceRenderer(SCAN_UNIT_RENDERER);

		this.addRemediationURL("linMedRem_WebURL", 
				"configurationForOs.2.healthLevelConfiguration.3.remediationHealthCheckComponent.redirectionUrl");
		this.addRemediationURL("linLowRem_WebURL", 
				"configurationForOs.2.healthLevelConfiguration.2.remediationHealthCheckComponent.redirectionUrl");
		this.addRemediationTextArea("linMedRem_MsgText", 
				"configurationForOs.2.healthLevelConfiguration.3.remediationHealthCheckComponent.userMessage");
		this.addRemediationTextArea("linLowRem_MsgText", 
				"configurationForOs.2.healthLevelConfiguration.2.remediationHealthCheckComponent.userMessage");

		// Each hidden field carries the product definition list of one component and is nested
		// inside the matching software component, so its markup must sit inside that component's
		// markup.
		this.addHiddenProductDefinitions("win_av_high_hidden", 
				"configurationForOs.0.healthLevelConfiguration.3.antiVirusHealthCheckComponent.healthProductDefinitions",
				this.winHighAV_software);
		this.addHiddenProductDefinitions("win_as_high_hidden", 
				"configurationForOs.0.healthLevelConfiguration.3.antiSpywareHealthCheckComponent.healthProductDefinitions",
				this.winHighAS_software);
		this.addHiddenProductDefinitions("win_fw_high_hidden", 
				"configurationForOs.0.healthLevelConfiguration.3.firewallHealthCheckComponent.healthProductDefinitions",
				this.winHighFW_software);

		this.addHiddenProductDefinitions("win_av_med_hidden", 
				"configurationForOs.0.healthLevelConfiguration.2.antiVirusHealthCheckComponent.healthProductDefinitions",
				this.winMedAV_software);
		this.addHiddenProductDefinitions("win_as_med_hidden", 
				"configurationForOs.0.healthLevelConfiguration.2.antiSpywareHealthCheckComponent.healthProductDefinitions",
				this.winMedAS_software);
		this.addHiddenProductDefinitions("win_fw_med_hidden", 
				"configurationForOs.0.healthLevelConfiguration.2.firewallHealthCheckComponent.healthProductDefinitions",
				this.winMedFW_software);

		this.addHiddenProductDefinitions("mac_av_high_hidden", 
				"configurationForOs.1.healthLevelConfiguration.3.antiVirusHealthCheckComponent.healthProductDefinitions",
				this.macHighAV_software);
		this.addHiddenProductDefinitions("mac_as_high_hidden", 
				"configurationForOs.1.healthLevelConfiguration.3.antiSpywareHealthCheckComponent.healthProductDefinitions",
				this.macHighAS_software);
		this.addHiddenProductDefinitions("mac_fw_high_hidden", 
				"configurationForOs.1.healthLevelConfiguration.3.firewallHealthCheckComponent.healthProductDefinitions",
				this.macHighFW_software);

		this.addHiddenProductDefinitions("mac_av_med_hidden", 
				"configurationForOs.1.healthLevelConfiguration.2.antiVirusHealthCheckComponent.healthProductDefinitions",
				this.macMedAV_software);
		this.addHiddenProductDefinitions("mac_as_med_hidden", 
				"configurationForOs.1.healthLevelConfiguration.2.antiSpywareHealthCheckComponent.healthProductDefinitions",
				this.macMedAS_software);
		this.addHiddenProductDefinitions("mac_fw_med_hidden", 
				"configurationForOs.1.healthLevelConfiguration.2.firewallHealthCheckComponent.healthProductDefinitions",
				this.macMedFW_software);

		// OS entry 2 gets hidden fields only for anti-virus and firewall, matching the missing
		// anti-spyware dropdowns above.
		this.addHiddenProductDefinitions("lin_av_high_hidden", 
				"configurationForOs.2.healthLevelConfiguration.3.antiVirusHealthCheckComponent.healthProductDefinitions",
				this.linHighAV_software);
		this.addHiddenProductDefinitions("lin_fw_high_hidden", 
				"configurationForOs.2.healthLevelConfiguration.3.firewallHealthCheckComponent.healthProductDefinitions",
				this.linHighFW_software);

		this.addHiddenProductDefinitions("lin_av_med_hidden", 
				"configurationForOs.2.healthLevelConfiguration.2.antiVirusHealthCheckComponent.healthProductDefinitions",
				this.linMedAV_software);
		this.addHiddenProductDefinitions("lin_fw_med_hidden", 
				"configurationForOs.2.healthLevelConfiguration.2.firewallHealthCheckComponent.healthProductDefinitions",
				this.linMedFW_software);

		// Make sure that any previous quarantining is disabled
		Collection<OsHealthCheckConfiguration> osConfigs = IManagerApplication
			.getIdentitySystemDomain(this)
			.getSystemHealthLevelConfiguration().getOsConfigurations().values();
		
		// Works on the configuration obtained from the identity system domain rather than on this
		// form's model object, and sets quarantined to false on every health level of every OS
		// entry.
		for (OsHealthCheckConfiguration osConfig : osConfigs) {
			for (HealthLevelConfiguration healthCfg : osConfig.getHealthLevelConfigurations().values()) {
				healthCfg.getRemediationHealthCheckComponent().setQuarantined(false);
			}
		}
	}
	
	/**
	 * The field is typed to URL and uses URL_CONVERTER to turn the submitted text into the bound
	 * redirectionUrl property.
	 */
	private void addRemediationURL(String id, String binding) {
		TextField textfield = new TextField(id, URL.class) {
			public IConverter getConverter() {
				return URL_CONVERTER;
			}
		};
		
		((BoundCompoundPropertyModel)this.getModel()).bind(textfield, binding);				
		this.add(textfield);
	}

	/**
	 * A plain text area with no custom converter, bound to the remediation user message.
	 */
	private void addRemediationTextArea(String id, String binding) {
		TextArea textarea = new TextArea(id);
		((BoundCompoundPropertyModel)this.getModel()).bind(textarea, binding);				
		this.add(textarea);
	}

	/**
	 * Like addRemediationTextArea, but IPLIST_CONVERTER converts between the text and the bound
	 * list of IP addresses.
	 */
	private void addQuarantineArea(String id, String binding) {
		TextArea textarea = new TextArea(id) {
			public IConverter getConverter() {
				return IPLIST_CONVERTER;
			}
		};
		((BoundCompoundPropertyModel)this.getModel()).bind(textarea, binding);				
		this.add(textarea);
	}

	/**
	 * The hidden field converts between its string value and the product definition list through
	 * HPDLIST_CONVERTER. It is added to parent when one is given, so its id is resolved within
	 * that component; with a null parent it goes directly on the form.
	 */
	private void addHiddenProductDefinitions(String id, String binding, FormComponent parent) {
		HiddenField field = new HiddenField(id) {
			public IConverter getConverter() {
				return HPDLIST_CONVERTER;
			}
		};
		
		((BoundCompoundPropertyModel)this.getModel()).bind(field, binding);				

		if (parent != null) {
			getLog().debug("Radiogroup model " + parent.getId() + ": " + parent.getModelObjectAsString());
			
			parent.add(field);
		}
		else {
			this.add(field);
		}
	}

	public void initializeForm() {
		super.initializeForm();
	}

	/**
	 * Prunes unused values first, then stores the whole configuration on the portal and saves the
	 * portal. Any exception is logged and shown as a form error message instead of being rethrown,
	 * so the page stays on the form.
	 */
	protected void onSubmit() {
		try {
			DefaultSystemHealthCheckConfiguration defSysHCC = 
				(DefaultSystemHealthCheckConfiguration)this.getModelObject();
			
			// Must run before the save: it nulls or zeroes the values whose checkboxes are
			// unchecked, so those values are not persisted.
			this.adjustSystemHealth(defSysHCC, false);
			
			DataObjectConfigurationService cfgService = IManagerApplication
				.getIdentitySystemDomain(this).getDataObjectConfigurationService();

			getLog().debug("Saving System Health Config" + defSysHCC.toString());

			DefaultPortal portal = cfgService.getPortal();
			portal.setDefaultSystemHealthCheckConfiguration(defSysHCC);
			cfgService.save(portal);
		} catch (Exception e) {
			getLog().error("Failed to save System Health Config", e);
			this.error("Failed to save System Health Config");
		}
	}
		
	/**
	 * Visits every health level of every OS entry; a null OS map does nothing. In loading mode
	 * flags are derived from the stored data; in saving mode the stored data is trimmed to match
	 * the flags. For example, a level whose anti-virus scan time is 0 loads with its periodic-scan
	 * flag false, and if the user leaves it unchecked, saving keeps the time at 0.
	 */
	private void adjustSystemHealth(DefaultSystemHealthCheckConfiguration healthCheckCfg, boolean loading) {
		if (healthCheckCfg.getOsConfigurations() != null) {
			for (Iterator osIt = healthCheckCfg.getOsConfigurations().entrySet().iterator(); osIt.hasNext(); ) {
				OsHealthCheckConfiguration osHCC = (OsHealthCheckConfiguration)((Map.Entry)osIt.next()).getValue();
				for (Iterator hlIt = osHCC.getHealthLevelConfigurations().entrySet().iterator(); hlIt.hasNext(); ) {
					HealthLevelConfiguration hlCfg = (HealthLevelConfiguration)((Map.Entry)hlIt.next()).getValue();
					
					// Periodic scanning is the one rule that needs a separate method per
					// direction; the remaining helpers take the loading flag themselves.
					if (loading) {
						// When loading from the db, reset the periodic scheduled scan flags
						adjustPeriodicFlag(hlCfg.getAntiVirusHealthCheckComponent());
						adjustPeriodicFlag(hlCfg.getAntiSpywareHealthCheckComponent());
					}
					else {
						adjustTimeForScanningHealthCheckComponents(hlCfg.getAntiVirusHealthCheckComponent());
						adjustTimeForScanningHealthCheckComponents(hlCfg.getAntiSpywareHealthCheckComponent());
					}
					adjustProductDefinitionsFlag(hlCfg.getAntiVirusHealthCheckComponent(), loading);
					adjustProductDefinitionsFlag(hlCfg.getAntiSpywareHealthCheckComponent(), loading);					
					adjustProductDefinitionsFlag(hlCfg.getFirewallHealthCheckComponent(), loading);
					adjustRemediationComponent(hlCfg.getRemediationHealthCheckComponent(), loading);
					adjustOSPatchFlag(hlCfg.getOsPatchHealthCheckComponent(), loading);
				}
			}
		}
	}
	
	/**
	 * Skipped when the level has no OS patch component.
	 */
	private void adjustOSPatchFlag(OsPatchHealthCheckComponent osphcc, boolean loading) {
		if (osphcc != null) {
			// Loading sets active = autoUpdateRequired || patchesAppliedRequired. For example,
			// true and false give active = true.
			if (loading) {
				// If we are loading up then set the flag based on the retrieved 
				// db values - i.e. is one of the components true?
				osphcc.setActive(osphcc.isAutoUpdateRequired() ||
						osphcc.isPatchesAppliedRequired());
			}
			else {
				// If we are saving then if flag is not set remove db values so that the 
				// component defaults to never required
				if (!osphcc.isActive()) {
					// When the component is inactive on save, both requirements are forced to
					// false together, so on the next load active is derived as false again.
					osphcc.setAutoUpdateRequired(false);
					osphcc.setPatchesAppliedRequired(false);
				}
			}
		}		
	}

	/**
	 * Skipped when the level has no remediation component.
	 */
	private void adjustRemediationComponent(RemediationHealthCheckComponent rhcc, boolean loading) {
		if (rhcc != null) {
			if (loading) {
				// When loading the flags mirror whether the relating parts of the remediation
				// are defined or not
				Collection ips = rhcc.getAllowableIpAddresses();
				// When the IP list is null, quarantined is left unchanged, for example at the
				// false value set by the constructor's loop. An empty list sets it to false, and
				// any entry sets it to true.
				if (ips != null)
					rhcc.setQuarantined(!ips.isEmpty());
				
				// userMessageShown follows whatever StringUtil.defined reports for the message,
				// and webPageShown is true whenever a redirection URL is present.
				rhcc.setUserMessageShown(StringUtil.defined(rhcc.getUserMessage()));
				rhcc.setWebPageShown(rhcc.getRedirectionUrl() != null);
			}
			else {
				// If the flags are not set then reset the relating parts of the remediation
				// to null so that only those set are persisted
				if (!rhcc.isQuarantined())
					rhcc.setAllowableIpAddresses(null);
				
				// Each flag guards exactly one value: an unchecked flag nulls only its own part,
				// and the other parts are saved as entered.
				if (!rhcc.isUserMessageShown())
					rhcc.setUserMessage(null);

				if (!rhcc.isWebPageShown())
					rhcc.setRedirectionUrl(null);
			}
		}
	}
	
	/**
	 * Applies to the anti-virus, anti-spyware and firewall components alike; a null component is
	 * skipped.
	 */
	private void adjustProductDefinitionsFlag(DefineableProductHealthCheckComponent shcc, boolean loading) {
		if (shcc != null) {
			if (loading) {
				// If we are loading up then set the flag based on the retrieved 
				// db values - i.e. are there values present?
				getLog().debug("Setting specific product flag - " + shcc.toString());
				
				// A null list and an empty list both give false; a list with one definition gives
				// true.
				shcc.setSpecificHealthProductsRequired(
						shcc.getHealthProductDefinitions() != null &&
						!shcc.getHealthProductDefinitions().isEmpty());
			}
			else {
				// If we are saving then if flag is not set reset the product
				// definitions to null so that db values are removed
				if (!shcc.isSpecificHealthProductsRequired()) {
					// Only the definitions are cleared. A checked flag with an empty list is saved
					// as the empty list, and that list loads back with the flag false.
					getLog().debug("Setting product defs to null - " + shcc.toString());
					shcc.setHealthProductDefinitions(null);
				}
			}
		}
	}
	
	/**
	 * Runs only on save and is the counterpart of adjustPeriodicFlag.
	 */
	private void adjustTimeForScanningHealthCheckComponents(ScanningHealthCheckComponent shcc) {
		if (shcc != null) {
			getLog().debug("Reseting times for " + shcc.toString());

			// The times have a base value of zero when not set, so the components
			// will never be fired off for this component. If the updates or 
			// scans have not been selected then return this scan time to zero.
			if (!shcc.isPeriodicScanRequired())
				shcc.setMaximumTimeSinceLastScan(0);

			// The two time limits are handled independently; clearing one flag does not touch the
			// other time.
			if (!shcc.isPeriodicDefinitionUpdateRequired())
				shcc.setMaximumTimeSinceDefinitionUpdate(0);
		}
	}
	
	/**
	 * Runs only on load. The flags are derived from the times alone: a scan time of 30 gives
	 * periodicScanRequired = true, and a time of 0 or less gives false.
	 */
	private void adjustPeriodicFlag(ScanningHealthCheckComponent shcc) {
		if (shcc != null) {
			getLog().debug("Reseting periodic flags for " + shcc.toString());

			// When loading from db reset the flags to match the db times set. The times have a base 
			// value of zero when not set, so the components will never be fired off for this component. 
			// If greater than zero set the flag.
			shcc.setPeriodicScanRequired(shcc.getMaximumTimeSinceLastScan() > 0);
			shcc.setPeriodicDefinitionUpdateRequired(shcc.getMaximumTimeSinceDefinitionUpdate() > 0);
		}
	}

	/**
	 * Turns the unit codes into labels for the dropdowns. Code 3 has no case, and any other
	 * unlisted Integer also renders as the empty string.
	 */
	final static class ScanUnitRenderer extends ChoiceRenderer {
		public ScanUnitRenderer() {
		}

		public Object getDisplayValue(Object object) {
			// The argument must be an Integer: any other type causes a ClassCastException, and
			// null fails when it is unboxed for the switch.
			switch ((Integer) object) {
			case 0:
				return "Minutes";
			case 1:
				return "Hours";
			case 2:
				return "Days";
			case 4:
				return "Months";
			}
			return "";
		}
	}
}
