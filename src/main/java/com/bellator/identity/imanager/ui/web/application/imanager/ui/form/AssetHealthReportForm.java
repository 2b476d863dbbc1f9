/*
 * Builds a Wicket form that shows a node's last health check: an overall level and time, Pass/Fail
 * labels for each security category and level, and one repeating panel per category that lists
 * each reported factor's components. The constructor reads the node's HealthCheckResult and groups
 * its factors by integer type, which resolveTypePrefix maps to antivirus, antispyware, firewall or
 * updates. It then creates summary labels on the form, fills in default High and Medium labels,
 * and adds four ListViews. Each ListView's populateItem builds per-level labels through
 * createComponentLabels and createSummaryLabel, and value labels through formatResult. Their ids
 * join a category prefix, a component name and a level suffix, such as antivirusNameHigh.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.common.util.DateUtil;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.data.HealthCheckResult;
import com.bellator.identity.common.data.HealthResultFactor;
import com.bellator.identity.common.data.HealthResultFactorComponent;
import com.bellator.identity.common.data.HealthResultLevelDescriptor;
import com.bellator.identity.common.data.HealthResultSummary;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseAssetHealthReportForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.util.AssetFormUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wicket.AttributeModifier;
import wicket.MarkupContainer;
import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.markup.html.list.ListItem;
import wicket.markup.html.list.ListView;
import wicket.model.IModel;
import wicket.model.Model;

/**
 * <p>
 * The Class AssetHealthReportForm for nodes
 * </p>
 */
public class AssetHealthReportForm extends BaseAssetHealthReportForm {
  /**
   * Matched against HealthResultFactorComponent.getName() in populateItem to choose which labels a
   * component produces; components with any other name are ignored.
   */
  private static final String COMPONENT_NAME_TAG               = "Name";
  private static final String COMPONENT_VENDOR_TAG             = "Vendor";
  private static final String COMPONENT_VERSION_TAG            = "Version";
  private static final String COMPONENT_ACTIVE_TAG             = "Active";
  private static final String COMPONENT_PROTECT_TAG            = "Protect";
  private static final String COMPONENT_NOTHREATS_TAG          = "NoThreats";
  private static final String COMPONENT_LASTUPDATE_TAG         = "LastUpdate";
  private static final String COMPONENT_LASTSCAN_TAG           = "LastScan";
  private static final String COMPONENT_CHECKINGUPDATES_TAG    = "CheckingUpdates";
  private static final String COMPONENT_UPDATESAPPLIED_TAG     = "UpdatesApplied";

  /**
   * Instantiates a new asset health report form
   * 
   * @param name
   *          the name
   * @param model
   *          the data model
   */
  public AssetHealthReportForm(final String name, final IModel model) {
    super(name, model);
    // The model object must be a Node; a null model object fails on the next call.
    final Node theAsset = (Node) getModelObject();

    // May be null when no check has run; every later use of result guards against that.
    final HealthCheckResult result = theAsset.getHealthCheckResult();

    WebMarkupContainer healthPanel = new WebMarkupContainer("lastHealth");
    add(healthPanel);
    // With no result the level reads "Unknown", although the whole panel is hidden below in that
    // case.
    Label lastHealthLevel = new Label("lastHealthLevel", new Model(
        result != null ? AssetFormUtil.resolveHealthLevel(result
            .getHealthLevel()) : "Unknown"));
    healthPanel.add(lastHealthLevel);
    // Shows getResultTime() as returned, with no date formatting, or an empty string when there is
    // no result.
    Label lastHealthDate = new Label("lastHealthDate", new Model(
        result != null ? result.getResultTime() : ""));
    healthPanel.add(lastHealthDate);

    // hide the last health panel when no health check was done
    if (theAsset.getHealthCheckResult() == null) {
      healthPanel.setVisible(false);
    }

    // Falls back to an empty list so the grouping loop and all four ListViews still run with
    // nothing to show.
    Collection<HealthResultFactor> factors = (result != null && result
        .getHealthResultFactors() != null) ? result.getHealthResultFactors()
        : new ArrayList<HealthResultFactor>();
    // create a map of list of HealthResultFactor where the type is the
    // antivirus, antispyware, firewall or updates security factor
    Map<Integer, List<HealthResultFactor>> factorMap = new HashMap<Integer, List<HealthResultFactor>>();
    for (HealthResultFactor factor : factors) {
      // Factors are appended per type in the order the result returns them; re-putting the same
      // list each time is harmless.
      List<HealthResultFactor> temp = factorMap.get(factor.getType());
      if (temp == null) {
        temp = new ArrayList<HealthResultFactor>();
      }
      temp.add(factor);
      factorMap.put(factor.getType(), temp);
    }

    // Adds labels directly to the form with ids such as firewallHigh; a summary type outside 0 to
    // 3 or a level outside 1 to 3 gets an empty prefix or suffix.
    if (result != null && result.getHealthResultSummaries() != null) {
      for (HealthResultSummary summary : result.getHealthResultSummaries()) {
        for (HealthResultLevelDescriptor level : summary
            .getLevelDescriptors()) {
          createSummaryLabel(this, resolveTypePrefix(summary.getType()),
              resolveLevelSuffix(level.getLevel()), null, level.isPassed());
        }
      }
    }

    // default labels if missing
    fixMissingComponentLabels(this, resolveTypePrefix(0));
    // Runs after the summary loop because it adds only ids that container.get does not already
    // find, so summaries keep their own result and only the gaps get a default Pass.
    fixMissingComponentLabels(this, resolveTypePrefix(1));
    fixMissingComponentLabels(this, resolveTypePrefix(2));
    fixMissingComponentLabels(this, resolveTypePrefix(3));

    // create the four component antivirus, antispyware, firewall and updates
    // health panels for this node
    createFactorListView(factorMap, 0, "healthReportAntivirusFactor",
        resolveTypePrefix(0));
    // The ListView ids must match the markup; each list gets only the factors stored under its own
    // type key.
    createFactorListView(factorMap, 1, "healthReportAntispywareFactor",
        resolveTypePrefix(1));
    createFactorListView(factorMap, 2, "healthReportFirewallFactor",
        resolveTypePrefix(2));
    createFactorListView(factorMap, 3, "healthReportUpdatesFactor",
        resolveTypePrefix(3));

  }

  /**
   * Utility method to resolve the type of the factor from the relevant int
   * 
   * @param type
   *          the factor type int
   * 
   * @return the string prefix for a wicket component
   */

  private String resolveTypePrefix(int type) {
    // The returned prefix starts every label id for a category, so changing it means changing the
    // markup ids too.
    switch (type) {
    case 0:
      return "antivirus";
    case 1:
      return "antispyware";
    case 2:
      return "firewall";
    case 3:
      return "updates";
    default:
      return "";
    }
  }

  /**
   * Utility method to resolve the health classification of a factor level
   * component
   * 
   * @param level
   *          the factor level
   * 
   * @return the string suffix for a wicket component
   */

  private String resolveLevelSuffix(int level) {
    // Levels 1 to 3 become the id suffix, for example level 3 with prefix antivirus gives
    // antivirusHigh; any other level gives no suffix.
    switch (level) {
    case 1:
      return "Low";
    case 2:
      return "Medium";
    case 3:
      return "High";
    default:
      return "";
    }

  }

  /**
   * Create a summary label, e.g., antivirusHigh
   * 
   * @param container
   * @param componentPrefix
   * @param levelSuffix
   * @param expectedValue
   * @param isPassed
   */
  private void createSummaryLabel(final MarkupContainer container,
      final String componentPrefix, final String levelSuffix,
      final String expectedValue, final boolean isPassed) {
    // The label text and its CSS class both come from isPassed, as Pass/pass or Fail/fail.
    Label levelLabel = new Label((componentPrefix + levelSuffix), new Model(
        isPassed ? "Pass" : "Fail"));
    levelLabel
        .add(new AttributeModifier("class", true, new Model(isPassed ? "pass"
            : "fail")));

    // The hover title is added only when an expected value is present, for example "Expected no
    // later than …" for a date bound.
    if (StringUtil.defined(expectedValue)) {
      levelLabel.add(new AttributeModifier("title", true, new Model(
          "Expected " + expectedValue + "")));
    }

    container.add(levelLabel);
  }

  /**
   * Create component labels per level, e.g., id = antivirusNameLow
   * 
   * @param container
   * @param levelDescriptors
   * @param componentPrefix
   * @param singleExpectedValue
   */

  private void createComponentLabels(final MarkupContainer container,
      final Collection<HealthResultLevelDescriptor> levelDescriptors,
      final String componentPrefix, final boolean singleExpectedValue) {
    // A null descriptor collection adds nothing, so fixMissingComponentLabels later supplies the
    // defaults.
    if (levelDescriptors != null) {
      if (getLog().isTraceEnabled()) {
        getLog().trace("createComponentLabels componentPrefix = "
            + componentPrefix);
      }
      // Each level maps to a small map holding "passed" and "expectedValue", so several
      // descriptors at one level end up in a single label.
      Map<Integer, Map> levelResults = new HashMap();
      for (HealthResultLevelDescriptor level : levelDescriptors) {
        Map info = levelResults.get(level.getLevel());
        if (info == null) {
          info = new HashMap();
          levelResults.put(level.getLevel(), info);
        }
        // A level passes if any of its descriptors passed. For example, a failed and a passed
        // descriptor at level 3 give Pass.
        info.put("passed", info.get("passed") != null ? ((Boolean) info
            .get("passed")).booleanValue()
            || level.isPassed() : level.isPassed());

        if (StringUtil.defined(level.getExpectedValue())) {
          String expected = (String) info.get("expectedValue");
          if (StringUtil.defined(expected)) {
            // With singleExpectedValue, the first formatted expected value is kept. Otherwise
            // later ones are joined, so "A" then "B" becomes "A or B".
            if (singleExpectedValue) {
              // keep only the first expected value
            } else {
              expected += " or ";
              expected += formatExpectedValue(level.getExpectedValue());
            }
          } else {
            expected = formatExpectedValue(level.getExpectedValue());
          }
          info.put("expectedValue", expected);
        }
      }

      // Creates one label per distinct level, in HashMap key order; the order does not matter
      // because ids differ by suffix.
      for (Integer key : levelResults.keySet()) {
        createSummaryLabel(container, componentPrefix, resolveLevelSuffix(key),
            (String) levelResults.get(key).get("expectedValue"),
            (Boolean) levelResults.get(key).get("passed"));
      }
    }
  }

  /**
   * Fix missing component labels, e.g., antivirusHigh, antivirusMedium
   * 
   * @param container
   * @param componentPrefix
   */

  private void fixMissingComponentLabels(
      final MarkupContainer container,
      final String componentPrefix) {
    // Only High and Medium get defaults; a Low label exists only if a level-1 descriptor created
    // it.
    if (container.get(componentPrefix + "High") == null) {
      createSummaryLabel(container, componentPrefix, "High", null, true);
    }
    if (container.get(componentPrefix + "Medium") == null) {
      createSummaryLabel(container, componentPrefix, "Medium", null, true);
    }
  }

  /**
   * Format a result, e.g., Version 1
   * 
   * @param result
   * @return the formatted result
   */
  private String formatResult(String result) {
    // "NA" reads "Not Detected"; a value that StringUtil.defined rejects reads "Not Checked".
    if (StringUtil.defined(result)) {
      if (result.equals("NA")) {
        return "Not Detected";
      }
      try {
        // If the value parses as an XSD dateTime, it is shown in the default locale's date-time
        // format. Otherwise the parser's IllegalArgumentException leads to the raw text being
        // shown.
        Date temp = DateUtil.parseXsdDateTimeType(result);
        return DateFormat.getDateTimeInstance().format(temp);
      } catch (IllegalArgumentException e) {
        // return the original, not a date type
        return result;
      }
    }
    return "Not Checked";
  }

  /**
   * Format an expected result, e.g., no later than 12-12-2009 3:22:00PM
   * 
   * @param expectedValue
   * @return the formatted expected value
   */
  private String formatExpectedValue(String expectedValue) {
    // A leading "<" marks an upper date bound. The first "<" is removed before parsing, so "<"
    // followed by a dateTime becomes "no later than" plus the formatted date. The caller only
    // passes values already checked with StringUtil.defined.
    if (expectedValue.startsWith("<")) {
      try {
        Date temp = DateUtil
            .parseXsdDateTimeType(expectedValue.replaceFirst("<", ""));
        return "no later than "
            + DateFormat.getDateTimeInstance().format(temp);
      } catch (IllegalArgumentException e) {
        // return the original, not a date type
        return expectedValue;
      }
    }
    return expectedValue;
  }

  /**
   * Creates a security factor list view for the antivirus, antispyware,
   * firewall or updates
   * 
   * @param factorMap
   *          the factor map indexed by type
   * @param type
   *          the health factor int type
   * @param factor
   *          the name of the container, e.g., healthReportAntivirusFactor
   * @param componentPrefix
   *          the id prefix, e.g., antivirus
   * 
   */
  private void createFactorListView(
      final Map<Integer, List<HealthResultFactor>> factorMap, final int type,
      final String factor, final String componentPrefix) {
    // The cast holds because the constructor stores only ArrayList instances. A type with no
    // factors yields an empty list, so the ListView renders no items.
    ArrayList<HealthResultFactor> factors =
        factorMap.get(type) != null ? (ArrayList) factorMap.get(type)
            : new ArrayList<HealthResultFactor>();

    // populateItem runs once per factor when the list is rendered, so every label id below is
    // unique only within its own ListItem.
    ListView factorList = new ListView(factor, new Model(factors)) {
      protected void populateItem(final ListItem item) {
        HealthResultFactor factor = (HealthResultFactor) item.getModelObject();

        // The branch is chosen by the prefix string, not by the type number.
        if (componentPrefix.equals("updates")) {
          String name = "";
          String checkingUpdates = "";
          String updatesApplied = "";

          // For example, a Name component with a level-2 descriptor adds updatesNameMedium to this
          // item.
          for (HealthResultFactorComponent component : factor.getComponents()) {
            if (component.getName().equals(COMPONENT_NAME_TAG)) {
              name = component.getExistingValue();
              createComponentLabels(item, component.getLevelDescriptors(),
                  componentPrefix + "Name", false);
            } else if (component.getName().equals(COMPONENT_CHECKINGUPDATES_TAG)) {
              checkingUpdates = component.getExistingValue();
              createComponentLabels(item, component.getLevelDescriptors(),
                  componentPrefix + "CheckingUpdates", true);
            } else if (component.getName().equals(COMPONENT_UPDATESAPPLIED_TAG)) {
              updatesApplied = component.getExistingValue();
              createComponentLabels(item, component.getLevelDescriptors(),
                  componentPrefix + "UpdatesApplied", true);
            }
          }
          // Must follow the component loop so that only High and Medium ids not already created
          // get a default Pass.
          fixMissingComponentLabels(item, componentPrefix + "Name");
          fixMissingComponentLabels(item, componentPrefix + "CheckingUpdates");
          fixMissingComponentLabels(item, componentPrefix + "UpdatesApplied");

          // An undefined name or "NA" is shown as the fixed updates source name instead of going
          // through formatResult.
          item.add(new Label((componentPrefix + "Component" + "Name"),
              (StringUtil.defined(name) && !name.equals("NA")) ? name
                  : "Microsoft Windows Update"));

          item.add(new Label(
              (componentPrefix + "Component" + "CheckingUpdates"),
              formatResult(checkingUpdates)));

          item.add(new Label(
              (componentPrefix + "Component" + "UpdatesApplied"),
              formatResult(updatesApplied)));

          // Checks the raw values, so a name of "NA" still counts as reported and keeps the item
          // shown.
          if (!StringUtil.defined(name) && !StringUtil.defined(checkingUpdates)
              && !StringUtil.defined(updatesApplied)) {
            // Only this item is hidden, so the other updates factors stay shown.
            item.setVisible(false);
          }
        } else {
          // anti software and firewall
          String name = "";
          String version = "";
          String vendor = "";
          String active = "";

          // Active keeps a single expected value, while Name, Version and Vendor join several with
          // " or ".
          for (HealthResultFactorComponent component : factor.getComponents()) {
            if (component.getName().equals(COMPONENT_NAME_TAG)) {
              name = component.getExistingValue();
              createComponentLabels(item, component.getLevelDescriptors(),
                  componentPrefix + "Name", false);
            } else if (component.getName().equals(COMPONENT_VERSION_TAG)) {
              version = component.getExistingValue();
              createComponentLabels(item, component.getLevelDescriptors(),
                  componentPrefix + "Version", false);
            } else if (component.getName().equals(COMPONENT_VENDOR_TAG)) {
              vendor = component.getExistingValue();
              createComponentLabels(item, component.getLevelDescriptors(),
                  componentPrefix + "Vendor", false);
            } else if (component.getName().equals(COMPONENT_ACTIVE_TAG)) {
              active = component.getExistingValue();
              createComponentLabels(item, component.getLevelDescriptors(),
                  componentPrefix + "Active", true);
            }
          }

          // Defaults are added even when the factor had no matching component, so every id the
          // markup expects exists.
          fixMissingComponentLabels(item, componentPrefix + "Name");
          fixMissingComponentLabels(item, componentPrefix + "Version");
          fixMissingComponentLabels(item, componentPrefix + "Vendor");
          fixMissingComponentLabels(item, componentPrefix + "Active");

          // Version, Vendor and Active go through formatResult, so "NA" reads "Not Detected" and a
          // missing value reads "Not Checked".
          item.add(new Label(
              (componentPrefix + "Component" + "Name"),
              (StringUtil.defined(name) && !name.equals("NA")) ? name
                  : "Not Detected"));

          item.add(new Label((componentPrefix + "Component" + "Version"),
              formatResult(version)));

          item.add(new Label((componentPrefix + "Component" + "Vendor"),
              formatResult(vendor)));

          item.add(new Label((componentPrefix + "Component" + "Active"),
              formatResult(active)));

          // Only the anti software categories have these four extra components; firewall skips
          // them.
          if (componentPrefix.equals("antivirus")
              || componentPrefix.equals("antispyware")) {
            String protect = "";
            String noThreats = "";
            String lastScan = "";
            String lastUpdate = "";
            // A second pass over the same components, because only these two categories need
            // Protect, NoThreats, LastScan and LastUpdate.
            for (HealthResultFactorComponent component : factor.getComponents()) {
              if (component.getName().equals(COMPONENT_PROTECT_TAG)) {
                protect = component.getExistingValue();
                createComponentLabels(item, component.getLevelDescriptors(),
                    componentPrefix + "Protect", true);
              } else if (component.getName().equals(COMPONENT_NOTHREATS_TAG)) {
                noThreats = component.getExistingValue();
                createComponentLabels(item, component.getLevelDescriptors(),
                    componentPrefix + "NoThreats", true);
              } else if (component.getName().equals(COMPONENT_LASTSCAN_TAG)) {
                lastScan = component.getExistingValue();
                createComponentLabels(item, component.getLevelDescriptors(),
                    componentPrefix + "LastScan", true);
              } else if (component.getName().equals(COMPONENT_LASTUPDATE_TAG)) {
                lastUpdate = component.getExistingValue();
                createComponentLabels(item, component.getLevelDescriptors(),
                    componentPrefix + "LastUpdate", true);
              }
            }

            fixMissingComponentLabels(item, componentPrefix + "Protect");
            fixMissingComponentLabels(item, componentPrefix + "NoThreats");
            fixMissingComponentLabels(item, componentPrefix + "LastScan");
            fixMissingComponentLabels(item, componentPrefix + "LastUpdate");

            item.add(new Label((componentPrefix + "Component" + "Protect"),
                formatResult(protect)));

            item.add(new Label((componentPrefix + "Component" + "NoThreats"),
                formatResult(noThreats)));

            item.add(new Label((componentPrefix + "Component" + "LastScan"),
                formatResult(lastScan)));

            item.add(new Label((componentPrefix + "Component" + "LastUpdate"),
                formatResult(lastUpdate)));

            // hide the list when nothing was reported
            if (!StringUtil.defined(name) && !StringUtil.defined(version)
                && !StringUtil.defined(vendor) && !StringUtil.defined(active)
                && !StringUtil.defined(protect) && !StringUtil.defined(noThreats)
                && !StringUtil.defined(lastScan) && !StringUtil.defined(lastUpdate)) {
              // Here setVisible is the enclosing ListView's own, so a single factor with nothing
              // reported hides the whole list for this category, not just this item.
              setVisible(false);
            }

          } else {

            // hide the list when nothing was reported
            if (!StringUtil.defined(name) && !StringUtil.defined(version)
                && !StringUtil.defined(vendor) && !StringUtil.defined(active)) {
              // As above, this hides the firewall ListView itself when this factor reported none
              // of its four components.
              setVisible(false);
            }
          }

        }
      }
    };

    // Added to the form, so the ListView's id must be a direct child id in the form's markup.
    add(factorList);
  }
}
