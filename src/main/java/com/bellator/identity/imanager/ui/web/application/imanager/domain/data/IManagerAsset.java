/*
 * Wraps a Node from the shared data layer so the web UI can use it as a Node while also reaching
 * the UI's data factory and domain manager. Almost every Node getter and setter forwards straight
 * to the wrapped object, which the base class holds and exposes through getInnerDataObject, so any
 * write through this wrapper lands on that object at once. getGroups differs: it re-wraps each
 * returned group through the data object factory. The class also adds helpers that turn the
 * hardware, operating system, boot time and BIOS date data into strings for display. The display
 * helpers look up their messages through Wicket StringResourceModel, using the component passed in
 * to resolve them.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.common.net.CidrBlock;
import com.bellator.identity.common.data.CpuInformation;
import com.bellator.identity.common.data.CustomField;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.DataObjectUpdateListener;
import com.bellator.identity.common.data.DisplayInformation;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.ExternalDeviceInformation;
import com.bellator.identity.common.data.GpuInformation;
import com.bellator.identity.common.data.HardwareInformation;
import com.bellator.identity.common.data.HealthCheckResult;
import com.bellator.identity.common.data.Interface;
import com.bellator.identity.common.data.Key;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.OsInformation;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.common.data.ServerRole;
import com.bellator.identity.common.data.SystemHealthCheckConfiguration;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.data.UserAccount;
import com.bellator.identity.common.data.VirtualDisk;
import com.bellator.identity.common.data.VirtualManagementSystem;
import com.bellator.identity.common.data.VmHost;
import com.bellator.identity.common.data.VmType;
import com.bellator.identity.common.data.Windows11Compatibility;
import com.bellator.identity.common.data.stats.DexConfiguration;
import com.bellator.identity.common.data.stats.FileWriteDetail;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DomainManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.AssetObjectLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DomainManagerProvider;

import java.net.InetAddress;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.jce.PKCS10CertificationRequest;

import wicket.Component;
import wicket.model.StringResourceModel;

/**
 * Generic parameter Node fixes the type the base class stores as the inner data object, so the
 * casts to Node throughout this class match that type. The class holds no fields of its own beyond
 * the static day length below: all state lives in the inner node or in the base class.
 */
public class IManagerAsset extends AbstractIManagerDomainMember<Node> implements Node {
        
    /**
     * Milliseconds in one day: 1000 * 60 * 60 * 24 = 86,400,000. This product is computed in int
     * arithmetic and fits well below the int limit of about 2.1 billion before it is widened to
     * long. getAge divides a millisecond difference by it to get whole days.
     */
    static long MILLISECS_PER_DAY = 1000 * 60 * 60 * 24;
   
    /**
     * Any of the three factory and provider arguments is handed on to the base class as given;
     * only domainManagerProvider is checked for null here.
     */
    public IManagerAsset(
        Node innerNode,
        AssetObjectLoaderProvider assetObjectLoaderProvider,
        IManagerDataObjectFactory iManagerDataObjectFactory,
        DomainManagerProvider domainManagerProvider
    ) {
        // The conditional picks a provider first and then calls getDomainManager on it at once, so
        // the base class receives a DomainManager, never the provider itself. With a null provider
        // the fallback lookup runs during construction, so the application's identity system
        // domain must already be reachable when an asset is wrapped this way.
        super(
            innerNode,
            assetObjectLoaderProvider,
            iManagerDataObjectFactory,
            ((domainManagerProvider != null)
                ? domainManagerProvider
                : new DomainManagerProvider() {
                    // Fallback provider used only when the caller passed null. It reads the domain
                    // manager from the application-wide identity system domain. In this
                    // constructor it is called exactly once, straight after it is created.
                    @Override
                    public DomainManager getDomainManager() {
                        return IManagerApplication.getIdentitySystemDomain().getDomainManager();
                    }
                }).getDomainManager()
        );
    }
    
    /**
     * Gets the set of TraceRoute ports.
     * @return Collection of traceroute ports.
     */
    @Override
    public Set<Integer> getTraceroutePorts() {
        // Returns the inner node's set as that node hands it out. This method makes no copy of its
        // own, so a caller that edits the result works on whatever the inner node returned.
        return ((Node) getInnerDataObject()).getTraceroutePorts();
    }

    /**
     * Sets the TraceRoute ports. 
     * @param traceroutePorts collection of traceroute ports
     */
    @Override
    public void setTraceroutePorts(Set<Integer> traceroutePorts) {
        ((Node) getInnerDataObject()).setTraceroutePorts(traceroutePorts);
    }

    /**
     *  @return  the serverRoles
     */
    @Override
    public Set<ServerRole> getServerRoles() {
        // The setter parameter is named serverRoleIds but holds ServerRole objects, and it is
        // passed to the inner node unchanged.
        return ((Node) getInnerDataObject()).getServerRoles();
    }

    /**
     *  @param serverRoleIds The serverRoles to set.
     */
    @Override
    public void setServerRoles(Set<ServerRole> serverRoleIds) {
        ((Node) getInnerDataObject()).setServerRoles(serverRoleIds);
    }
    
    /**
     * A nullable Long is passed through as is, so a null here clears the value on the inner node,
     * if that node accepts null.
     */
    @Override
    public void setDriverStatisticsOptions(Long driverStatisticsOptions) {
        ((Node) getInnerDataObject()).setDriverStatisticsOptions(driverStatisticsOptions);
    }

    @Override
    public Long getDriverStatisticsOptions() {
        return ((Node) getInnerDataObject()).getDriverStatisticsOptions();
    }

    /**
     * The CID retention period and the maximum upload count below are primitive ints, so neither
     * can be null here, unlike the boxed Integer settings elsewhere in this class.
     */
    @Override
    public int getCidRetentionPeriodDays() {
        return ((Node) getInnerDataObject()).getCidRetentionPeriodDays();
    }

    @Override
    public void setCidRetentionPeriodDays(int cidRetentionPeriodDays) {
        ((Node) getInnerDataObject()).setCidRetentionPeriodDays(cidRetentionPeriodDays);
    }

    @Override
    public int getCidMaxUploadCount() {
        return ((Node) getInnerDataObject()).getCidMaxUploadCount();
    }

    @Override
    public void setCidMaxUploadCount(int cidMaxUploadCount) {
        ((Node) getInnerDataObject()).setCidMaxUploadCount(cidMaxUploadCount);
    }

    @Override
    public String getHardwareType() {
        return ((Node) getInnerDataObject()).getHardwareType();
    }

    @Override
    public void setHardwareType(String hardwareType) {
        ((Node) getInnerDataObject()).setHardwareType(hardwareType);
    }

    /**
     * Reaches the inner node through getInnerAsset instead of an inline cast. Both return the same
     * object, so the two styles used across this class behave the same way.
     */
    @Override
    public Collection<CidrBlock> getAdvancedWhitelist() {
        return getInnerAsset().getAdvancedWhitelist();
    }

    @Override
    public void setAdvancedWhitelist(Collection<CidrBlock> whitelist) {
        getInnerAsset().setAdvancedWhitelist(whitelist);
    }

    @Override
    public boolean isIgnoreGlobalDriverChanges() {
        return ((Node) getInnerDataObject()).isIgnoreGlobalDriverChanges();
    }

    @Override
    public void setIgnoreGlobalDriverChanges(boolean ignoreGlobalDriverChanges) {
        ((Node) getInnerDataObject()).setIgnoreGlobalDriverChanges(ignoreGlobalDriverChanges);
    }

    @Override
    public Integer getStatisticsCollectionInterval() {
        return ((Node) getInnerDataObject()).getStatisticsCollectionInterval();
    }

    @Override
    public void setStatisticsCollectionInterval(Integer statsCollectionInterval) {
        ((Node) getInnerDataObject()).setStatisticsCollectionInterval(statsCollectionInterval);
    }

    /**
     * Copies values from obj into the inner node, not into this wrapper. The resetOwnedChildren
     * flag is forwarded unchanged, and the inner node decides what it means.
     */
    @Override
    public void setValues(DataObject obj, boolean resetOwnedChildren) {
        ((Node) getInnerDataObject()).setValues(obj, resetOwnedChildren);
    }

    /**
     * Tests only whether the inner node has a virtual management system. A non-null value gives
     * true; a null one gives false. No other field of the node is consulted.
     */
    public boolean hasDomain() {
        return (((Node)getInnerDataObject()).getVirtualManagementSystem()) != null;
    }
    
    /**
     * Returns the same object as getInnerDataObject, already cast to Node. Callers can use it to
     * reach the unwrapped node directly.
     */
    public Node getInnerAsset() {
        return (Node) getInnerDataObject();
    }
    
    @Override
    public String getActivationCode() {
        return ((Node) getInnerDataObject()).getActivationCode();
    }

    @Override
    public String getDescription() {
        return ((Node) getInnerDataObject()).getDescription();
    }

    @Override
    public String getFQMN() {
        return ((Node) getInnerDataObject()).getFQMN();
    }

    /**
     * Groups are the one collection this class re-wraps. Each NodeGroup from the inner node is
     * passed through the data object factory, so callers get UI-side wrappers instead of the raw
     * groups.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Collection<NodeGroup> getGroups() {
        // The inner collection is iterated without a null check, so this method expects the inner
        // node to return a non-null collection. An empty collection yields an empty list.
        Collection<NodeGroup> nodeGroups = ((Node)getInnerDataObject()).getGroups();
        // A fresh ArrayList is built on each call. Adding to or removing from the returned list
        // does not change the inner node's groups, and setting groups has to go through the inner
        // node.
        Collection<NodeGroup> wrappedNodeGroups = new ArrayList<NodeGroup>();
        
        // Wrapping keeps the inner node's iteration order and one wrapper per element, so
        // duplicates in the inner collection stay duplicated.
        for (NodeGroup nodeGroup : nodeGroups) {
            wrappedNodeGroups.add(
                getIManagerDataObjectFactory().wrapNodeGroup(
                    nodeGroup
                )
            );
        }
        
        // Each call builds a new list with new wrapper calls, so two calls can return different
        // list objects for the same groups.
        return wrappedNodeGroups;
    }

    @Override
    public Integer getHardwareMatchPercentage() {
        return ((Node) getInnerDataObject()).getHardwareMatchPercentage();
    }

    @Override
    public HealthCheckResult getHealthCheckResult() {
        return ((Node) getInnerDataObject()).getHealthCheckResult();
    }

    @Override
    public int getIDriverUpdateInterval() {
        return ((Node) getInnerDataObject()).getIDriverUpdateInterval();
    }

    @Override
    public X509Certificate getIHostCertificate() {
        return ((Node) getInnerDataObject()).getIHostCertificate();
    }

    @Override
    public PKCS10CertificationRequest getIHostCertificateRequest() {
        return ((Node) getInnerDataObject()).getIHostCertificateRequest();
    }

    @Override
    public int getIHostConfig() {
        return ((Node) getInnerDataObject()).getIHostConfig();
    }

    @Override
    public Date getIHostConfigUpdateTime() {
        return ((Node) getInnerDataObject()).getIHostConfigUpdateTime();
    }

    @Override
    public String getIHostVersion() {
        return ((Node) getInnerDataObject()).getIHostVersion();
    }

    /**
     * Unlike getGroups, the interfaces come back as the inner node returns them, with no pass
     * through the data object factory.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Set<Interface> getInterfaces() {
        return ((Node) getInnerDataObject()).getInterfaces();
    }

    @Override
    public Key getKey() {
        return ((Node) getInnerDataObject()).getKey();
    }

    @Override
    public Date getLastContact() {
        return ((Node) getInnerDataObject()).getLastContact();
    }
    
    @Override
    public Date getLastReportSeenStartDate() {
        return ((Node) getInnerDataObject()).getLastReportSeenStartDate();
    }
    
    @Override
    public Date getLastReportSeenEndDate() {
        return ((Node) getInnerDataObject()).getLastReportSeenEndDate();
    }

    @Override
    public int getLastKnownHealth() {
        return ((Node) getInnerDataObject()).getLastKnownHealth();
    }

    @Override
    public Interface getManagementInterface() {
        return ((Node) getInnerDataObject()).getManagementInterface();
    }

    /**
     * Carries the inner interface's deprecation mark and still forwards the call, so existing
     * callers keep working but compile with a deprecation warning.
     */
    @Override
    @Deprecated
    public InetAddress getManagementIp() {
        return ((Node) getInnerDataObject()).getManagementIp();
    }

    @Override
    public Integer getSid() {
        return ((Node) getInnerDataObject()).getSid();
    }

    @Override
    public SystemHealthCheckConfiguration getSystemHealthCheckConfiguration() {
        return ((Node) getInnerDataObject()).getSystemHealthCheckConfiguration();
    }

    @Override
    public VmType getVmType() {
        return ((Node) getInnerDataObject()).getVmType();
    }

    @Override
    public void setActivationCode(String activationCode) {
        ((Node) getInnerDataObject()).setActivationCode(activationCode);
    }

    @Override
    public void setDescription(String description) {
        ((Node) getInnerDataObject()).setDescription(description);
    }

    @Override
    public void setFQMN(String fqmn) {
        ((Node) getInnerDataObject()).setFQMN(fqmn);
    }

    @Override
    public void setHardwareMatchPercentage(Integer hardwareMatchPercentage) {
        ((Node) getInnerDataObject()).setHardwareMatchPercentage(hardwareMatchPercentage);        
    }

    @Override
    public void setHealthCheckResult(HealthCheckResult healthResult) {
        ((Node) getInnerDataObject()).setHealthCheckResult(healthResult);
    }
    
    @Override
    public void setIDriverUpdateInterval(int updateInterval) {
        ((Node) getInnerDataObject()).setIDriverUpdateInterval(updateInterval);
    }

    @Override
    public void setIHostCertificate(X509Certificate certificate) {
        ((Node) getInnerDataObject()).setIHostCertificate(certificate);
    }

    @Override
    public void setIHostCertificateRequest(PKCS10CertificationRequest certRequest) {
        ((Node) getInnerDataObject()).setIHostCertificateRequest(certRequest);
    }

    @Override
    public void setIHostConfig(int ihostConfig) {
        ((Node) getInnerDataObject()).setIHostConfig(ihostConfig);
    }

    @Override
    public void setIHostConfigUpdateTime(Date ihostConfigUpdateTime) {
        ((Node) getInnerDataObject()).setIHostConfigUpdateTime(ihostConfigUpdateTime);
    }

    @Override
    public void setIHostVersion(String ihostVersion) {
        ((Node) getInnerDataObject()).setIHostVersion(ihostVersion);
    }

    @Override
    public void setInterfaces(Set<Interface> interfaces) {
        ((Node) getInnerDataObject()).setInterfaces(interfaces);
    }

    @Override
    public void setKey(Key key) {
        ((Node) getInnerDataObject()).setKey(key);
    }

    @Override
    public void setLastContact(Date lastContact) {
        ((Node) getInnerDataObject()).setLastContact(lastContact);
    }
    
    @Override
    public void setLastReportSeenStartDate(Date lastReportSeenStartDate) {
        ((Node) getInnerDataObject()).setLastReportSeenStartDate(lastReportSeenStartDate);
    }
    
    @Override
    public void setLastReportSeenEndDate(Date lastReportSeenEndDate) {
        ((Node) getInnerDataObject()).setLastReportSeenEndDate(lastReportSeenEndDate);
    }

    @Override
    public void setLastKnownHealth(int lastKnownHealth) {
        ((Node) getInnerDataObject()).setLastKnownHealth(lastKnownHealth);
    }
    
    @Override
    public void setSid(Integer sid) {
        ((Node) getInnerDataObject()).setSid(sid);
    }

    @Override
    public void setSystemHealthCheckConfiguration(SystemHealthCheckConfiguration systemHealthCheckConfig) {
        ((Node) getInnerDataObject()).setSystemHealthCheckConfiguration(systemHealthCheckConfig);
    }

    @Override
    public void setVmType(VmType vmType) {
        ((Node) getInnerDataObject()).setVmType(vmType);        
    }

    /**
     * Name, status, type, enabled flag and virtual management system below all live on the inner
     * node. This wrapper adds no validation or conversion before forwarding them.
     */
    @Override
    public String getName() {
        return ((Node) getInnerDataObject()).getName();
    }

    @Override
    public int getStatus() {
        return ((Node) getInnerDataObject()).getStatus();
    }

    @Override
    public PolicyNodeType getType() {
        return ((Node) getInnerDataObject()).getType();
    }

    @Override
    public VirtualManagementSystem getVirtualManagementSystem() {
        return ((Node) getInnerDataObject()).getVirtualManagementSystem();
    }

    @Override
    public boolean isEnabled() {
        return ((Node) getInnerDataObject()).isEnabled();
    }

    /**
     * The parameter named active is forwarded as the enabled flag, so true enables the node.
     */
    @Override
    public void setEnabled(boolean active) {
        ((Node) getInnerDataObject()).setEnabled(active);
    }
    
    @Override
    public void setName ( String name ){
        ((Node) getInnerDataObject()).setName(name);
    }

    @Override
    public void setStatus(int status) {
        ((Node) getInnerDataObject()).setStatus(status);
    }

    @Override
    public void setType(PolicyNodeType type) {
        ((Node) getInnerDataObject()).setType(type);
    }

    @Override
    public void setVirtualManagementSystem(VirtualManagementSystem vms) {
        ((Node) getInnerDataObject()).setVirtualManagementSystem(vms);
    }

    @Override
    public Date getDeleteTime() {
        return ((Node) getInnerDataObject()).getDeleteTime();
    }

    @Override
    public void setDeleteTime(Date deleteTime) {
        ((Node) getInnerDataObject()).setDeleteTime(deleteTime);
    }

    @Override
    public String getAuditMessage() {
        return ((Node) getInnerDataObject()).getAuditMessage();
    }

    @Override
    public Date getCreationTime() {
        return ((Node) getInnerDataObject()).getCreationTime();
    }

    @Override
    public Date getUpdateTime() {
        return ((Node) getInnerDataObject()).getUpdateTime();
    }

    @Override
    public void setCreationTime(Date creationTime) {
        ((Node) getInnerDataObject()).setCreationTime(creationTime);
    }

    @Override
    public void setUpdateTime(Date updateTime) {
        ((Node) getInnerDataObject()).setUpdateTime(updateTime);
    }

    /**
     * Listeners are registered on the inner node, not on this wrapper. Events that the inner node
     * fires reach them, including events raised through fireDataObjectUpdateEvent below.
     */
    @Override
    public void addDataObjectUpdateListener(DataObjectUpdateListener listener) {
        ((Node) getInnerDataObject()).addDataObjectUpdateListener(listener);
    }

    /**
     * Fires the inner node's update event. Only listeners added to the inner node, directly or
     * through addDataObjectUpdateListener here, are notified.
     */
    @Override
    public void fireDataObjectUpdateEvent() {
        ((Node) getInnerDataObject()).fireDataObjectUpdateEvent();
    }

    /**
     * The id, version, dirty status and priority all read from and write to the inner node, so the
     * wrapper and the raw node always report the same identity values.
     */
    @Override
    public int getId() {
        return ((Node) getInnerDataObject()).getId();
    }

    /**
     * Raw Map types are kept to match the Node interface, and the unchecked suppression silences
     * the resulting warning. Entries are not converted here.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Map getTransientValues() {
        return ((Node) getInnerDataObject()).getTransientValues();
    }

    @Override
    public boolean isSystemObject() {
        return ((Node) getInnerDataObject()).isSystemObject();
    }

    @Override
    public void removeDataObjectUpdateListener(
        DataObjectUpdateListener listener) {
        ((Node) getInnerDataObject()).removeDataObjectUpdateListener(listener);
    }

    @Override
    public void setId(int id) {
        ((Node) getInnerDataObject()).setId(id);
    }

    @Override
    public void setSystemObject(boolean systemObject) {
        ((Node) getInnerDataObject()).setSystemObject(systemObject);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setTransientValues(Map transientValues) {
        ((Node) getInnerDataObject()).setTransientValues(transientValues);        
    }

    /**
     * The showChildren flag is ignored. The result is always the inner node's plain toString,
     * whatever value is passed.
     */
    public String toString(boolean showChildren) {
        return ((Node) getInnerDataObject()).toString();
    }

    /**
     * Ordering is decided by the inner node's compareTo. other is handed on unchanged, so
     * comparing against another wrapper passes that wrapper object, not its inner node.
     */
    @Override
    public int compareTo(Object other) {
        return ((Node) getInnerDataObject()).compareTo(other);
    }

    @Override
    public Integer getVersion() {
        return ((Node) getInnerDataObject()).getVersion();
    }

    @Override
    public void setVersion(Integer version) {
        ((Node) getInnerDataObject()).setVersion(version);
    }

    @Override
    public int getDirtyStatusId() {
        return ((Node) getInnerDataObject()).getDirtyStatusId();
    }

    @Override
    public void setDirtyStatusId(int dirtyStatusId) {
        ((Node) getInnerDataObject()).setDirtyStatusId(dirtyStatusId);
    }

    @Override
    public int getPriority() {
        return ((Node) getInnerDataObject()).getPriority();
    }

    @Override
    public void setPriority(int priority) {
        ((Node) getInnerDataObject()).setPriority(priority);
    }

    @Override
    public Date getImportTime() {
        return ((Node) getInnerDataObject()).getImportTime();
    }

    @Override
    public void setImportTime(Date date) {
        ((Node) getInnerDataObject()).setImportTime(date);
    }

    /**
     * Returns whatever the inner node's clone returns. This method builds no new IManagerAsset, so
     * the copy comes back without this class's factory or domain manager attached.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return ((Node) getInnerDataObject()).clone();
    }

    @Override
    public Date getRegistrationTime() {
        return ((Node) getInnerDataObject()).getRegistrationTime();
    }

    @Override
    public void setRegistrationTime(Date registrationTime) {
        ((Node) getInnerDataObject()).setRegistrationTime(registrationTime);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<VirtualDisk> getDisks() {
        return ((Node) getInnerDataObject()).getDisks();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setDisks(Set<VirtualDisk> disks) {
        ((Node) getInnerDataObject()).setDisks(disks);
    }

    /**
     * The single VM host is forwarded on its own. This class does not keep it consistent with the
     * set returned by getVmHosts.
     */
    @Override
    public VmHost getVmHost() {
        return getInnerAsset().getVmHost();
    }

    @Override
    public void setVmHost(VmHost vmHost) {
        getInnerAsset().setVmHost(vmHost);
    }

    @Override
    public Date getLastBootTime() {
        return getInnerAsset().getLastBootTime();
    }

    @Override
    public void setLastBootTime(Date lastBootTime) {
        getInnerAsset().setLastBootTime(lastBootTime);
    }

    @Override
    public OsInformation getOsInformation() {
        return ((Node) getInnerDataObject()).getOsInformation();
    }
    
    @Override
    public void setOsInformation(OsInformation osInformation) {
        ((Node) getInnerDataObject()).setOsInformation(osInformation);
    }

    @Override
    public Date getBiosDate() {
        return ((Node) getInnerDataObject()).getBiosDate();
    }

    @Override
    public void setBiosDate(Date biosDate) {
        ((Node) getInnerDataObject()).setBiosDate(biosDate);
    }

    /**
     * Each display helper below calls this once, keeps the result in a local variable and tests it
     * for null, so hardware information may be absent without causing an error.
     */
    @Override
    public HardwareInformation getHardwareInformation() {
        return ((Node) getInnerDataObject()).getHardwareInformation();
    }

    @Override
    public void setHardwareInformation(
            HardwareInformation hardwareInformation) {
        ((Node) getInnerDataObject())
                .setHardwareInformation(hardwareInformation);
    }

    /**
     * Builds one localized line per CPU and joins them. Each line gets the model, the speed in
     * GHz, the core count and the logical core count. The component passed in sets where Wicket
     * looks up the message text.
     */
    public String getCpuDisplayString(Component comp) {
        String cpuInfo = "";
        HardwareInformation hInfo = getHardwareInformation();
        // An empty string comes back when there is no hardware information or no CPU collection.
        // An empty collection also gives an empty string, because the loop never runs.
        if (hInfo != null && hInfo.getCpus() != null) {
            for (CpuInformation cpu : hInfo.getCpus()) {
                // The speed is converted from MHz to GHz: 2400 becomes 2400f / 1000.0 = 2.4. When
                // the logical core count is null, the physical core count fills that slot too, so
                // a 4-core CPU with no logical count reports 4 and 4.
                cpuInfo += new StringResourceModel(
                        "IManagerMachineInspectorPage.CPU_INFO", comp, null,
                        new Object[] {
                                cpu.getModel(),
                                cpu.getSpeedMhz().floatValue() / 1000.0,
                                cpu.getCoreCount(),
                                (cpu.getLogicalCoreCount() != null) ? cpu
                                        .getLogicalCoreCount()
                                        .shortValue() : cpu
                                        .getCoreCount() }).getString();
                // A separator follows every CPU entry, including the last, so the result ends with
                // a separator whenever at least one CPU is listed.
                cpuInfo += new StringResourceModel(
                        "IManagerMachineInspectorPage.SEPARATOR", comp, null)
                        .getString();
            }
        }
        return cpuInfo;
    }

    /**
     * Formats the total memory as one localized value in GB, with no separator. For example 16384
     * MB gives 16384 / 1024.0 = 16.0 and 1536 MB gives 1.5.
     */
    public String getMemoryDisplayString(Component comp) {
        String memInfo = "";
        HardwareInformation hInfo = getHardwareInformation();
        // Without hardware information or a memory size, the result stays an empty string.
        if (hInfo != null && hInfo.getMemoryMb() != null) {
            memInfo += new StringResourceModel(
                    "IManagerMachineInspectorPage.MEM_INFO", comp, null,
                    new Object[] { (hInfo.getMemoryMb() / 1024.0) }).getString();
        }
        return memInfo;
    }

    /**
     * Builds one entry per GPU from its model, core speed and memory speed. The speeds are passed
     * as raw MHz, unlike the CPU speed, which is converted to GHz.
     */
    public String getGpuDisplayString(Component comp) {
        String gpuInfo = "";
        HardwareInformation hInfo = getHardwareInformation();
        if (hInfo != null && hInfo.getGpus() != null) {
            for (GpuInformation gpu : hInfo.getGpus()) {
                gpuInfo += new StringResourceModel(
                        "IManagerMachineInspectorPage.GPU_INFO", comp, null,
                        new Object[] { gpu.getModel(),
                                gpu.getSpeedMhz(),
                                gpu.getMemorySpeedMhz() }).getString();
                // As with CPUs, a separator is appended after every GPU, including the last one.
                gpuInfo += new StringResourceModel(
                        "IManagerMachineInspectorPage.SEPARATOR", comp, null)
                        .getString();
            }
        }
        return gpuInfo;
    }

    /**
     * Builds one entry per display. Width and height are always included; make, model, serial
     * number and size are added only when present; and a separator ends each display's entry.
     */
    public String getMonitorDisplayString(Component comp) {
        String monitorInfo = "";
        HardwareInformation hInfo = getHardwareInformation();
        if (hInfo != null && hInfo.getDisplays() != null) {
            for (DisplayInformation di : hInfo.getDisplays()) {
                // getDimensions is read without a null check, so each display entry needs
                // dimensions before this helper can format it.
                monitorInfo += new StringResourceModel(
                        "IManagerMachineInspectorPage.MONITOR_INFO", comp,
                        null, new Object[] { (di.getDimensions().getWidth()), (di.getDimensions().getHeight()) })
                        .getString();

                // StringUtils.isNotEmpty treats both null and the empty string as absent, so a
                // blank make adds nothing. Model and serial number below follow the same rule.
                if (StringUtils.isNotEmpty(di.getMake())) {
                    monitorInfo += new StringResourceModel(
                            "IManagerMachineInspectorPage.MONITOR_MAKE", comp,
                            null, new Object[] { di.getMake() }).getString();
                }
                if (StringUtils.isNotEmpty(di.getModel())) {
                    monitorInfo += new StringResourceModel(
                            "IManagerMachineInspectorPage.MONITOR_MODEL", comp,
                            null, new Object[] { di.getModel() }).getString();
                }
                if (StringUtils.isNotEmpty(di.getSerialNumber())) {
                    monitorInfo += new StringResourceModel(
                            "IManagerMachineInspectorPage.MONITOR_SERIAL",
                            comp, null, new Object[] { di.getSerialNumber() }).getString();
                }
                // The size is an object tested only for null, so any non-null size, including
                // zero, is shown.
                if (di.getSizeInches() != null) {
                    monitorInfo += new StringResourceModel(
                            "IManagerMachineInspectorPage.MONITOR_SIZE", comp,
                            null, new Object[] { di.getSizeInches() }).getString();
                }
                // The separator is added after the optional parts, so it closes every display's
                // entry however many of those parts were present.
                monitorInfo += new StringResourceModel(
                        "IManagerMachineInspectorPage.SEPARATOR", comp, null)
                        .getString();
            }
        }
        return monitorInfo;
    }

    /**
     * Unlike the other hardware helpers, this formats a single summary with the local printer
     * count and the network printer count. It has no per-item loop and no separator.
     */
    public String getPrinterDisplayString(Component comp) {
        String printerInfo = "";
        HardwareInformation hInfo = getHardwareInformation();
        if (hInfo != null && hInfo.getPrinterInformation() != null) {
            // Plain assignment replaces the empty default. Without printer information the method
            // returns the empty string.
            printerInfo = new StringResourceModel(
                    "IManagerMachineInspectorPage.PRINTER_INFO", comp, null,
                    new Object[] {
                            hInfo.getPrinterInformation().getLocalCount(),
                            hInfo.getPrinterInformation().getNetworkCount() })
                    .getString();
        }
        return printerInfo;
    }

    /**
     * One entry per external device, from its type and description, each followed by a separator.
     * With no device collection the result is an empty string.
     */
    public String getExternalDeviceDisplayString(Component comp) {
        String extDevInfo = "";
        HardwareInformation hInfo = getHardwareInformation();
        if (hInfo != null && hInfo.getExternalDevices() != null) {
            for (ExternalDeviceInformation edi : hInfo.getExternalDevices()) {
                extDevInfo += new StringResourceModel(
                        "IManagerMachineInspectorPage.DEVICE_INFO", comp, null,
                        new Object[] { edi.getType(), edi.getDescription() })
                        .getString();
                extDevInfo += new StringResourceModel(
                        "IManagerMachineInspectorPage.SEPARATOR", comp, null)
                        .getString();

            }
        }
        return extDevInfo;
    }

    /**
     * Returns the machine age in whole days since the BIOS date, or a localized "not available"
     * text when a VM type is set. An empty string comes back when there is neither a VM type nor a
     * BIOS date.
     */
    public String getAge(Component comp) {
        String age = "";
        // getVmType is declared as VmType, so instanceof is true exactly when the value is
        // non-null. Any VM type therefore produces the "not available" text, and the BIOS date is
        // not consulted.
        if (this.getVmType() instanceof VmType) {
            age = new StringResourceModel(
                    "applicationDomain.siteDomainRoot.constants.genericUI.notAvailable",
                    comp, null).getString();
        } else if (this.getBiosDate() != null) {
            // The difference in milliseconds is divided as long integers, so part days are
            // dropped. A BIOS date 1,000,000,000 ms ago gives 1,000,000,000 / 86,400,000 = 11.
            // Adding the long to an empty string makes the text "11".
            age += (new Date().getTime() - this.getBiosDate().getTime())
                    / MILLISECS_PER_DAY;
            // A space and the localized word for days follow the number, so the example becomes
            // "11" plus a space and that word.
            age += " "
                    + new StringResourceModel(
                            "applicationDomain.siteDomainRoot.constants.genericUI.days",
                            comp, null).getString();
        }
        return age;
    }

    /**
     * Returns the operating system description, or an empty string when there is no OS
     * information. The component parameter is not used here.
     */
    public String getOsDisplayString(Component comp) {
        String os = "";
        OsInformation osInfo = getOsInformation();
        if (osInfo != null) {
            // The description is returned as it is, so a null description gives a null result even
            // though OS information exists.
            os = osInfo.getDescription();
        }
        return os;
    }

    /**
     * The number of auto-delete days is a primitive int passed straight through, so zero is a
     * valid stored value and is not treated as unset here.
     */
    @Override
    public int getNumAutoDeleteDays() {
        return ((Node) getInnerDataObject()).getNumAutoDeleteDays();
    }

    /**
     * @param days
     *            the numAutoDeleteDays to set
     */
    @Override
    public void setNumAutoDeleteDays(int days) {
        ((Node) getInnerDataObject()).setNumAutoDeleteDays(days);
    }

    /**
     * The list of network test servers is forwarded as a List, which keeps order and allows
     * duplicates, unlike the Set-based filters further down.
     */
    @Override
    public List<String> getNetworkTestServers() {
        return ((Node) getInnerDataObject()).getNetworkTestServers();
    }

    @Override
    public void setNetworkTestServers(List<String> servers) {
        ((Node) getInnerDataObject()).setNetworkTestServers(servers);
    }
    
    /**
     * The setter for the list of user document extensions
     * @param userDocExtensions Extensions to set
     */
    @Override
    public void setUserDocExtensions(List<String> userDocExtensions) {
        getInnerAsset().setUserDocExtensions(userDocExtensions);
    }

    /**
     * The setter for the list of user document folders
     * @param userDocFolders Folders to set
     */
    @Override
    public void setUserDocFolders(List<String> userDocFolders) {
        getInnerAsset().setUserDocFolders(userDocFolders);
    }

    /**
     * The getter for the list of user document extensions
     * @return the user document extensions
     */
    @Override
    public List<String> getUserDocExtensions() {
        return getInnerAsset().getUserDocExtensions();
    }

    /**
     * The getter for the list of user document folders
     * @return the user document folders
     */
    @Override
    public List<String> getUserDocFolders() {
        return getInnerAsset().getUserDocFolders();
    }

    /**
     * The nullable pending inspection report count is read through getInnerAsset, which returns
     * the same object as the cast used by most methods.
     */
    @Override
    public Integer getPendingInspectionReportCount() {
        return getInnerAsset().getPendingInspectionReportCount();
    }

    @Override
    public void setPendingInspectionReportCount(Integer pendingInspectionReportCount) {
        getInnerAsset().setPendingInspectionReportCount(pendingInspectionReportCount);
    }
    
    @Override
    public Integer getStatisticsNumberOfProcesses() {
        return ((Node) getInnerDataObject()).getStatisticsNumberOfProcesses();
    }

    @Override
    public void setStatisticsNumberOfProcesses(Integer statNumberOfProcesses) {
        ((Node) getInnerDataObject()).setStatisticsNumberOfProcesses(statNumberOfProcesses);
        
    }

    /**
     * The domain object type, DN, domain and identifier below are forwarded unchanged. This
     * wrapper does not check that they agree with one another.
     */
    @Override
    public int getDomainObjectType() {
        return ((Node) getInnerDataObject()).getDomainObjectType();
    }

    @Override
    public void setDomainObjectType(int type) {
        ((Node) getInnerDataObject()).setDomainObjectType(type);
    }

    @Override
    public String getDN() {
        return ((Node) getInnerDataObject()).getDN();
    }

    @Override
    public Domain getDomain() {
        return ((Node) getInnerDataObject()).getDomain();
    }

    @Override
    public String getIdentifier() {
        return ((Node) getInnerDataObject()).getIdentifier();
    }

    @Override
    public void setDN(String dn) {
        ((Node) getInnerDataObject()).setDN(dn);
    }

    @Override
    public void setDomain(Domain d) {
        ((Node) getInnerDataObject()).setDomain(d);
    }

    @Override
    public void setIdentifier(String identifier) {
        ((Node) getInnerDataObject()).setIdentifier(identifier);
    }

    @Override
    public String getUniqueOsIdentifier() {
        return ((Node) getInnerDataObject()).getUniqueOsIdentifier();
    }

    @Override
    public void setUniqueOsIdentifier(String uniqueOsId) {
        ((Node) getInnerDataObject()).setUniqueOsIdentifier(uniqueOsId);
    }

    /**
     * Computes the uptime as whole seconds between the last boot and the last contact, not up to
     * the current time.
     */
    public Long getUpTimeSeconds() {
        // When either date is missing, the method returns 0 instead of null, so a zero result can
        // mean an unknown uptime as well as a real zero.
        if (((Node) getInnerDataObject()).getLastContact() != null &&
                ((Node) getInnerDataObject()).getLastBootTime() != null) {
            // Milliseconds are divided by 1000 as longs, dropping the fraction. A boot at
            // 1,000,000 ms and a last contact at 1,330,500 ms give 330,500 / 1000 = 330. A boot
            // time later than the last contact gives a negative result.
            return (((Node) getInnerDataObject()).getLastContact().getTime() -
                    ((Node) getInnerDataObject()).getLastBootTime().getTime()) / 1000L;
        }
        else { // No last contact or boot time known
            return 0L;
        }
    }

    /**
     * The set of VM hosts is stored separately from the single host of getVmHost. Setting one
     * through this wrapper does not change the other.
     */
    @Override
    public Set<VmHost> getVmHosts() {
        return ((Node) getInnerDataObject()).getVmHosts();
    }

    @Override
    public void setVmHosts(Set<VmHost> vmHost) {
        ((Node) getInnerDataObject()).setVmHosts(vmHost);
    }

    /**
     * The custom field map is forwarded as a whole. Entries are keyed by CustomField objects, so
     * lookups depend on how those objects compare for equality.
     */
    @Override
    public void setCustomFields(Map<CustomField, String> customFields) {
        ((Node) getInnerDataObject()).setCustomFields(customFields);
    }

    @Override
    public Map<CustomField, String> getCustomFields() {
        return ((Node) getInnerDataObject()).getCustomFields();
    }

    @Override
    public Integer getCollectorGroupId() {
        return ((Node) getInnerDataObject()).getCollectorGroupId();
    }

    @Override
    public void setCollectorGroupId(Integer collectorGroupId) {
        ((Node) getInnerDataObject()).setCollectorGroupId(collectorGroupId);
    }
    
    @Override
    public Integer getOptimizationProfileId() {
        return ((Node) getInnerDataObject()).getOptimizationProfileId();
    }

    @Override
    public void setOptimizationProfileId(Integer optimizationProfileId) {
        ((Node) getInnerDataObject()).setOptimizationProfileId(optimizationProfileId);
    }

    @Override
    public Set<String> getOptimizationProfileExcludePaths() {
        return ((Node) getInnerDataObject()).getOptimizationProfileExcludePaths();
    }

    @Override
    public void setOptimizationProfileExcludePaths(
            Set<String> optimizationProfileExcludePaths) {
        ((Node) getInnerDataObject()).setOptimizationProfileExcludePaths(optimizationProfileExcludePaths);
    }

    @Override
    public Set<String> getOptimizationProfileExcludeProcs() {
        return ((Node) getInnerDataObject()).getOptimizationProfileExcludeProcs();
    }

    @Override
    public void setOptimizationProfileExcludeProcs(
            Set<String> optimizationProfileExcludeProcs) {
        ((Node) getInnerDataObject()).setOptimizationProfileExcludeProcs(optimizationProfileExcludeProcs);
    }

    /**
     * The activity logging and memory trimming flags are primitive booleans, so they always hold a
     * value, unlike the Boolean file-write settings below.
     */
    @Override
    public boolean isOptimizationProfileActivityLogging() {
        return ((Node) getInnerDataObject()).isOptimizationProfileActivityLogging();
    }

    @Override
    public void setOptimizationProfileActivityLogging(
            boolean optimizationProfileActivityLogging) {
        ((Node) getInnerDataObject()).setOptimizationProfileActivityLogging(optimizationProfileActivityLogging);
    }

    @Override
    public boolean isOptimizationProfileMemoryTrimming() {
        return ((Node) getInnerDataObject()).isOptimizationProfileMemoryTrimming();
    }

    /**
     * Gives an inverted view of the memory trimming flag. It returns true when trimming is off,
     * and it reads the same inner field as isOptimizationProfileMemoryTrimming.
     */
    public boolean isOptimizationProfileMemoryTrimmingDisabled() {
        return !((Node) getInnerDataObject()).isOptimizationProfileMemoryTrimming();
    }

    @Override
    public void setOptimizationProfileMemoryTrimming(
            boolean optimizationProfileMemoryTrimming) {
        ((Node) getInnerDataObject()).setOptimizationProfileMemoryTrimming(optimizationProfileMemoryTrimming);
    }

    /**
     * Writes the inverse of its argument to the shared memory trimming field, so passing true
     * turns trimming off. It and the direct setter overwrite each other.
     */
    public void setOptimizationProfileMemoryTrimmingDisabled(boolean optimizationProfileMemoryTrimmingDisabled) {
        ((Node) getInnerDataObject()).setOptimizationProfileMemoryTrimming(!optimizationProfileMemoryTrimmingDisabled);        
    }

    /**
     * The event log names, levels and ids are three separate sets. Each is forwarded on its own,
     * with no cross-check between them.
     */
    @Override
    public Set<String> getEventLogLogs() {
        return ((Node) getInnerDataObject()).getEventLogLogs();
    }

    @Override
    public void setEventLogLogs(
            Set<String> eventLogLogs) {
        ((Node) getInnerDataObject()).setEventLogLogs(eventLogLogs);
    }
    
    @Override
    public Set<String> getEventLogLevels() {
        return ((Node) getInnerDataObject()).getEventLogLevels();
    }

    @Override
    public void setEventLogLevels(
            Set<String> eventLogLevels) {
        ((Node) getInnerDataObject()).setEventLogLevels(eventLogLevels);
    }
    
    @Override
    public Set<String> getEventLogIds() {
        return ((Node) getInnerDataObject()).getEventLogIds();
    }

    @Override
    public void setEventLogIds(
            Set<String> eventLogIds) {
        ((Node) getInnerDataObject()).setEventLogIds(eventLogIds);
    }

    /**
     * The raise, lower and terminate lists are independent sets. This wrapper does not stop one
     * entry from appearing in more than one of them.
     */
    @Override
    public Set<String> getOptimizationProfileRaiseList() {
        return ((Node) getInnerDataObject()).getOptimizationProfileRaiseList();
    }

    @Override
    public void setOptimizationProfileRaiseList(
            Set<String> opRaiseList) {
        ((Node) getInnerDataObject()).setOptimizationProfileRaiseList(opRaiseList);
    }

    @Override
    public Set<String> getOptimizationProfileLowerList() {
        return ((Node) getInnerDataObject()).getOptimizationProfileLowerList();
    }

    @Override
    public void setOptimizationProfileLowerList(
            Set<String> opLowerList) {
        ((Node) getInnerDataObject()).setOptimizationProfileLowerList(opLowerList);
    }
        
    @Override
    public Set<String> getOptimizationProfileTerminateList() {
        return ((Node) getInnerDataObject()).getOptimizationProfileTerminateList();
    }

    @Override
    public void setOptimizationProfileTerminateList(
            Set<String> opTerminateList) {
        ((Node) getInnerDataObject()).setOptimizationProfileTerminateList(opTerminateList);
    }

    /**
     * The host name and type details below are forwarded through getInnerAsset, which returns the
     * same object as the casts elsewhere.
     */
    @Override
    public String getVmHostName() {
        return getInnerAsset().getVmHostName();
    }

    @Override
    public void setVmHostName(String s) {
        getInnerAsset().setVmHostName(s);        
    }

    @Override
    public String getTypeDetails() {
        return getInnerAsset().getTypeDetails();
    }

    @Override
    public void setTypeDetails(String s) {
        getInnerAsset().setTypeDetails(s);
    }

    /**
     * The process, remote port, IP address, subnet and domain filters are each forwarded as plain
     * string sets. No parsing or format check is done here.
     */
    @Override
    public Set<String> getApplicationProcessFilter() {
        return ((Node) getInnerDataObject()).getApplicationProcessFilter();
    }

    @Override
    public void setApplicationProcessFilter(
            Set<String> applicationProcessFilter) {
        ((Node) getInnerDataObject()).setApplicationProcessFilter(applicationProcessFilter);        
    }

    @Override
    public Set<String> getRemotePortFilter() {
        return ((Node) getInnerDataObject()).getRemotePortFilter();
    }

    @Override
    public void setRemotePortFilter(
            Set<String> remotePortFilter) {
        ((Node) getInnerDataObject()).setRemotePortFilter(remotePortFilter);
    }

    @Override
    public Set<String> getIPAddressFilter() {
        return ((Node) getInnerDataObject()).getIPAddressFilter();
    }

    @Override
    public void setIPAddressFilter(Set<String> ipAddressFilter) {
        ((Node) getInnerDataObject()).setIPAddressFilter(ipAddressFilter);
    }

    @Override
    public Set<String> getSubnetFilter() {
        return ((Node) getInnerDataObject()).getSubnetFilter();
    }

    @Override
    public void setSubnetFilter(Set<String> subnetFilter) {
        ((Node) getInnerDataObject()).setSubnetFilter(subnetFilter);
    }

    @Override
    public Set<String> getDomainFilter() {
        return ((Node) getInnerDataObject()).getDomainFilter();
    }

    @Override
    public void setDomainFilter(Set<String> domainFilter) {
        ((Node) getInnerDataObject()).setDomainFilter(domainFilter);
    }

    /**
     * The last remote connection source is an InetAddress passed through unchanged. A null clears
     * it only if the inner node accepts null.
     */
    @Override
    public InetAddress getLastRemoteConnectionSource() {
        return ((Node) getInnerDataObject()).getLastRemoteConnectionSource();
    }

    @Override
    public void setLastRemoteConnectionSource(
            InetAddress lastRemoteConnectionSource) {
        ((Node) getInnerDataObject()).setLastRemoteConnectionSource(lastRemoteConnectionSource);        
    }

    /**
     * Unlike getGroups, this group is returned raw, without a pass through the data object
     * factory, so callers get the inner node's own NodeGroup object.
     */
    @Override
    public NodeGroup getCidPropertiesGroup() {
        return ((Node) getInnerDataObject()).getCidPropertiesGroup();
    }

    @Override
    public void setCidPropertiesGroup(NodeGroup group) {
        ((Node) getInnerDataObject()).setCidPropertiesGroup(group);
    }

    /**
     * Local accounts are forwarded as a Collection, with no wrapping of each UserAccount.
     */
    @Override
    public Collection<UserAccount> getLocalAccounts() {
        return ((Node) getInnerDataObject()).getLocalAccounts();
    }

    @Override
    public void setLocalAccounts(Collection<UserAccount> localAccounts) {
        ((Node) getInnerDataObject()).setLocalAccounts(localAccounts);        
    }

    /**
     * The in-place upgrade and image upgrade compatibility results are stored separately, each
     * with its own getter and setter.
     */
    @Override
    public Windows11Compatibility getWindows11InplaceUpgradeCompatibility() {
        return ((Node) getInnerDataObject()).getWindows11InplaceUpgradeCompatibility();
    }

    @Override
    public void setWindows11InplaceUpgradeCompatibility(Windows11Compatibility windows11InplaceUpgradeCompatibility) {
        ((Node) getInnerDataObject()).setWindows11InplaceUpgradeCompatibility(windows11InplaceUpgradeCompatibility);
    }

    @Override
    public Windows11Compatibility getWindows11ImageUpgradeCompatibility() {
        return ((Node) getInnerDataObject()).getWindows11ImageUpgradeCompatibility();
    }

    @Override
    public void setWindows11ImageUpgradeCompatibility(Windows11Compatibility windows11ImageUpgradeCompatibility) {
        ((Node) getInnerDataObject()).setWindows11ImageUpgradeCompatibility(windows11ImageUpgradeCompatibility);
    }

    /**
     * Read-only here: this class offers no setter for the CID properties audit message, so it can
     * only be changed on the inner node.
     */
    @Override
    public String getCidPropertiesAuditMessage() {
        return ((Node) getInnerDataObject()).getCidPropertiesAuditMessage();
    }

    /**
     * The fully qualified name is read through its own getter, separate from getFQMN above. Each
     * forwards to a different inner method.
     */
    @Override
    public String getFQName() {
        return ((Node) getInnerDataObject()).getFQName();
    }

    /**
     * The file-write detail level and process owner use nested FileWriteDetail types, while the
     * depth, callback count and login flags are boxed values that may be null.
     */
    @Override
    public FileWriteDetail.Level getProcessFileWriteDetailLevel() {
        return ((Node) getInnerDataObject()).getProcessFileWriteDetailLevel();
    }

    @Override
    public void setProcessFileWriteDetailLevel(FileWriteDetail.Level level) {
        ((Node) getInnerDataObject()).setProcessFileWriteDetailLevel(level);
    }

    @Override
    public Integer getProcessFileWriteDetailDepth() {
        return ((Node) getInnerDataObject()).getProcessFileWriteDetailDepth();
    }

    @Override
    public void setProcessFileWriteDetailDepth(Integer depth) {
        ((Node) getInnerDataObject()).setProcessFileWriteDetailDepth(depth);
        
    }

    @Override
    public Set<String> getProcessFileWriteDetailProcesses() {
        return ((Node) getInnerDataObject()).getProcessFileWriteDetailProcesses();
    }

    @Override
    public void setProcessFileWriteDetailProcesses(Set<String> processFileWriteDetailProcesses) {
        ((Node) getInnerDataObject()).setProcessFileWriteDetailProcesses(processFileWriteDetailProcesses);        
    }

    /**
     * The parameter name mentions a default, but the value is stored on this node's inner object
     * like any other setting.
     */
    @Override
    public void setProcessFileWriteDetailCallbackCount(Integer defaultProcessFileWriteDetailCallbackCount) {
        ((Node) getInnerDataObject()).setProcessFileWriteDetailCallbackCount(defaultProcessFileWriteDetailCallbackCount);        
    }

    @Override
    public Integer getProcessFileWriteDetailCallbackCount() {
        return ((Node) getInnerDataObject()).getProcessFileWriteDetailCallbackCount();
    }

    @Override
    public void setProcessFileWriteDetailCallbackAfterLogin(Boolean defaultProcessFileWriteDetailCallbackAfterLogin) {
        ((Node) getInnerDataObject()).setProcessFileWriteDetailCallbackAfterLogin(defaultProcessFileWriteDetailCallbackAfterLogin);        
    }

    @Override
    public Boolean getProcessFileWriteDetailCallbackAfterLogin() {
        return ((Node) getInnerDataObject()).getProcessFileWriteDetailCallbackAfterLogin();
    }

    @Override
    public Set<String> getProcessFileWriteDetailFolders() {
        return ((Node) getInnerDataObject()).getProcessFileWriteDetailFolders();
    }

    @Override
    public void setProcessFileWriteDetailFolders(Set<String> processFileWriteDetailFolders) {
        ((Node) getInnerDataObject()).setProcessFileWriteDetailFolders(processFileWriteDetailFolders);        
    }

    @Override
    public Boolean getProcessFileWriteDetailOnlyWhenLoggedIn() {
        return ((Node) getInnerDataObject()).getProcessFileWriteDetailOnlyWhenLoggedIn();
    }

    @Override
    public void setProcessFileWriteDetailOnlyWhenLoggedIn(Boolean processFileWriteDetailOnlyWhenLoggedIn) {
        ((Node) getInnerDataObject()).setProcessFileWriteDetailOnlyWhenLoggedIn(processFileWriteDetailOnlyWhenLoggedIn);        
    }

    @Override
    public FileWriteDetail.ProcessOwner getProcessFileWriteDetailProcessOwner() {
        return ((Node) getInnerDataObject()).getProcessFileWriteDetailProcessOwner();
    }

    @Override
    public void setProcessFileWriteDetailProcessOwner(FileWriteDetail.ProcessOwner processFileWriteDetailProcessOwner) {
        ((Node) getInnerDataObject()).setProcessFileWriteDetailProcessOwner(processFileWriteDetailProcessOwner);        
    }

    /**
     * The DEX configuration is forwarded as one object, so changing its contents after reading it
     * works on whatever instance the inner node returned.
     */
    @Override
    public DexConfiguration getDexConfiguration() {
        return ((Node) getInnerDataObject()).getDexConfiguration();
    }

    @Override
    public void setDexConfiguration(DexConfiguration dexConfig) {
        ((Node) getInnerDataObject()).setDexConfiguration(dexConfig);        
    }

    /**
     * The speed test settings below are all boxed or set types, so each one can be absent on its
     * own. This wrapper does not check start against stop offsets or validate the days of the
     * week.
     */
    @Override
    public Set<String> getSpeedTestNetworkAddresses() {
        return ((Node) getInnerDataObject()).getSpeedTestNetworkAddresses();
    }

    @Override
    public void setSpeedTestNetworkAddresses(Set<String> speedTestNetworkAddresses) {
        ((Node) getInnerDataObject()).setSpeedTestNetworkAddresses(speedTestNetworkAddresses);        
    }

    @Override
    public Integer getSpeedTestFrequencyHours() {
        return ((Node) getInnerDataObject()).getSpeedTestFrequencyHours();
    }

    @Override
    public void setSpeedTestFrequencyHours(Integer speedTestFrequencyHours) {
        ((Node) getInnerDataObject()).setSpeedTestFrequencyHours(speedTestFrequencyHours);
    }

    @Override
    public Set<Integer> getSpeedTestDaysOfWeek() {
        return ((Node) getInnerDataObject()).getSpeedTestDaysOfWeek();
    }

    @Override
    public void setSpeedTestDaysOfWeek(Set<Integer> speedTestDaysOfWeek) {
        ((Node) getInnerDataObject()).setSpeedTestDaysOfWeek(speedTestDaysOfWeek);
    }

    @Override
    public Integer getSpeedTestDayStartOffsetMin() {
        return ((Node) getInnerDataObject()).getSpeedTestDayStartOffsetMin();
    }

    @Override
    public void setSpeedTestDayStartOffsetMin(Integer speedTestDayStartOffsetMin) {
        ((Node) getInnerDataObject()).setSpeedTestDayStartOffsetMin(speedTestDayStartOffsetMin);
    }

    @Override
    public Integer getSpeedTestDayStopOffsetMin() {
        return ((Node) getInnerDataObject()).getSpeedTestDayStopOffsetMin();
    }

    @Override
    public void setSpeedTestDayStopOffsetMin(Integer speedTestDayStopOffsetMin) {
        ((Node) getInnerDataObject()).setSpeedTestDayStopOffsetMin(speedTestDayStopOffsetMin);
    }

    /**
     * The created-by, last-modified-by and deleted-by users are read-only through this wrapper,
     * because it declares no setters for them. The values come from the inner node.
     */
    @Override
    public User getCreatedBy() {
        return ((Node) getInnerDataObject()).getCreatedBy();
    }
    
    @Override
    public User getLastModifiedBy() {
        return ((Node) getInnerDataObject()).getLastModifiedBy();
    }
    
    @Override
    public User getDeletedBy() {
        return ((Node) getInnerDataObject()).getDeletedBy();
    }
}
