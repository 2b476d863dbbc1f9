/*
 * Adapts a stored node group for the management web layer by holding it as an inner data object
 * and forwarding almost every NodeGroup call to it, casting getInnerDataObject() back to NodeGroup
 * each time. The node-membership methods differ: incoming nodes go through the data object
 * factory's unwrapNode before reaching the inner group, and getMembers passes each outgoing node
 * through wrapNode. Callers therefore see wrapped nodes while the inner group holds unwrapped
 * ones. The node count is not read from the inner group but asked of the asset manager, which is
 * looked up from its provider on every call. The only field declared here is that provider. Group
 * values are read from and written to the inner group, so a set followed by a get through this
 * class returns whatever the inner group stores.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.common.net.CidrBlock;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.DataObjectUpdateListener;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.data.User;
import com.bellator.identity.common.data.VirtualManagementSystem;
import com.bellator.identity.common.data.stats.DexConfiguration;
import com.bellator.identity.common.data.stats.FileWriteDetail;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.AssetManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.DomainManagerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.NodeGroupObjectLoaderProvider;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends a base typed on NodeGroup and also implements NodeGroup, so an instance can be passed
 * anywhere a NodeGroup is expected. Each method still casts getInnerDataObject() to NodeGroup,
 * which relies on the constructor having received a NodeGroup as the inner object.
 */
public class IManagerNodeGroup extends AbstractIManagerDomainMember<NodeGroup> implements
        NodeGroup {

    /**
     * Kept so getNodeCount can fetch the asset manager at call time rather than holding one
     * manager captured at construction. It is assigned once in the constructor; if a null provider
     * is passed, getNodeCount throws NullPointerException while the forwarding methods keep
     * working.
     */
    private AssetManagerProvider assetManagerProvider = null;

    /**
     * The domain manager is resolved from its provider once, here, and the result is handed to the
     * superclass. The asset manager provider is instead stored and queried on each call. A later
     * change in what the domain provider returns therefore does not reach this instance, but a
     * change in what the asset provider returns does.
     */
    public IManagerNodeGroup(NodeGroup innerNodeGroup, NodeGroupObjectLoaderProvider nodeGroupObjectLoaderProvider, AssetManagerProvider assetManagerProvider, IManagerDataObjectFactory iManagerDataObjectFactory, DomainManagerProvider domainManagerProvider) {
        super(innerNodeGroup, nodeGroupObjectLoaderProvider,iManagerDataObjectFactory,domainManagerProvider.getDomainManager());
        this.assetManagerProvider = assetManagerProvider;
    }

    /**
     * Returns the inner group's set as received, with no copy made here. Whether changes to the
     * returned set affect the group depends on the inner implementation, and the same holds for
     * the set given to the setter below.
     */
    public Set<Integer> getTraceroutePorts() {
        return ((NodeGroup)getInnerDataObject()).getTraceroutePorts();
    }

    public void setTraceroutePorts( Set<Integer> traceroutePorts ) {
        ((NodeGroup)getInnerDataObject()).setTraceroutePorts( traceroutePorts );
    }

    /**
     * Exposes the inner group directly. Nodes given to it are stored exactly as passed, skipping
     * the unwrapping that addNode, removeNode and setMembers perform on this class.
     */
    public NodeGroup getInnerNodeGroup() {
        return (NodeGroup)getInnerDataObject();
    }

    /**
     * Answers from the inner group's virtual management system, not from getDomain(). It returns
     * true whenever that reference is non-null, even if getDomain() would return null, and false
     * otherwise.
     */
    public boolean hasDomain() {
        return ((NodeGroup) getInnerDataObject()).getVirtualManagementSystem() != null;
    }

    /**
     * Counts by asking the asset manager, fetched fresh from the provider, for the assets of this
     * wrapper rather than of the inner group, so the manager receives the wrapped form. Any
     * ManagerException raised during the lookup or the count propagates unchanged to the caller.
     */
    public int getNodeCount() throws ManagerException {
        return assetManagerProvider.getAssetManager().getAssetCountForGroup(this);
    }

    public void addNode(Node node) {

        // Converts a possibly wrapped node to the form the inner group stores before adding it, so
        // wrapped nodes from this layer are not placed in the inner group. Reassigning the
        // parameter leaves the caller's reference untouched.
        node = getIManagerDataObjectFactory().unwrapNode(node);

        ((NodeGroup) getInnerDataObject()).addNode(node);
    }

    public String getDescription() {
        return ((NodeGroup) getInnerDataObject()).getDescription();
    }

    /**
     * Unlike the node methods, obj is not unwrapped before forwarding, so an IManagerNodeGroup
     * passed here reaches the inner group as the wrapper itself. The resetOwnedChildren flag
     * passes through unchanged.
     */
    public void setValues(DataObject obj, boolean resetOwnedChildren) {
        ((NodeGroup) getInnerDataObject()).setValues(obj,resetOwnedChildren);
    }

    /**
     * Builds a fresh HashSet on each call, so adding to or removing from the result changes
     * neither the inner group's membership nor later results. Membership changes have to go
     * through addNode, removeNode, removeNodes or setMembers.
     */
    public Set<Node> getMembers() {

        // A null collection from the inner group would throw NullPointerException at the size()
        // call below. An empty collection yields an empty set.
        Collection<Node> unwrappedNodes = ((NodeGroup) getInnerDataObject()).getMembers();

        // Presized to the inner count; for example, 10 inner nodes give an initial capacity of 10.
        // The final size can be smaller if wrapNode returns equal objects for two nodes, since the
        // set keeps only one of any equal pair.
        Set<Node> wrappedNodes = new HashSet<Node>(unwrappedNodes.size());


        for( Node node : unwrappedNodes) {

            // Each inner node is passed through the factory's wrapNode, the counterpart of the
            // unwrapNode calls applied to nodes coming in.
            wrappedNodes.add(getIManagerDataObjectFactory().wrapNode(node) );
        }

         return wrappedNodes;
    }

    /**
     * The trusted network is returned from the inner group as is; only nodes are wrapped on the
     * way out in this class.
     */
    public TrustedNetwork getTrustedNetwork() {
        return ((NodeGroup) getInnerDataObject()).getTrustedNetwork();
    }

    /**
     * Answered by the inner group, while getNodeCount asks the asset manager, so this class does
     * not tie the two results together.
     */
    public boolean isEmpty() {
        return ((NodeGroup) getInnerDataObject()).isEmpty();
    }

    public void removeAllNodes() {
        ((NodeGroup) getInnerDataObject()).removeAllNodes();
    }

    /**
     * Hands one node at a time to removeNode, so each gets the same unwrapping. An empty array
     * removes nothing, and a null array throws NullPointerException at the loop. Removals made
     * before a failing element are not undone.
     */
    public void removeNodes(Node[] nodes) {

        for( Node node : nodes ) {

            removeNode(node);
        }

    }

    public void removeNode(Node node) {

        // Same unwrapping as addNode, applied before the inner group looks up the node to remove.
        // Reassigning the parameter does not change the caller's reference.
        node = getIManagerDataObjectFactory().unwrapNode(node);

        ((NodeGroup) getInnerDataObject()).removeNode(node);
    }

    public void setDescription(String description) {
        ((NodeGroup) getInnerDataObject()).setDescription( description );
    }

    /**
     * Replaces the membership with an unwrapped copy of nodes built in a new HashSet. The caller's
     * set is never handed to the inner group, so later changes to it have no effect on the group.
     * A null set throws NullPointerException at size().
     */
    public void setMembers(Set<Node> nodes) {

        Set<Node> unwrappedNodes = new HashSet<Node>(nodes.size());


        for( Node node : nodes) {

            // Nodes that unwrap to equal objects collapse into one entry, since HashSet keeps only
            // one of any equal pair.
            unwrappedNodes.add(getIManagerDataObjectFactory().unwrapNode(node) );
        }

        ((NodeGroup) getInnerDataObject()).setMembers(unwrappedNodes);
    }

    /**
     * The trusted network is passed on as given, with no conversion, in contrast to the nodes
     * handled by setMembers.
     */
    public void setTrustedNetwork(TrustedNetwork tn) {
        ((NodeGroup) getInnerDataObject()).setTrustedNetwork( tn );
    }

    public String getName() {
        return ((NodeGroup) getInnerDataObject()).getName();
    }

    public int getStatus() {
        return ((NodeGroup) getInnerDataObject()).getStatus();
    }

    public PolicyNodeType getType() {
        return ((NodeGroup) getInnerDataObject()).getType();
    }

    public boolean isEnabled() {
        return ((NodeGroup) getInnerDataObject()).isEnabled();
    }

    public void setEnabled(boolean active) {
        ((NodeGroup) getInnerDataObject()).setEnabled( active );
    }

    public void setName(String name) {
        ((NodeGroup) getInnerDataObject()).setName( name );
    }

    public void setStatus(int status) {
        ((NodeGroup) getInnerDataObject()).setStatus( status );
    }

    public void setType(PolicyNodeType type) {
        ((NodeGroup) getInnerDataObject()).setType( type );
    }

    public Date getDeleteTime() {
        return ((NodeGroup) getInnerDataObject()).getDeleteTime();
    }

    public void setDeleteTime(Date date) {
        ((NodeGroup) getInnerDataObject()).setDeleteTime( date );
    }

    public String getAuditMessage() {
        return ((NodeGroup) getInnerDataObject()).getAuditMessage();
    }

    public Date getCreationTime() {
        return ((NodeGroup) getInnerDataObject()).getCreationTime();
    }

    public Date getUpdateTime() {
        return ((NodeGroup) getInnerDataObject()).getUpdateTime();
    }

    public void setCreationTime(Date date) {
        ((NodeGroup) getInnerDataObject()).setCreationTime( date );
    }

    public void setUpdateTime(Date date) {
        ((NodeGroup) getInnerDataObject()).setUpdateTime( date );
    }

    /**
     * Listeners are registered on the inner group, not on this wrapper. The event fired below
     * therefore comes from the inner group's own listener list.
     */
    public void addDataObjectUpdateListener(DataObjectUpdateListener listener) {
        ((NodeGroup) getInnerDataObject()).addDataObjectUpdateListener( listener );
    }

    /**
     * Fires through the inner group. The event reaches listeners added through
     * addDataObjectUpdateListener above as well as any added on the object returned by
     * getInnerNodeGroup().
     */
    public void fireDataObjectUpdateEvent() {
        ((NodeGroup) getInnerDataObject()).fireDataObjectUpdateEvent();
    }

    public int getId() {
        return ((NodeGroup) getInnerDataObject()).getId();
    }

    /**
     * Returns the raw, untyped Map from the inner group, with no copy made here.
     */
    public Map getTransientValues() {
        return ((NodeGroup) getInnerDataObject()).getTransientValues();
    }

    public boolean isSystemObject() {
        return ((NodeGroup) getInnerDataObject()).isSystemObject();
    }

    public void removeDataObjectUpdateListener(DataObjectUpdateListener listener) {
        ((NodeGroup) getInnerDataObject()).removeDataObjectUpdateListener( listener );
    }

    public void setId(int id) {
        ((NodeGroup) getInnerDataObject()).setId( id );
    }

    public void setSystemObject(boolean systemObject) {
        ((NodeGroup) getInnerDataObject()).setSystemObject( systemObject );
    }

    public void setTransientValues(Map map) {
        ((NodeGroup) getInnerDataObject()).setTransientValues( map );
    }

    /**
     * The single-argument form also forwards obj without unwrapping, matching the two-argument
     * setValues above.
     */
    public void setValues(DataObject obj) {
        ((NodeGroup) getInnerDataObject()).setValues( obj );
    }

    /**
     * Compares using the inner group's compareTo with arg0 as given. An IManagerNodeGroup argument
     * is not unwrapped, so how a wrapper compares is decided by the inner implementation.
     */
    public int compareTo(Object arg0) {
        return ((NodeGroup) getInnerDataObject()).compareTo( arg0 );
    }

    public int getDirtyStatusId() {
        return ((NodeGroup) getInnerDataObject()).getDirtyStatusId();
    }

    public void setDirtyStatusId(int dirtyStatusId) {
        ((NodeGroup) getInnerDataObject()).setDirtyStatusId( dirtyStatusId );
    }

    /**
     * No wrapper is built here. The result is whatever the inner group's clone returns, so it does
     * not carry this instance's asset manager provider.
     */
    public Object clone() throws CloneNotSupportedException {
        return ((NodeGroup) getInnerDataObject()).clone();
    }

    public int getPriority() {
        return ((NodeGroup) getInnerDataObject()).getPriority();
    }

    public void setPriority(int priority) {
        ((NodeGroup) getInnerDataObject()).setPriority( priority );
    }

    public Integer getVersion() {
        return ((NodeGroup) getInnerDataObject()).getVersion();
    }

    public void setVersion(Integer version) {
        ((NodeGroup) getInnerDataObject()).setVersion( version );
    }

    
    /**
     * Reads through getInnerNodeGroup(), which performs the same cast as the other methods. This
     * is the value that hasDomain tests for null.
     */
    public VirtualManagementSystem getVirtualManagementSystem() {
        return getInnerNodeGroup().getVirtualManagementSystem();
    }

    
    public void setVirtualManagementSystem(VirtualManagementSystem vms) {
        getInnerNodeGroup().setVirtualManagementSystem(vms);
    }

    
    public Date getImportTime() {
        return getInnerNodeGroup().getImportTime();
    }

    
    public void setImportTime(Date date) {
        getInnerNodeGroup().setImportTime(date);
    }

    
    public int getDomainObjectType() {
        return ((NodeGroup) getInnerDataObject()).getDomainObjectType();
    }

    
    public void setDomainObjectType(int type) {
        ((NodeGroup) getInnerDataObject()).setDomainObjectType(type);
    }

    
    public String getDN() {
        return ((NodeGroup) getInnerDataObject()).getDN();
    }

    
    /**
     * The Domain comes straight from the inner group and is not wrapped here, unlike the nodes
     * returned by getMembers.
     */
    public Domain getDomain() {
        return ((NodeGroup) getInnerDataObject()).getDomain();
    }

    
    public String getIdentifier() {
        return ((NodeGroup) getInnerDataObject()).getIdentifier();
    }

    
    public void setDN(String dn) {
        ((NodeGroup) getInnerDataObject()).setDN(dn);
    }

    
    public void setDomain(Domain d) {
        ((NodeGroup) getInnerDataObject()).setDomain(d);
    }

    
    public void setIdentifier(String identifier) {
        ((NodeGroup) getInnerDataObject()).setIdentifier(identifier);
    }

    
    public String getUniqueOsIdentifier() {
        return ((NodeGroup) getInnerDataObject()).getUniqueOsIdentifier();
    }

    
    public void setUniqueOsIdentifier(String uniqueOsId) {
        ((NodeGroup) getInnerDataObject()).setUniqueOsIdentifier(uniqueOsId);
    }


    
    public boolean isVcopsMonitoringEnabled() {
        return ((NodeGroup) getInnerDataObject()).isVcopsMonitoringEnabled();
    }


    
    public void setVcopsMonitoringEnabled(boolean vcopsMonitoringEnabled) {
        ((NodeGroup) getInnerDataObject()).setVcopsMonitoringEnabled(vcopsMonitoringEnabled);
    }

    public void setDriverStatisticsOptions(Long driverStatisticsOptions) {
        ((NodeGroup) getInnerDataObject()).setDriverStatisticsOptions(driverStatisticsOptions);
    }

    public Long getDriverStatisticsOptions() {
        return ((NodeGroup) getInnerDataObject()).getDriverStatisticsOptions();
    }

    
    public int getCidRetentionPeriodDays() {
        return ((NodeGroup) getInnerDataObject()).getCidRetentionPeriodDays();
    }

    
    public void setCidRetentionPeriodDays(int cidRetentionPeriodDays) {
        ((NodeGroup) getInnerDataObject()).setCidRetentionPeriodDays(cidRetentionPeriodDays);
    }

    
    public int getCidMaxUploadCount() {
        return ((NodeGroup) getInnerDataObject()).getCidMaxUploadCount();
    }

    
    public void setCidMaxUploadCount(int cidMaxUploadCount) {
        ((NodeGroup) getInnerDataObject()).setCidMaxUploadCount(cidMaxUploadCount);
    }

    
    /**
     * Collections in this and the following accessors pass between caller and inner group as is.
     * Only the member set is copied and converted in this class.
     */
    public Collection<CidrBlock> getAdvancedWhitelist() {
        return ((NodeGroup) getInnerDataObject()).getAdvancedWhitelist();
    }

    
    public void setAdvancedWhitelist(Collection<CidrBlock> whitelist) {
        ((NodeGroup) getInnerDataObject()).setAdvancedWhitelist(whitelist);
    }


    
    public boolean isIgnoreGlobalDriverChanges() {
        return ((NodeGroup) getInnerDataObject()).isIgnoreGlobalDriverChanges();
    }


    
    public void setIgnoreGlobalDriverChanges(boolean ignoreGlobalDriverChanges) {
        ((NodeGroup) getInnerDataObject()).setIgnoreGlobalDriverChanges(ignoreGlobalDriverChanges);
    }

    
    public Integer getStatisticsCollectionInterval() {
        return ((NodeGroup) getInnerDataObject()).getStatisticsCollectionInterval();
    }

    
    public void setStatisticsCollectionInterval(Integer statsCollectionInterval) {
        ((NodeGroup) getInnerDataObject()).setStatisticsCollectionInterval(statsCollectionInterval);
    }

    
    /**
     * Returns an Integer rather than an int, so a null from the inner group reaches the caller
     * unchanged. Unboxing that null into an int at a call site throws NullPointerException.
     */
    public Integer getHardwareMatchPercentage() {
        return ((NodeGroup) getInnerDataObject()).getHardwareMatchPercentage();
    }

    
    public int getIDriverUpdateInterval() {
        return ((NodeGroup) getInnerDataObject()).getIDriverUpdateInterval();
    }

    
    public int getIHostConfig() {
        return ((NodeGroup) getInnerDataObject()).getIHostConfig();
    }

    
    public void setHardwareMatchPercentage(Integer hardwareMatchPercentage) {
        ((NodeGroup) getInnerDataObject()).setHardwareMatchPercentage(hardwareMatchPercentage);
    }

    
    public void setIDriverUpdateInterval(int updateInterval) {
        ((NodeGroup) getInnerDataObject()).setIDriverUpdateInterval(updateInterval);
    }

    
    public void setIHostConfig(int ihostConfig) {
        ((NodeGroup) getInnerDataObject()).setIHostConfig(ihostConfig);
    }

    
    public int getNumAutoDeleteDays() {
        return ((NodeGroup) getInnerDataObject()).getNumAutoDeleteDays();
    }

    
    public void setNumAutoDeleteDays(int days) {
        ((NodeGroup) getInnerDataObject()).setNumAutoDeleteDays(days);
    }

    
    public List<String> getNetworkTestServers() {
        return ((NodeGroup) getInnerDataObject()).getNetworkTestServers();
    }

    
    public void setNetworkTestServers(List<String> servers) {
        ((NodeGroup) getInnerDataObject()).setNetworkTestServers(servers);
    }

    public List<String> getUserDocExtensions() {
        return ((NodeGroup) getInnerDataObject()).getUserDocExtensions();
    }

    public List<String> getUserDocFolders() {
        return ((NodeGroup) getInnerDataObject()).getUserDocFolders();
    }

    public void setUserDocExtensions(List<String> userDocExtensions) {
        ((NodeGroup) getInnerDataObject()).setUserDocExtensions(userDocExtensions);
    }

    public void setUserDocFolders(List<String> userDocFolders) {
        ((NodeGroup) getInnerDataObject()).setUserDocFolders(userDocFolders);
    }

    
    public Integer getStatisticsNumberOfProcesses() {
        return ((NodeGroup) getInnerDataObject()).getStatisticsNumberOfProcesses();
    }

    
    public void setStatisticsNumberOfProcesses(Integer statNumberOfProcesses) {
        ((NodeGroup) getInnerDataObject()).setStatisticsNumberOfProcesses(statNumberOfProcesses);
    }

    
    public String getAutoMemberCriteria() {
        return ((NodeGroup) getInnerDataObject()).getAutoMemberCriteria();
    }

    
    public void setAutoMemberCriteria(String autoMemberCriteria) {
        ((NodeGroup) getInnerDataObject()).setAutoMemberCriteria(autoMemberCriteria);
    }

    
    public Integer getCollectorGroupId() {
        return ((NodeGroup) getInnerDataObject()).getCollectorGroupId();
    }

    
    public void setCollectorGroupId(Integer collectorGroupId) {
        ((NodeGroup) getInnerDataObject()).setCollectorGroupId(collectorGroupId);      
    }

    
    public Integer getOptimizationProfileId() {
        return ((NodeGroup) getInnerDataObject()).getOptimizationProfileId();
    }

    
    public void setOptimizationProfileId(Integer optimizationProfileId) {
        ((NodeGroup) getInnerDataObject()).setOptimizationProfileId(optimizationProfileId);
    }

    
    public Set<String> getOptimizationProfileExcludePaths() {
        return ((NodeGroup) getInnerDataObject()).getOptimizationProfileExcludePaths();
    }

    
    public void setOptimizationProfileExcludePaths(Set<String> optimizationProfileExcludePaths) {
        ((NodeGroup) getInnerDataObject()).setOptimizationProfileExcludePaths(optimizationProfileExcludePaths);
    }

    
    public Set<String> getOptimizationProfileExcludeProcs() {
        return ((NodeGroup) getInnerDataObject()).getOptimizationProfileExcludeProcs();
    }

    
    public void setOptimizationProfileExcludeProcs(Set<String> optimizationProfileExcludeProcs) {
        ((NodeGroup) getInnerDataObject()).setOptimizationProfileExcludeProcs(optimizationProfileExcludeProcs);
    }

    
    public boolean isOptimizationProfileActivityLogging() {
        return ((NodeGroup) getInnerDataObject()).isOptimizationProfileActivityLogging();
    }

    
    public void setOptimizationProfileActivityLogging(boolean optimizationProfileActivityLogging) {
        ((NodeGroup) getInnerDataObject()).setOptimizationProfileActivityLogging(optimizationProfileActivityLogging);
    }

    
    public boolean isOptimizationProfileMemoryTrimming() {
        return ((NodeGroup) getInnerDataObject()).isOptimizationProfileMemoryTrimming();
    }

    
    public void setOptimizationProfileMemoryTrimming(boolean optimizationProfileMemoryTrimming) {
        ((NodeGroup) getInnerDataObject()).setOptimizationProfileMemoryTrimming(optimizationProfileMemoryTrimming);
    }

    
    public Set<String> getEventLogLogs() {
        return ((NodeGroup) getInnerDataObject()).getEventLogLogs();
    }

    
    public void setEventLogLogs(Set<String> eventLogLogs) {
        ((NodeGroup) getInnerDataObject()).setEventLogLogs(eventLogLogs);
    }

    
    public Set<String> getEventLogLevels() {
        return ((NodeGroup) getInnerDataObject()).getEventLogLevels();
    }

    
    public void setEventLogLevels(Set<String> eventLogLevels) {
        ((NodeGroup) getInnerDataObject()).setEventLogLevels(eventLogLevels);
    }

    
    public Set<String> getEventLogIds() {
        return ((NodeGroup) getInnerDataObject()).getEventLogIds();
    }

    
    public void setEventLogIds(Set<String> eventLogIds) {
        ((NodeGroup) getInnerDataObject()).setEventLogIds(eventLogIds);
    }

    
    public Set<String> getOptimizationProfileRaiseList() {
        return ((NodeGroup) getInnerDataObject()).getOptimizationProfileRaiseList();
    }

    
    public void setOptimizationProfileRaiseList(Set<String> opRaiseList) {
        ((NodeGroup) getInnerDataObject()).setOptimizationProfileRaiseList(opRaiseList);
    }

    
    public Set<String> getOptimizationProfileLowerList() {
        return ((NodeGroup) getInnerDataObject()).getOptimizationProfileLowerList();
    }

    
    public void setOptimizationProfileLowerList(Set<String> opLowerList) {
        ((NodeGroup) getInnerDataObject()).setOptimizationProfileLowerList(opLowerList);
    }

    
    public Set<String> getOptimizationProfileTerminateList() {
        return ((NodeGroup) getInnerDataObject()).getOptimizationProfileTerminateList();
    }

    
    public void setOptimizationProfileTerminateList(Set<String> opTerminateList) {
        ((NodeGroup) getInnerDataObject()).setOptimizationProfileTerminateList(opTerminateList);
    }

    
    public String getCidPropertiesAuditMessage() {
        return ((NodeGroup) getInnerDataObject()).getCidPropertiesAuditMessage();
    }

    /**
     * Returns the count stored on the inner group. This class does not keep that count in step
     * with getNodeCount or with the member set, and setCount below writes it without touching
     * membership.
     */
    public int getCount() {
        return ((NodeGroup) getInnerDataObject()).getCount();
    }

    public void setCount(int count) {
        ((NodeGroup) getInnerDataObject()).setCount(count);
    }

    
    public Set<String> getApplicationProcessFilter() {
        return ((NodeGroup) getInnerDataObject()).getApplicationProcessFilter();
    }

    
    public void setApplicationProcessFilter(Set<String> applicationProcessFilter) {
        ((NodeGroup) getInnerDataObject()).setApplicationProcessFilter(applicationProcessFilter);
    }
    
    
    public Set<String> getRemotePortFilter() {
        return ((NodeGroup) getInnerDataObject()).getRemotePortFilter();
    }

    
    public void setRemotePortFilter(Set<String> remotePortFilter) {
        ((NodeGroup) getInnerDataObject()).setRemotePortFilter(remotePortFilter);
    }

    
    public Set<String> getIPAddressFilter() {
        return ((NodeGroup) getInnerDataObject()).getIPAddressFilter();
    }

    
    public void setIPAddressFilter(Set<String> ipAddressFilter) {
        ((NodeGroup) getInnerDataObject()).setIPAddressFilter(ipAddressFilter);
    }

    
    public Set<String> getSubnetFilter() {
        return ((NodeGroup) getInnerDataObject()).getSubnetFilter();
    }

    
    public void setSubnetFilter(Set<String> subnetFilter) {
        ((NodeGroup) getInnerDataObject()).setSubnetFilter(subnetFilter);
    }

    
    public Set<String> getDomainFilter() {
        return ((NodeGroup) getInnerDataObject()).getDomainFilter();
    }

    
    public void setDomainFilter(Set<String> domainFilter) {
        ((NodeGroup) getInnerDataObject()).setDomainFilter(domainFilter);
    }



    
    public String getFQName() {
        return ((NodeGroup) getInnerDataObject()).getFQName();
    }


    
    public FileWriteDetail.Level getProcessFileWriteDetailLevel() {
        return ((NodeGroup) getInnerDataObject()).getProcessFileWriteDetailLevel();
    }

    
    public void setProcessFileWriteDetailLevel(FileWriteDetail.Level level) {
        ((NodeGroup) getInnerDataObject()).setProcessFileWriteDetailLevel(level);
    }

    
    public Integer getProcessFileWriteDetailDepth() {
        return ((NodeGroup) getInnerDataObject()).getProcessFileWriteDetailDepth();
    }

    
    public void setProcessFileWriteDetailDepth(Integer depth) {
        ((NodeGroup) getInnerDataObject()).setProcessFileWriteDetailDepth(depth);
    }

    
    public Set<String> getProcessFileWriteDetailProcesses() {
        return ((NodeGroup) getInnerDataObject()).getProcessFileWriteDetailProcesses();
    }

    
    public void setProcessFileWriteDetailProcesses(Set<String> processFileWriteDetailProcesses) {
        ((NodeGroup) getInnerDataObject()).setProcessFileWriteDetailProcesses(processFileWriteDetailProcesses);
    }

    
    public void setProcessFileWriteDetailCallbackCount(Integer defaultProcessFileWriteDetailCallbackCount) {
        ((NodeGroup) getInnerDataObject()).setProcessFileWriteDetailCallbackCount(defaultProcessFileWriteDetailCallbackCount);
    }
    
    
    public Integer getProcessFileWriteDetailCallbackCount() {
        return ((NodeGroup) getInnerDataObject()).getProcessFileWriteDetailCallbackCount();
    }

    
    public void setProcessFileWriteDetailCallbackAfterLogin(Boolean defaultProcessFileWriteDetailCallbackAfterLogin) {
        ((NodeGroup) getInnerDataObject()).setProcessFileWriteDetailCallbackAfterLogin(defaultProcessFileWriteDetailCallbackAfterLogin);
    }

    
    public Boolean getProcessFileWriteDetailCallbackAfterLogin() {
        return ((NodeGroup) getInnerDataObject()).getProcessFileWriteDetailCallbackAfterLogin();
    }

    
    public DexConfiguration getDexConfiguration() {
        return ((NodeGroup) getInnerDataObject()).getDexConfiguration();
    }

    
    public void setDexConfiguration(DexConfiguration dexConfig) {
        ((NodeGroup) getInnerDataObject()).setDexConfiguration(dexConfig);
    }

    
    public Set<String> getSpeedTestNetworkAddresses() {
        return ((NodeGroup) getInnerDataObject()).getSpeedTestNetworkAddresses();
    }

    
    public void setSpeedTestNetworkAddresses(Set<String> speedTestNetworkAddresses) {
        ((NodeGroup) getInnerDataObject()).setSpeedTestNetworkAddresses(speedTestNetworkAddresses);        
    }

    
    public Integer getSpeedTestFrequencyHours() {
        return ((NodeGroup) getInnerDataObject()).getSpeedTestFrequencyHours();
    }

    
    public void setSpeedTestFrequencyHours(Integer speedTestFrequencyHours) {
        ((NodeGroup) getInnerDataObject()).setSpeedTestFrequencyHours(speedTestFrequencyHours);
    }

    
    public Set<Integer> getSpeedTestDaysOfWeek() {
        return ((NodeGroup) getInnerDataObject()).getSpeedTestDaysOfWeek();
    }

    public void setSpeedTestDaysOfWeek(Set<Integer> speedTestDaysOfWeek) {
        ((NodeGroup) getInnerDataObject()).setSpeedTestDaysOfWeek(speedTestDaysOfWeek);
    }
    
    
    public Integer getSpeedTestDayStartOffsetMin() {
        return ((NodeGroup) getInnerDataObject()).getSpeedTestDayStartOffsetMin();
    }

    
    public void setSpeedTestDayStartOffsetMin(Integer speedTestDayStartOffsetMin) {
        ((NodeGroup) getInnerDataObject()).setSpeedTestDayStartOffsetMin(speedTestDayStartOffsetMin);
    }

    
    public Integer getSpeedTestDayStopOffsetMin() {
        return ((NodeGroup) getInnerDataObject()).getSpeedTestDayStopOffsetMin();
    }

    
    public void setSpeedTestDayStopOffsetMin(Integer speedTestDayStopOffsetMin) {
        ((NodeGroup) getInnerDataObject()).setSpeedTestDayStopOffsetMin(speedTestDayStopOffsetMin);
    }

    
    public FileWriteDetail.ProcessOwner getProcessFileWriteDetailProcessOwner() {
        return ((NodeGroup) getInnerDataObject()).getProcessFileWriteDetailProcessOwner();
    }

    
    public void setProcessFileWriteDetailProcessOwner(FileWriteDetail.ProcessOwner processFileWriteDetailProcessOwner) {
        ((NodeGroup) getInnerDataObject()).setProcessFileWriteDetailProcessOwner(processFileWriteDetailProcessOwner);
    }

    
    public Boolean getProcessFileWriteDetailOnlyWhenLoggedIn() {
        return ((NodeGroup) getInnerDataObject()).getProcessFileWriteDetailOnlyWhenLoggedIn();
    }

    
    public void setProcessFileWriteDetailOnlyWhenLoggedIn(Boolean processFileWriteDetailOnlyWhenLoggedIn) {
        ((NodeGroup) getInnerDataObject()).setProcessFileWriteDetailOnlyWhenLoggedIn(processFileWriteDetailOnlyWhenLoggedIn);
    }

    public Set<String> getProcessFileWriteDetailFolders() {
        return ((NodeGroup) getInnerDataObject()).getProcessFileWriteDetailFolders();
    }

    public void setProcessFileWriteDetailFolders(Set<String> processFileWriteDetailFolders) {
        ((NodeGroup) getInnerDataObject()).setProcessFileWriteDetailFolders(processFileWriteDetailFolders);
    }

    /**
     * The three user getters at the end return the inner group's User references unwrapped. This
     * class offers no setters for them.
     */
    public User getCreatedBy(){
        return ((NodeGroup) getInnerDataObject()).getCreatedBy();
    }

    public User getLastModifiedBy(){
        return ((NodeGroup) getInnerDataObject()).getLastModifiedBy();
    }

    public User getDeletedBy(){
        return ((NodeGroup) getInnerDataObject()).getDeletedBy();
    }

}
