/*
 * A single shared translator that turns an InetAddress into its textual IP form via getHostAddress
 * and passes null through as null; the private constructor keeps getInstance the only way to
 * obtain it.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.util.ObjectTranslator;

import java.net.InetAddress;

public class InetAddressFormatter  implements ObjectTranslator<InetAddress, String>
{
    private static final InetAddressFormatter THE_INSTANCE = new InetAddressFormatter();

    private InetAddressFormatter()
    {
    }

    public static final InetAddressFormatter getInstance()
    {
        return THE_INSTANCE;
    }

    @Override
    public String translateObject(InetAddress object) 
    {
        return object != null ? object.getHostAddress() : null;
    }
}
