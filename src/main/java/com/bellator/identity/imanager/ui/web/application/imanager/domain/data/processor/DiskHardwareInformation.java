/*
 * Renders a node's disk list as one entry per disk, joined by a separator chosen at construction:
 * the shared getInstance uses a comma and getHtmlInstance uses an HTML line break. Each entry
 * reads "Disk N (name,type,sizeGB,speedrpm)", where type, size and speed are included only when
 * known and positive.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.google.common.base.Function;
import com.bellator.identity.common.data.DiskInformation;
import com.bellator.identity.common.data.Node;

import java.text.NumberFormat;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This formats the disk information string for a listing of disks on a node
 *
 */
public class DiskHardwareInformation implements Function<Node, String>
{
    private static final DiskHardwareInformation INSTANCE = new DiskHardwareInformation(",");
    private static final DiskHardwareInformation HTML_INSTANCE = new DiskHardwareInformation("<BR>");
    private static final Logger LOG = LoggerFactory.getLogger(DiskHardwareInformation.class);

    private String separator;

    public static final DiskHardwareInformation getInstance()
    {
        return INSTANCE;
    }

    public static final DiskHardwareInformation getHtmlInstance()
    {
        return HTML_INSTANCE;
    }

    public DiskHardwareInformation(String separator)
    {
        this.separator = separator;
    }

    @Override
    public String apply(Node node)
    {
        StringBuilder sb = new StringBuilder();
        DiskInformation di = null;
        if (node.getHardwareInformation() != null && node.getHardwareInformation().getDisks() != null
                    && node.getHardwareInformation().getDisks().size() > 0)
        {
            Iterator<DiskInformation> dsIt = node.getHardwareInformation().getDisks().iterator();

            // The index only numbers the disks and places separators; the iterator supplies the
            // elements in the collection's order.
            for (int i = 0; i < node.getHardwareInformation().getDisks().size(); i++)
            {
                di = dsIt.next();

                if (i > 0) sb.append(separator);

                sb.append("Disk ").append(i + 1).append(" (").append(di.getName());
                // A type of "unknown" in any letter case is left out.
                if (di.getType() != null && !di.getType().equalsIgnoreCase("unknown"))
                    sb.append(",").append(di.getType());
                if (di.getCapacityKb() != null && di.getCapacityKb() > 0)
                    sb.append(",").append(NumberFormat.getNumberInstance().format(di.getCapacityKb() / 1024 / 1024)).append("GB");
                if (di.getRotationalSpeed() != null && di.getRotationalSpeed() > 0)
                    sb.append(",").append(di.getRotationalSpeed()).append("rpm");

                sb.append(")");
            }
        }

        // Returns null rather than an empty string when the node has no disks.
        return sb.length() > 0 ? sb.toString() : null;
    }
}
