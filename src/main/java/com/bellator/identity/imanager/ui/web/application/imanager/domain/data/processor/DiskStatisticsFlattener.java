/*
 * Flattens the disk statistics in the first result column into a single list holding every
 * partition of every disk, in iteration order.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.data.stats.DiskStatistics;
import com.bellator.identity.common.data.stats.PartitionStatistics;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class DiskStatisticsFlattener implements BindingResultsProcessor
{
    /** The name of the helper which is referenced in the binding context data. */
    public static String NAME = DiskStatisticsFlattener.class.getSimpleName();

    @Override
    public Serializable processModelSearchResults(BindingResultsContext resultsContext)
    {
        ArrayList<PartitionStatistics> partitionStatistics = new ArrayList<PartitionStatistics>();

        // A null collection or a disk with null partition statistics adds nothing, so the result
        // can be an empty list but is never null.
        if (resultsContext.getResults()[0] != null)
        {
            // The cast is unchecked: the column must hold a Collection of DiskStatistics, or
            // iteration fails with a ClassCastException.
            for (DiskStatistics diskStat : (Collection<DiskStatistics>)resultsContext.getResults()[0])
            {
                if (diskStat.getPartitionStatistics() != null)
                {
                    for (PartitionStatistics partitionStat : diskStat.getPartitionStatistics())
                    {
                        partitionStatistics.add(partitionStat);
                    }
                }
            }
        }

        return partitionStatistics;
    }
}
