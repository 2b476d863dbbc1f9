package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.ChargePlan;
import com.bellator.identity.common.data.ChargePlanContainer;
import com.bellator.identity.common.data.DefaultChargePlan;
import com.bellator.identity.common.data.Policy;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.PolicyConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.PolicyRuleCountProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Charge Plan Manager handles all management and persistence of Charge Plans.
 */
public class ChargePlanManager extends IManagerDataObjectManager<ChargePlan, DefaultQueryParametersImpl>
    implements PolicyRuleCountProvider<ChargePlan> {
    /**
     * Id assigned to the place holder charge plan representing any charge plan
     */
    private static int ANY_CHARGEPLAN_ID = -2;
    /**
     * Instance of service to be used for data operations
     */
    private transient DataObjectConfigurationService dataObjectConfigurationService = null;
    /**
     * Instance of policy management service
     */
    private transient PolicyConfigurationService policyConfigurationService = null;
    /**
     * Instance of factory responsible for creating ChargePlan objects
     */
    private transient IManagerDataObjectFactory dataObjectFactory = null;
    /**
     * Application wide instance of LocalizerProvider
     */
    private transient LocalizerProvider localizerProvider = null;
    /**
     * Lazily created place holder {@link ChargePlan} representing
     * any charge plan
     */
    private ChargePlan anyChargePlan = null;
    /**
     * Flag indicating if cascade deletion should be done on
     * object being deleted for targets such as sub objects
     */
    private boolean cascadeDelete = false;

    /**************************************************************************
     * Public Constructor
     *************************************************************************/
    /**
     * Initialize a new instance of Charge Plan Manager
     * @param dataObjectFactory
     * @param dataObjectConfigurationService
     * @param policyConfigurationService
     * @param localizerProvider
     */
    public ChargePlanManager(IManagerDataObjectFactory dataObjectFactory,
                             DataObjectConfigurationService dataObjectConfigurationService,
                             PolicyConfigurationService policyConfigurationService,
                             LocalizerProvider localizerProvider) {
        super(dataObjectFactory, dataObjectConfigurationService, ChargePlan.class);

        this.dataObjectConfigurationService = dataObjectConfigurationService;
        this.dataObjectFactory = dataObjectFactory;
        this.localizerProvider = localizerProvider;
        this.policyConfigurationService = policyConfigurationService;
    }

    /**************************************************************************
     * Abstract Method Implementation
     *************************************************************************/
    protected Object queryDataObjects(DefaultQueryParametersImpl queryParameters) throws ManagerException {
        ChargePlanContainer chargePlanContainer = null;

        try {
            chargePlanContainer = dataObjectConfigurationService.getChargePlans(queryParameters.getOrderByColumnNames(),
                queryParameters.getOrderByDirections(), queryParameters.getStartAt(), queryParameters.getMaxRecordsPerPage());
        }
        catch (ServiceException ex) {
            handleServiceException(ex);
        }

        return chargePlanContainer;
    }

    protected Object queryDataObjectsWithCriteria(DefaultQueryParametersImpl queryParameters) throws ManagerException {
        ChargePlanContainer chargePlanContainer = null;

        try {
            chargePlanContainer = dataObjectConfigurationService.getChargePlans(queryParameters.getCriteria(),
                queryParameters.getOrderByColumnNames(), queryParameters.getOrderByDirections(), queryParameters.getStartAt(),
                queryParameters.getMaxRecordsPerPage());
        }
        catch (ServiceException ex) {
            handleServiceException(ex);
        }

        return chargePlanContainer;
    }

    /**
     * Callers must not request a combined match for charge plans; doing so always throws.
     */
    protected Object queryDataObjectsWithCombinedMatch(DefaultQueryParametersImpl queryParameters) throws ManagerException {
        //---------------------------------------------------------------------------
        // Not implemented
        //---------------------------------------------------------------------------
        throw new RuntimeException("Not implemented");
    }

    protected void saveDataObject(ChargePlan dataObject) throws ManagerException {
        this.<ChargePlan>saveGenericDataObject(dataObject);
    }

    protected List<ChargePlan> unwrapDataObjectList(Object containerObject) {
        // Casting fails with ClassCastException if the container is not a ChargePlanContainer; a
        // null container gives an empty list.
        ChargePlanContainer chargePlanContainer = (ChargePlanContainer)containerObject;

        if(chargePlanContainer != null) {
            //-------------------------------------------------------------------------
            // Get charge plans from container
            //-------------------------------------------------------------------------
            List<ChargePlan> chargePlans = guaranteeValidList(chargePlanContainer.getChargePlans());
            List<ChargePlan> wrappedChargePlans = new ArrayList<ChargePlan>(chargePlans.size());

            //-------------------------------------------------------------------------
            // Wrap charge plans through the data object factory
            //-------------------------------------------------------------------------
            for(ChargePlan chargePlan : chargePlans) {
                wrappedChargePlans.add(dataObjectFactory.wrapChargePlan(chargePlan));
            }

            return wrappedChargePlans;
        }

        return guaranteeValidList(null);
    }

    protected ChargePlan newDataObject() {
        return dataObjectFactory.createChargePlan();
    }

    protected Object queryDataObjects() throws ManagerException {
        ChargePlanContainer chargePlanContainer = null;

        try {
            chargePlanContainer = dataObjectConfigurationService.getChargePlans();
        }
        catch (ServiceException ex) {
            handleServiceException(ex);
        }

        return chargePlanContainer;
    }

    protected void deleteDataObject(ChargePlan dataObject) throws ManagerException {
        // The object must be a DefaultChargePlan, so wrapped plans must be unwrapped first, as
        // deleteWithCascade does.
        DefaultChargePlan temp = (DefaultChargePlan)dataObject;

        Map<String, Boolean> values = new HashMap<String, Boolean>();
        // The cascade flag travels to the delete as a transient value on the object under the
        // "cascadeDelete" key.
        values.put("cascadeDelete", cascadeDelete);
        temp.setTransientValues(values);

        try {
            this.<ChargePlan>deleteGenericDataObject(dataObject);
        }
        finally {
            // Reset after every delete attempt, whether or not it succeeds.
            cascadeDelete = false;
        }
    }

    /**
     * Delete the instance of charge plan
     *
     * @param dataObject Instance of subclassed DataObject to be deleted
     * @param cascadeDelete Flag indicating if cascade delete should be used.
     * @throws ManagerException Signals error in deleting data
     */
    public void deleteWithCascade(ChargePlan dataObject, boolean cascadeDelete) throws ManagerException {
        // Unwrapping is required because deleteDataObject casts to DefaultChargePlan.
        dataObject = dataObjectFactory.unwrapChargePlan(dataObject);
        this.cascadeDelete = cascadeDelete;

        deleteDataObject(dataObject);
    }

    protected ChargePlan getDataObject(int id) throws ManagerException {
        ChargePlan chargePlan = null;

        try {
            // A null result from the service is passed on to the policy rule count, which casts
            // and queries with it.
            chargePlan = dataObjectConfigurationService.getChargePlan(id);
            // The wrapped plan carries its direct policy rule count, costing one extra service
            // call per lookup.
            chargePlan = dataObjectFactory.wrapChargePlan(chargePlan,
                getNumPolicyRulesForDataObject(chargePlan));
        }
        catch (ServiceException ex) {
            handleServiceException(ex);
        }

        return chargePlan;
    }

    protected void deleteDataObjects(List<ChargePlan> dataObjects) throws ManagerException {
        this.<ChargePlan>deleteGenericDataObjects(dataObjects);
    }

    protected int getDataObjectCount(DefaultQueryParametersImpl queryParameters) throws ManagerException {
        // Criteria and paging are ignored; this is always the total number of charge plans, or -1
        // if a ServiceException is handled without rethrowing.
        int count = -1;

        try {
            count = dataObjectConfigurationService.getCount(ChargePlan.class);
        }
        catch (ServiceException ex) {
            handleServiceException(ex);
        }

        return count;
    }

    protected Object getSpecialDataObjects() throws ManagerException {
        //---------------------------------------------------------------------------
        // Not implemented
        //---------------------------------------------------------------------------
        return null;
    }

    protected DefaultQueryParametersImpl newQueryParameters() {
        return internalNewQueryParameters();
    }

    /**************************************************************************
     * Public Methods
     *************************************************************************/
    /**
     * Get the any charge plan instance. This place holder charge plan
     * is only used for the purposes of configuring relationships.
     *
     * @return Instance of place holder {@link ChargePlan}
     */
    public ChargePlan getNoneChargePlan() {
        // Created once per manager, so the localized name is taken at first use and not refreshed
        // afterwards.
        if(anyChargePlan == null) {
            //---------------------------------------------------------------------------
            // Create new charge plan and assign known place holder id
            //---------------------------------------------------------------------------
            anyChargePlan = dataObjectFactory.createChargePlan();
            // The fixed id -2 marks this object as the placeholder for any charge plan.
            anyChargePlan.setId(ANY_CHARGEPLAN_ID);

            //---------------------------------------------------------------------------
            // Assign name from localized string
            //---------------------------------------------------------------------------
            anyChargePlan.setName(localizerProvider.getLocalizer().getString("applicationDomain.identitySystemDomainRoot.chargeplan.any.name", null));
        }

        return anyChargePlan;
    }

    /**************************************************************************
     * PolicyRuleCountProvider Overrides
     *************************************************************************/
    /**
     * Get the number of policy rules for the instance of {@link ChargePlan}
     *
     * @param chargePlan Instance of charge plan to be used during count
     * @return Number of direct policy rules in the {@link ChargePlan}
     */
    public int getNumPolicyRulesForDataObject(ChargePlan chargePlan) {
        // The policy service expects the unwrapped DefaultChargePlan; a wrapped plan would fail
        // the cast below.
        chargePlan = dataObjectFactory.unwrapChargePlan(chargePlan);
        List<Policy> policies = null;

        try {
            policies = policyConfigurationService.getAllByChargePlan((DefaultChargePlan)chargePlan).getPolicies();
        }
        catch (ServiceException ex) {
            // Service errors are logged and rethrown unchecked because the PolicyRuleCountProvider
            // method declares no checked exception.
            error("Error", ex);
            throw new RuntimeException(ex);
        }
        // A null policy list counts as zero rules.
        if(policies != null) {
            return policies.size();
        }
        else {
            return 0;
        }
    }
}
