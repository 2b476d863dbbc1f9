/*
 * Converts policy snapshots held by a PolicySnapshotProvider to and from workflow parameter
 * strings. On output, each snapshot is placed in the inner date provider and its time is read back
 * through a DateWorkflowParameterSerializer built around that provider, then joined to the trusted
 * network id. On input, each string is split, the time becomes a new Date, the id is looked up
 * through the trusted network loader, and the resulting snapshots replace the provider's array.
 * deSerializeValue wraps a single value in a one-element array, so it also replaces rather than
 * adds.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.PolicySnapshot;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.ArrayWorkflowParameterSerializer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.MutableDateProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.PolicySnapshotProvider;

import java.util.ArrayList;
import java.util.Date;

public class PolicySnapshotWorflowParameterSerializer implements ArrayWorkflowParameterSerializer<PolicySnapshot> {

    //
    // Inner classes.
    //

    private class PolicySnapshotDateProvider implements MutableDateProvider {
    
        private PolicySnapshot policySnapshot = null;

        public Date getDate() {
            // getDate and setDate both use the current snapshot, so with no snapshot set they
            // throw NullPointerException.
            return policySnapshot.getSnapshotTime();
        }

        public void setDate(Date date) {
            this.policySnapshot.setSnapshotTime(date);
        }

        public PolicySnapshot getPolicySnapshot() {
            return policySnapshot;
        }

        public void setPolicySnapshot(PolicySnapshot policySnapshot) {
            this.policySnapshot = policySnapshot;
        }

    };

    //
    // Private members.
    //

    private String parameterName = null;
    private PolicySnapshotProvider policySnapshotProvider = null;
    private DateWorkflowParameterSerializer dateWorkflowParameterSerializer = null;
    private PolicySnapshotDateProvider policySnapshotDateProvider = null;
    private DataObjectLoaderProvider<TrustedNetwork, DefaultQueryParametersImpl> trustedNetworkLoaderProvider = null;
    /**
     * Transient and created on demand by getLog, so it is rebuilt on first use after the object is
     * deserialized.
     */
    private transient LoggingObject log = null;


    public PolicySnapshotWorflowParameterSerializer(final PolicySnapshotProvider policySnapshotProvider,
            final DataObjectLoaderProvider<TrustedNetwork, DefaultQueryParametersImpl> trustedNetworkLoaderProvider) {
        
        // Yields "policysnapshot_id" from the class's simple name; the same name is passed to the
        // date serializer.
        this.parameterName = PolicySnapshot.class.getSimpleName().toLowerCase() + "_id";
        
        this.policySnapshotProvider = policySnapshotProvider;
        this.policySnapshotDateProvider = new PolicySnapshotDateProvider();
        // Shares policySnapshotDateProvider with this class, which is why every serialize path
        // sets the snapshot on that provider first.
        this.dateWorkflowParameterSerializer = new DateWorkflowParameterSerializer(parameterName, this.policySnapshotDateProvider);
        this.trustedNetworkLoaderProvider = trustedNetworkLoaderProvider;
    }

    public String serializeValue() {
        PolicySnapshot[] policySnapshots = policySnapshotProvider.getPolicySnapshots();

        String value = null;
        if (policySnapshots != null) {
            // Only the first snapshot is given in single-value form; a null array yields null.
            policySnapshotDateProvider.setPolicySnapshot(policySnapshots[0]);
            value = Long.toString(dateWorkflowParameterSerializer.getDate().getTime()) + "_" + policySnapshots[0].getTrustedNetwork().getId();
        }
        return value;
    }

    public String[] serializeValuesToArray() {

        PolicySnapshot[] policySnapshots = policySnapshotProvider.getPolicySnapshots();

        String[] values = null;
        if (policySnapshots != null) {
            // Output keeps the provider's order with one string per snapshot, e.g. time 1000 and
            // network id 7 give "1000_7".
            values = new String[policySnapshots.length];

            int dataObjectIndex = 0;
            for (PolicySnapshot policySnapshot : policySnapshots) {
                policySnapshotDateProvider.setPolicySnapshot(policySnapshot);
                values[dataObjectIndex] = Long.toString(dateWorkflowParameterSerializer.getDate().getTime()) + "_" + policySnapshot.getTrustedNetwork().getId();
                dataObjectIndex++;
            }
        }
        return values;
    }

    @Override
    public void deSerializeValue(String value) {

        if (value != null) {
            String[] values = { value };
            deSerializeValues(values);
        }

    }

    @Override
    public void deSerializeValues(String[] values) {

        if (values != null) {

            ArrayList<PolicySnapshot> dataObjects = new ArrayList<PolicySnapshot>();

            PolicySnapshot tempDataObject = null;
            int dataObjectIndex = 0;
            for (String value : values) {
                tempDataObject = new PolicySnapshot();

                // Each value has the form "<snapshot time millis>_<trusted network id>".
                String[] idParts = value.split("_");

                try {
                    // For "1000_7", idParts[0] "1000" becomes new Date(1000) and idParts[1] "7" is
                    // loaded as the trusted network with id 7; any parts after the second are
                    // ignored.
                    tempDataObject.setSnapshotTime(new Date(Long.parseLong(idParts[0])));
                    tempDataObject.setTrustedNetwork(
                            (TrustedNetwork) trustedNetworkLoaderProvider.getDataObjectLoader().get(Integer.parseInt(idParts[1])));
                } catch (NumberFormatException e) {
                    this.getLog().error("Error", e);
                    // Parse and lookup failures are logged and rethrown unchecked, so one bad
                    // value stops the whole array and leaves the provider's snapshots unchanged.
                    throw new RuntimeException(e);
                } catch (QueryException e) {
                    this.getLog().error("Error", e);
                    throw new RuntimeException(e);
                }

                if (tempDataObject != null) {
                    dataObjects.add(tempDataObject);
                }
                dataObjectIndex++;
            }

            // Set only after every value has succeeded; a null input array leaves the provider
            // untouched.
            policySnapshotProvider.setPolicySnapshots(
                    (PolicySnapshot[]) dataObjects.toArray(new PolicySnapshot[0]));
        }

    }

    @Override
    public String getParameterName() {
        return this.parameterName;
    }

    public boolean supportsArrays() {
        return true;
    }

    /**
     * Creates the logger on the first call and reuses it afterwards.
     */
    public LoggingObject getLog() {
        if (log == null) {
            log = LoggingObject.createLog(this.getClass());
        }
        return log;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void setPolicySnapshotProvider(PolicySnapshotProvider policySnapshotProvider) {
        this.policySnapshotProvider = policySnapshotProvider;
    }

}
