/*
 * Builds the form for creating a new computer asset, pre-filling driver and inspection settings
 * from the portal defaults and saving the asset with the chosen options. The constructor caps
 * field lengths, gathers the driver settings into a hidden container, loads the portal and only
 * then wires the save and cancel buttons. Both save buttons share one handler that validates the
 * optional IP address and the update interval, copies the checkbox options onto the asset, saves
 * it and returns to the machine inventory page; either cancel button goes straight back there
 * without processing the form.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.common.net.IPValidation;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultInterface;
import com.bellator.identity.common.data.IdentityOption;
import com.bellator.identity.common.data.Interface;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseAssetNewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.util.AssetFormUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory.IManagerInventoryMachinesBetaPage;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.form.validation.StringValidator;
import wicket.model.IModel;
import wicket.model.Model;

public class AssetNewForm extends BaseAssetNewForm
{
  /**
   * These unit names must match the ones setPortal writes, and the chosen one is passed to
   * AssetFormUtil with the frequency on save.
   */
  private static final List INTERVAL_CHOICES = Arrays.asList(new String[]{"minutes","hours","days"});

  private static final List HEALTH_LEVEL_CHOICES = Arrays.asList(new String[]{"Low","Medium","High"});

  public AssetNewForm(final String componentName, final IModel model)
  {
    super(componentName, model);

    name.add(StringValidator.maximumLength(64));
    fQMN.add(StringValidator.maximumLength(255));

    final WebMarkupContainer connectorIdProperties = new WebMarkupContainer("connectorIdProperties");
    add(connectorIdProperties);
    // The container is hidden, so the driver fields placed in it are not rendered.
    connectorIdProperties.setVisible(false);

    // These defaults of 1 day stay in place when the portal has no positive update interval.
    driverUpdateFreq.setModel(new Model(new Integer(1)));
    driverUpdateFreq.setType(Integer.class);
    connectorIdProperties.add(driverUpdateFreq);

    driverUpdateType.setChoices(INTERVAL_CHOICES);
    driverUpdateType.setModel(new Model("days"));
    connectorIdProperties.add(driverUpdateType);

    connectorIdProperties.add(driverUDP);
    connectorIdProperties.add(driverUpdates);
    connectorIdProperties.add(driverTCP);
    connectorIdProperties.add(inspection);
    connectorIdProperties.add(sampleInterval);
    connectorIdProperties.add(locationDatabaseInitialized);

    //Initialize IDriver properties
    final DataObjectConfigurationService cfgService = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService();
    try
    {
      setPortal(cfgService.getPortal());
    }
    catch (ServiceException e)
    {
      getLog().error("Error", e);
      // If the portal cannot be loaded the constructor stops here, so none of the button handlers
      // below are attached and the probe buttons are not added to the container.
      return;
    }

    savePropertiesButton.setSubmitHandler(new AssetSubmitHandler());
    // Skipping default processing lets cancel leave the page without validating or updating the
    // form models.
    cancelPropertiesButton.setDefaultFormProcessing(false);
    cancelPropertiesButton.setSubmitHandler(new SubmitHandler()
    {
      @Override
      public void onSubmit()
      {
      	 cancelPropertiesButton.setResponsePage(IManagerInventoryMachinesBetaPage.class);
      }
    });

    saveProbeButton.setSubmitHandler(new AssetSubmitHandler());
    connectorIdProperties.add(saveProbeButton);
    cancelProbeButton.setDefaultFormProcessing(false);
    cancelProbeButton.setSubmitHandler(new SubmitHandler()
    {
      @Override
      public void onSubmit()
      {
      	 cancelProbeButton.setResponsePage(IManagerInventoryMachinesBetaPage.class);
      }
    });
    connectorIdProperties.add(cancelProbeButton);
  }

  /**
   * Overwrites the constructor defaults with the portal's settings; a null portal leaves every
   * default unchanged.
   */
  private void setPortal(final Portal portal)
  {
    if (portal != null)
    {
      //Set default model values based on portal
      locationDatabaseInitialized.setModel(new Model(new Boolean(portal.isLocationDataInitialized())));

      //Set the update frequency based on minutes, hours or days with suitable rounding
      int updateInterval = portal.getDefaultIDriverUpdateInterval();
      // Converts the interval in minutes to the largest whole unit with integer division, e.g. 45
      // gives 45 minutes, 150 gives 2 hours and 3000 gives 50 hours, which becomes 2 days; zero or
      // negative keeps the 1 day default.
      if (updateInterval > 0)
      {
        if (updateInterval < 60)
        {
          driverUpdateFreq.setModel(new Model(new Integer(updateInterval)));
          driverUpdateType.setModel(new Model("minutes"));
        }
        else
        if ((updateInterval / 60) < 24)
        {
          driverUpdateFreq.setModel(new Model(new Integer(updateInterval / 60)));
          driverUpdateType.setModel(new Model("hours"));
        }
        else
        {
          driverUpdateFreq.setModel(new Model(new Integer((updateInterval / 60) / 24)));
          driverUpdateType.setModel(new Model("days"));
        }
      }

      // The default host config is a bit set; each checkbox reflects whether its option flag is
      // set in it.
      int ihostConfig = portal.getDefaultIHostConfig();

      driverUDP.setModel(new Model(new Boolean(IdentityOption.UDP_ENABLED.isSet(ihostConfig))));
      driverTCP.setModel(new Model(new Boolean(IdentityOption.TCP_ENABLED.isSet(ihostConfig))));

      int statsIntervalMins = portal.getDefaultStatisticsCollectionInterval();
      // Inspection is on exactly when the default collection interval is positive; the interval
      // field shows the raw value even when it is zero.
      inspection.setModel(new Model(new Boolean(statsIntervalMins > 0)));
      sampleInterval.setType(Integer.class);
      sampleInterval.setModel(new Model(new Integer(statsIntervalMins)));

      driverUpdates.setModel(new Model(new Boolean(IdentityOption.SOFTWARE_UPDATE.isSet(ihostConfig))));
    }
  }

  /**
   * Shared by both save buttons; each validation failure records a form error and returns before
   * anything is saved.
   */
  private class AssetSubmitHandler implements SubmitHandler
  {
    public void onSubmit()
    {
      Node theAsset = (Node)AssetNewForm.this.getModelObject();

      //Try to parse out the ip address if set
      String ipAddress = (String)AssetNewForm.this.get("ipAddress").getModelObject();

      // The address is optional; when blank the asset's interfaces are left untouched.
      if (StringUtil.defined(ipAddress))
      {
        if (!IPValidation.isValidIp(ipAddress))
        {
          AssetNewForm.this.error("Invalid ip address");
          return;
        }

        try
        {
          //Give the asset a single DefaultInterface with the given address
          Set<Interface> interfaces = new HashSet<>();
          // Replaces any interfaces on the asset with a single default interface at the given
          // address.
          Interface iface = new DefaultInterface();
          iface.setIpAddress(InetAddress.getByName(ipAddress));
          interfaces.add(iface);

          theAsset.setInterfaces(interfaces);
        }
        catch(Exception e)
        {
          // Any failure resolving the address is reported as a generic address error.
          AssetNewForm.this.error("Error while using ip address");
          return;
        }
      }

      // Returns false when the frequency and unit do not form a valid interval, in which case
      // nothing is saved.
      if (!AssetFormUtil.setDriverUpdateInterval(theAsset,
          (Integer)AssetNewForm.this.driverUpdateFreq.getModelObject(),
          (String)AssetNewForm.this.driverUpdateType.getModelObject()))
      {
        AssetNewForm.this.error("Invalid update interval");
        return;
      }

      //Set Identity Options
      AssetFormUtil.setDriverOptions(theAsset,
          ((Boolean)driverUDP.getModelObject()).booleanValue(),
          ((Boolean)driverUpdates.getModelObject()).booleanValue());
      AssetFormUtil.setDriverOption(theAsset,
          IdentityOption.TCP_ENABLED, (Boolean)driverTCP.getModelObject());

      // When inspection is off, zero is saved whatever the interval field holds.
      if ((Boolean)inspection.getModelObject())
      {
        theAsset.setStatisticsCollectionInterval((Integer)sampleInterval.getModelObject());
      }
      else
      {
        theAsset.setStatisticsCollectionInterval(0);
      }

      try
      {
        IManagerApplication.getIdentitySystemDomain(AssetNewForm.this).getAssetManager().save(theAsset);
      }
      catch(ManagerException e)
      {
          // Error code 1009 means a computer with the same identity already exists
          if (e.getCause() instanceof ServiceException &&
                  ((ServiceException)e.getCause()).getErrorCode() == 1009) {
              AssetNewForm.this.error("Error occured creating the computer since a duplicate computer already exists");
          }
          else {
              AssetNewForm.this.error("Error occured creating the computer");
          }
          // Logs the cause rather than the wrapping manager exception.
          getLog().error("Error occured creating the computer", e.getCause());
          return;
      }
      // Both buttons are pointed at the inventory page because either one may have triggered this
      // shared handler.
      savePropertiesButton.setResponsePage(IManagerInventoryMachinesBetaPage.class);
      saveProbeButton.setResponsePage(IManagerInventoryMachinesBetaPage.class);
    }
  }
}
