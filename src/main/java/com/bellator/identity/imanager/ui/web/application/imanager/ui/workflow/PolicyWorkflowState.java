/*
 * Holds the workflow state for the policy list view: the paged list and selection come from the
 * base class, and this class adds the selected trusted network, policy direction, search criteria
 * and an insert rule order. The constructor creates one PolicyQueryParameters object and passes it
 * to the base class. It wires three parameter serializers to that object and a fourth to this
 * object as its RuleOrderProvider, then registers all four. It loads every trusted network up
 * front to pick the first selection, and a failed query makes construction throw. clone points
 * each copied serializer at the copy's own state.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.Policy;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.domain.query.RuntimeQueryExceptionWrapper;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Direction;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.DirectionConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.RuleOrderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TrustedNetworkLoaderProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.PolicyQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.CriteriaWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.DirectionWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.RuleOrderWorkflowSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.TrustedNetworkParameterSerializer;

import java.util.List;

/**
 * Implements RuleOrderProvider through getRuleOrder and setRuleOrder, which is why the rule-order
 * serializer is handed this object.
 */
public class PolicyWorkflowState extends DataObjectListViewWorkflowState<Policy, PolicyQueryParameters> implements RuleOrderProvider {

    /**
     * Serializer references are kept so clone can look up the copy's registered serializer by each
     * one's parameter name.
     */
    private TrustedNetworkParameterSerializer trustedNetworkParameterSerializer = null;
    private DirectionWorkflowParameterSerializer directionWorkflowParameterSerializer = null;
    private CriteriaWorkflowParameterSerializer criteriaWorkflowParameterSerializer = null;
    private RuleOrderWorkflowSerializer ruleOrderWorkflowSerializer = null;

    /**
     * Typed reference to the query parameters returned by getQueryParameters during construction;
     * the criteria methods go through it, while the direction methods call getQueryParameters.
     */
    private PolicyQueryParameters policyQueryParameters = null;
    private DirectionConstants directionConstants = null;
    /**
     * Insert rule order; it stays -1 until setRuleOrder is called.
     */
    private int insertRuleOrder = -1;

    /**
     * Transient, so it is left out when the state is serialized; getLog creates it on demand,
     * which also rebuilds it when it comes back null.
     */
    private transient LoggingObject log = null;

    public PolicyWorkflowState(
            DataObjectLoaderProvider<Policy, PolicyQueryParameters> policyObjectProvider,
            TrustedNetworkLoaderProvider trustedNetworkLoaderProvider,
            TrustedNetwork defaultTrustedNetwork,
            DirectionConstants directionConstants,
            int maxRecordsPerPage,
            TrustedNetwork defaultSelectedTrustedNetwork) {
        // The query parameters start with the default trusted network and the direction constants,
        // and the base class keeps them.
        super(NAME, Policy.class, policyObjectProvider, new PolicyQueryParameters(defaultTrustedNetwork, directionConstants), maxRecordsPerPage);
        policyQueryParameters = getQueryParameters();
        this.directionConstants = directionConstants;

        // Parameter Serialization.
        trustedNetworkParameterSerializer= new TrustedNetworkParameterSerializer(trustedNetworkLoaderProvider, policyQueryParameters);
        // The direction and criteria serializers share policyQueryParameters with the
        // trusted-network serializer, so all three act on the one query object.
        directionWorkflowParameterSerializer = new DirectionWorkflowParameterSerializer(policyQueryParameters, directionConstants);
        criteriaWorkflowParameterSerializer = new CriteriaWorkflowParameterSerializer(policyQueryParameters);
        // The rule-order serializer takes this object as its provider because insertRuleOrder
        // lives here, not in the query parameters.
        ruleOrderWorkflowSerializer = new RuleOrderWorkflowSerializer(this);

        List<TrustedNetwork> trustedNetworks = null;
        try {
            // Every trusted network is loaded only to pick a fallback selection below; the checked
            // QueryException is logged through the lazily created log and rethrown as
            // RuntimeQueryExceptionWrapper, so the constructor fails.
            trustedNetworks = trustedNetworkLoaderProvider.getDataObjectsLoader().getAll();
        } catch(QueryException e) {
            getLog().error("Error", e);
            throw new RuntimeQueryExceptionWrapper(e);
        }

        // An explicit default selection wins; otherwise the first loaded network is used, e.g. a
        // loader returning [A, B] selects A, and an empty list leaves the selection null.
        if(defaultSelectedTrustedNetwork != null) {
            trustedNetworkParameterSerializer.setSelectedTrustedNetwork(defaultSelectedTrustedNetwork);
        } else {
            TrustedNetwork tempTrustedNetwork = null;
            if(trustedNetworks.size() > 0) {
                tempTrustedNetwork = trustedNetworks.get(0);
            }

            trustedNetworkParameterSerializer.setSelectedTrustedNetwork(tempTrustedNetwork);
        }

        // Registration comes after the selection is set and makes each serializer reachable
        // through findSerializer, which clone depends on.
        registerSerializer(trustedNetworkParameterSerializer);
        registerSerializer(directionWorkflowParameterSerializer);
        registerSerializer(criteriaWorkflowParameterSerializer);
        registerSerializer(ruleOrderWorkflowSerializer);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies this class's fields shallowly, so the cached query parameters and
        // serializers still refer to the original's objects. Each one is refreshed from the copy,
        // through getQueryParameters or findSerializer by parameter name, and then re-pointed at
        // the copy's query parameters so it reads and writes the copy's state.
        PolicyWorkflowState clonedObj = (PolicyWorkflowState)super.clone();

        clonedObj.policyQueryParameters = clonedObj.getQueryParameters();

        clonedObj.trustedNetworkParameterSerializer = (TrustedNetworkParameterSerializer)clonedObj.findSerializer(trustedNetworkParameterSerializer.getParameterName());
        clonedObj.trustedNetworkParameterSerializer.setTrustedNetworkProvider(clonedObj.policyQueryParameters);
        
        clonedObj.directionWorkflowParameterSerializer = (DirectionWorkflowParameterSerializer)clonedObj.findSerializer(directionWorkflowParameterSerializer.getParameterName());
        clonedObj.directionWorkflowParameterSerializer.setDirectionProvider(clonedObj.policyQueryParameters);
        
        clonedObj.criteriaWorkflowParameterSerializer = (CriteriaWorkflowParameterSerializer)clonedObj.findSerializer(criteriaWorkflowParameterSerializer.getParameterName());
        clonedObj.criteriaWorkflowParameterSerializer.setCriteriaProvider(clonedObj.policyQueryParameters);
        
        clonedObj.directionConstants = clonedObj.directionConstants;
        clonedObj.ruleOrderWorkflowSerializer = (RuleOrderWorkflowSerializer)clonedObj.findSerializer(ruleOrderWorkflowSerializer.getParameterName());
        // The copy becomes its own RuleOrderProvider, so its serializer uses the copy's
        // insertRuleOrder and not the original's.
        clonedObj.ruleOrderWorkflowSerializer.setRuleOrderProvider(clonedObj);
        
        return clonedObj;
    }
    


    /**
     * Reads the selection held by the trusted-network serializer, not the query parameters, and
     * casts it to TrustedNetwork.
     */
    public TrustedNetwork getSelectedTrustedNetwork() {
        return (TrustedNetwork) trustedNetworkParameterSerializer.getSelectedTrustedNetwork();
    }
    
    /**
     * Writes the value to both the serializer and the query parameters so the two agree after an
     * explicit change.
     */
    public void setSelectedTrustedNetwork(TrustedNetwork selectedTrustedNetwork) {
        trustedNetworkParameterSerializer.setSelectedTrustedNetwork(selectedTrustedNetwork);
        getQueryParameters().setTrustedNetwork(selectedTrustedNetwork);
    }





    /**
     * Direction is kept only in the query parameters; no field here holds it.
     */
    public Direction getSelectedPolicyDirection() {
        return getQueryParameters().getDirection();
    }
    
    public void setSelectedPolicyDirection(Direction selectedPolicyDirection) {
        getQueryParameters().setDirection(selectedPolicyDirection);
    }
    
    public Policy getSelectedPolicy() {
        return getSelectedObject();
    }
    
    public void setSelectedPolicy(Policy selectedPolicy) {
        setSelectedObject(selectedPolicy);
    }
    
    public Policy[] getSelectedPolicies() {
        return getSelectedObjects();
    }
    
    public void setSelectedPolicies(Policy[] selectedPolicies) {
        setSelectedObjects(selectedPolicies);
    }



    /**
     * Criteria lives in the query parameters that the criteria serializer was built on.
     */
    public String getCriteria() {
        return policyQueryParameters.getCriteria();
    }

    public LoggingObject getLog() {
        if(log == null) {
            log = LoggingObject.createLog(getClass());
        }
        return log;
    }
    
    public void setCriteria(String criteria) {
        policyQueryParameters.setCriteria(criteria);
    }
    
    
    
    
    /**
     * Backed by insertRuleOrder; setRuleOrder stores any int as given, with no range check.
     */
    public int getRuleOrder() {
        return insertRuleOrder;
    }

    
    public void setRuleOrder(int ruleOrder) {
        this.insertRuleOrder = ruleOrder;
    }
    
    
    
    
    /**
     * Workflow name passed to the base constructor.
     */
    public static String NAME = "policy";






}
