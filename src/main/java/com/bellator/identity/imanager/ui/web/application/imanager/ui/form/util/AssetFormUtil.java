/*
 * Static helpers that copy web form choices onto a Node or Gateway. They map a numeric health
 * level to a label, convert update intervals given in hours or days, set health-check settings,
 * choose a protection level, and validate an IP address or apply it to the gateway interface named
 * "COLLECT_IF". Every driver-option change goes through setDriverOption, which reads the node's
 * current host config, passes it through the option's set or clear, and stores the result. The
 * methods that return a boolean return false when they reject the input.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.util;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.net.IPValidation;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.data.DefaultInterface;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.IdentityOption;
import com.bellator.identity.common.data.Interface;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.SystemHealthCheckConfiguration;

import java.net.InetAddress;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Provides helper functions for various form controls.
 */
public class AssetFormUtil {

    /**
     * Only setUpIp uses this logger, to record why an IP address could not be applied.
     */
    private static transient LoggingObject LOG = LoggingObject.createLog(AssetFormUtil.class);

    /**
     * Maps 1, 2 and 3 to "Low", "Medium" and "High". Any other value, including 0 and negatives,
     * gives "Unknown". These labels match the strings that setInboundProtection compares
     * healthLevel against.
     */
    public static String resolveHealthLevel(int healthLevel) {
        String lev;
        switch (healthLevel) {
            case 1:
                lev = "Low";
                break;
            case 2:
                lev = "Medium";
                break;
            case 3:
                lev = "High";
                break;
            default:
                lev = "Unknown";
        }
        return lev;
    }

    /**
     * Scales the interval by the unit named in choice: "hours" multiplies by 60 and "days" by
     * 1440. Any other choice keeps the number as given. For example, 2 with "hours" stores 120,
     * and 1 with "days" stores 1440.
     */
    public static boolean setDriverUpdateInterval(Node node, int updateInterval, String choice) {
        // A zero or negative interval is rejected before any scaling, so the node keeps its
        // previous interval.
        if (updateInterval <= 0) {
            return false;
        }
        if ("hours".equals(choice)) {
            updateInterval = (updateInterval * 60);
        } else if ("days".equals(choice)) {
            updateInterval = (updateInterval * 60 * 24);
        }
        // The minimum of 5 applies after scaling, so in practice it only rejects unscaled values.
        // For example, 3 with no unit is rejected, while 1 hour (60) passes.
        if (updateInterval < 5) {
            return false;
        }
        node.setIDriverUpdateInterval(updateInterval);
        return true;
    }

    /**
     * Writes the changed config back onto the node, so repeated calls build on each other's
     * results.
     */
    public static void setDriverOption(Node node, IdentityOption option, boolean enabled) {
        if (enabled) {
            node.setIHostConfig(option.set(node.getIHostConfig()));
        } else {
            node.setIHostConfig(option.clear(node.getIHostConfig()));
        }
    }

    /**
     * Short form for callers that only have the UDP and updates choices. Auto-install always
     * follows the updates choice, and options not named here are left as they are. The update
     * timestamp is set on every call, even if no bit changes.
     */
    public static void setDriverOptions(
            Node node,
            boolean driverUDP,
            boolean driverUpdates) {

        node.setIHostConfigUpdateTime(new Date());
        setDriverOption(node, IdentityOption.UDP_ENABLED, driverUDP);
        if (driverUpdates) {
            setDriverOption(node, IdentityOption.SOFTWARE_UPDATE, true);
            setDriverOption(node, IdentityOption.AUTO_INSTALL, true);
        } else {
            setDriverOption(node, IdentityOption.SOFTWARE_UPDATE, false);
            setDriverOption(node, IdentityOption.AUTO_INSTALL, false);
        }
    }

    /**
     * Full form. Auto-install is taken from driverUpdatesAuto only when updates are enabled. For
     * example, driverUpdates=false with driverUpdatesAuto=true still clears AUTO_INSTALL.
     */
    public static void setDriverOptions(
            Node node,
            boolean driverUDP,
            boolean driverDHCP,
            boolean driverOnDemand,
            boolean driverDebug,
            boolean driverIcon,
            boolean driverUpdates,
            boolean driverUpdatesAuto) {

        node.setIHostConfigUpdateTime(new Date());
        setDriverOption(node, IdentityOption.UDP_ENABLED, driverUDP);
        setDriverOption(node, IdentityOption.DHCP_RELAY, driverDHCP);
        setDriverOption(node, IdentityOption.CHALLENGE_RESPONSE, driverOnDemand);
        setDriverOption(node, IdentityOption.DEBUG_LOGGING_ENABLED, driverDebug);
        setDriverOption(node, IdentityOption.DISPLAY_HEALTH_ICON, driverIcon);
        if (driverUpdates) {
            setDriverOption(node, IdentityOption.SOFTWARE_UPDATE, true);
            setDriverOption(node, IdentityOption.AUTO_INSTALL, driverUpdatesAuto);
        } else {
            setDriverOption(node, IdentityOption.SOFTWARE_UPDATE, false);
            setDriverOption(node, IdentityOption.AUTO_INSTALL, false);
        }
    }

    /**
     * A non-positive interval is rejected before anything is touched. A null healthConfig skips
     * the settings block but is still assigned to the node. A disabled config keeps its earlier
     * interval and unit. The interval is stored unscaled, with its unit recorded separately.
     */
    public static boolean setHealthCheckConfig(
            Node node,
            SystemHealthCheckConfiguration healthConfig,
            boolean healthEnabled,
            int updateInterval,
            String choice) {

        if (updateInterval <= 0) {
            return false;
        }
        if (healthConfig != null) {
            healthConfig.setEnabled(healthEnabled);
            healthConfig.setLastModifiedTime(new Date());
            if (healthConfig.isEnabled()) {
                // 0 is the default unit; 1 for hours, 2 for days
                healthConfig.setIntervalUnit(0);
                // Hours and days accept an interval of 1. Only the default unit requires at least
                // 2.
                if ("hours".equals(choice)) {
                    healthConfig.setIntervalUnit(1);
                } else if ("days".equals(choice)) {
                    healthConfig.setIntervalUnit(2);
                } else if (updateInterval < 2) {
                    // This return comes after the enabled flag, the timestamp and the unit have
                    // already been written to healthConfig, but before the config is assigned to
                    // the node.
                    return false;
                }
                healthConfig.setInterval(updateInterval);
            }
        }
        node.setSystemHealthCheckConfiguration(healthConfig);
        return true;
    }

    /**
     * choice must not be null, and healthLevel must not be null when choice is "tnthealth".
     * "tnthealth" turns protection on with exactly one level set, and any level other than "High"
     * or "Medium" falls back to Low. "tnt" turns protection on with all levels cleared. Any other
     * choice clears everything.
     */
    public static void setInboundProtection(Node node, String choice, String healthLevel) {
        if (choice.equals("tnthealth")) {
            setDriverOption(node, IdentityOption.PROTECTION_ENABLED, true);
            if (healthLevel.equals("High")) {
                setDriverOption(node, IdentityOption.HEALTH_PROTECTION_HIGH, true);
                setDriverOption(node, IdentityOption.HEALTH_PROTECTION_MEDIUM, false);
                setDriverOption(node, IdentityOption.HEALTH_PROTECTION_LOW, false);
            } else if (healthLevel.equals("Medium")) {
                setDriverOption(node, IdentityOption.HEALTH_PROTECTION_HIGH, false);
                setDriverOption(node, IdentityOption.HEALTH_PROTECTION_MEDIUM, true);
                setDriverOption(node, IdentityOption.HEALTH_PROTECTION_LOW, false);
            } else {
                setDriverOption(node, IdentityOption.HEALTH_PROTECTION_HIGH, false);
                setDriverOption(node, IdentityOption.HEALTH_PROTECTION_MEDIUM, false);
                setDriverOption(node, IdentityOption.HEALTH_PROTECTION_LOW, true);
            }
        } else if (choice.equals("tnt")) {
            setDriverOption(node, IdentityOption.HEALTH_PROTECTION_HIGH, false);
            setDriverOption(node, IdentityOption.HEALTH_PROTECTION_MEDIUM, false);
            setDriverOption(node, IdentityOption.HEALTH_PROTECTION_LOW, false);
            setDriverOption(node, IdentityOption.PROTECTION_ENABLED, true);
        } else {
            setDriverOption(node, IdentityOption.HEALTH_PROTECTION_HIGH, false);
            setDriverOption(node, IdentityOption.HEALTH_PROTECTION_MEDIUM, false);
            setDriverOption(node, IdentityOption.HEALTH_PROTECTION_LOW, false);
            setDriverOption(node, IdentityOption.PROTECTION_ENABLED, false);
        }
    }

    /**
     * An undefined address, as judged by StringUtil.defined, is reported as invalid without being
     * parsed.
     */
    public static boolean validateIP(String ipAddress) {
        if (StringUtil.defined(ipAddress)) {
            return IPValidation.isValidIp(ipAddress);
        }
        return false;
    }

    /**
     * An undefined address returns true and changes nothing. An address that fails IPValidation
     * returns false. If the gateway has no interfaces, a new "COLLECT_IF" interface is added, with
     * its DNS name set to the textual address. Otherwise, the first "COLLECT_IF" entry whose
     * address differs is updated. A non-empty set without such an entry gains nothing.
     */
    public static boolean setUpIp(Gateway gw, String ipAddress) {

        if (StringUtil.defined(ipAddress)) {
            if (!IPValidation.isValidIp(ipAddress)) {
                return false;
            }
            try {
                InetAddress ipAdd = InetAddress.getByName(ipAddress);
                Set<Interface> interfaces = gw.getInterfaces();
                Interface theIface = null;
                if (interfaces == null || interfaces.size() == 0) {
                    // A null set is replaced by a new set stored on the gateway. An existing empty
                    // set is reused as it is.
                    if (interfaces == null) {
                        interfaces = new HashSet<Interface>();
                        gw.setInterfaces(interfaces);
                    }
                    theIface = new DefaultInterface();
                    theIface.setIpAddress(ipAdd);
                    theIface.setName("COLLECT_IF");
                    theIface.setDnsName(ipAdd.getHostAddress());
                    interfaces.add(theIface);
                } else {
                    Iterator<Interface> it = interfaces.iterator();
                    Interface currentIface;
                    while (it.hasNext()) {
                        currentIface = it.next();
                        // Null entries and interfaces with other names are skipped.
                        if (currentIface == null || !currentIface.getName().equals("COLLECT_IF")) {
                            continue;
                        }
                        // An entry that already has this address is passed over, and the scan
                        // continues to any later "COLLECT_IF" entry.
                        if (currentIface.getIpAddress().equals(ipAdd)) {
                            continue;
                        } else {
                            currentIface.setIpAddress(ipAdd);
                            // An existing DNS name is kept. It is only filled in when missing.
                            if (currentIface.getDnsName() == null) {
                                currentIface.setDnsName(ipAdd.getHostAddress());
                            }
                            break;
                        }
                    }
                }
            } catch (Exception ee) {
                // Any failure, such as a lookup error or a null address on a matching entry, is
                // logged and reported as false.
                LOG.error("Error setting IP: " + ipAddress, ee);
                return false;
            }
        }
        return true;
    }
}
