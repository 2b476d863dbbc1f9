package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.data.VmType;

/**
 * Provides label text for physical machines only
 * 
 **/
public class PhysicalMachineOnlyValueFormatter extends AbstractMachineTypeValueFormatter {

    @Override
    protected VmType getVmType() {
        // A null VM type selects physical machines only.
        return null;
    }
}
