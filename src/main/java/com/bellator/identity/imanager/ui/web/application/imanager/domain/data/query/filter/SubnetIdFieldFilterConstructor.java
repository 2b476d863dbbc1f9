/*
 * Filters reports by a network found through the subnet manager, on the report field chosen at
 * construction. The network's id is the single filter value. Its display text is its name plus, in
 * parentheses, either its one address block or a localized word for several blocks.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter;

import com.bellator.common.net.CidrBlock;
import com.bellator.identity.common.data.Network;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.SubnetManager;

import java.io.Serializable;
import java.util.Iterator;

public final class SubnetIdFieldFilterConstructor extends AbstractDataObjectIdFieldFilterConstructor {

    private LocalizerProvider localizerProvider = null;

    public SubnetIdFieldFilterConstructor(SubnetManager subnetManager, ReportField reportField,
            LocalizerProvider localizerProvider) {
        super(subnetManager, reportField);
        this.localizerProvider = localizerProvider;
    }

    @Override
    protected Serializable[] getDataObjectFilterValue(Object dataObject) {
        return new Serializable[] {((Network)dataObject).getId()};
    }

    @Override
    protected String getDataObjectFilterDisplayValue(Object dataObject) {
        Network network = (Network)dataObject;
        String name = network.getName();
        // Null address spaces leave the bare name; an empty set also does, because it reaches the
        // else branch, where the iterator has nothing.
        if (network.getAddressSpaces() != null) {
            if (network.getAddressSpaces().size() > 1)
            {
                name += " (" + localizerProvider.getLocalizer().getString(
                        "applicationDomain.identitySystemDomainRoot.subnet.group.multiple",
                        null) + ")";
            } else {
                Iterator<CidrBlock> cidrItr = network.getAddressSpaces().iterator();
                if (cidrItr.hasNext())
                {
                    // A network named Lab with one block shows as Lab followed by that block's
                    // text in parentheses.
                    name += " (" + cidrItr.next() + ")";
                }
            }

        }
        return name;
    }
}
