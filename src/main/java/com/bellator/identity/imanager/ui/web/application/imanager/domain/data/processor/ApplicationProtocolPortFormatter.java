/*
 * Formats an application together with its protocol, and for protocol ids 6 and 17 also its port,
 * e.g. "Web (TCP/80)" or "Ping (ICMP)". The application name at results[2] is formatted by the
 * inherited NullUnknownFormatter logic on a cloned context that holds only that element.
 * results[1] supplies the protocol name and results[3] the port.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;

import java.io.Serializable;
import java.text.MessageFormat;

/**
 * The Class ApplicationProtocolPortFormatter.
 * 
 *
 */
public class ApplicationProtocolPortFormatter extends NullUnknownFormatter
{
	public static String NAME = ApplicationProtocolPortFormatter.class.getSimpleName();

	private static final String NON_TCP_UDP_FORMAT = "{0} ({1})";
	private static final String DEFAULT_FORMAT = "{0} ({1}/{2})";
	private static final ApplicationProtocolPortFormatter THE_INSTANCE = new ApplicationProtocolPortFormatter();

	private ApplicationProtocolPortFormatter()
	{

	}

	/**
	 * Gets the single instance of ApplicationProtocolPortFormatter.
	 *
	 * @return single instance of ApplicationProtocolPortFormatter
	 */
	public static final ApplicationProtocolPortFormatter getInstance()
	{
		return THE_INSTANCE;
	}

	@Override
	public Serializable processModelSearchResults(final BindingResultsContext context)
	{
		Serializable value = null;
		// Unboxing assumes results[0] is a non-null Long; an Integer or a null throws.
		long protoId = (Long) context.getResults()[0];

		// clone context so only the application name (results[2]) is formatted
		BindingResultsContext newContext = context.clone();
		newContext.setResults(new Object[] {context.getResults()[2]});
		Serializable appName = super.processModelSearchResults(newContext);

		// Both ids use the three-argument format; every other protocol omits the port, and
		// results[3] is never read.
		if (protoId == 6 || protoId == 17)
		{
			value = formatTcpUdp(appName.toString(), context.getResults()[1].toString(),
					(Integer) context.getResults()[3]);
		}
		else
		{
			value = formatNonTcpUdp(appName.toString(), context.getResults()[1].toString());
		}

		return value;

	}

	public static final String formatNonTcpUdp(final String appName, final String protocolName)
	{
		return new MessageFormat(NON_TCP_UDP_FORMAT).format(new Object[] {appName, protocolName});
	}

	public static final String formatTcpUdp(final String appName, final String protocolName,
			final int port)
	{
		// The port is passed as a string because MessageFormat would apply locale grouping to a
		// number, turning 8080 into "8,080".
		return new MessageFormat(DEFAULT_FORMAT).format(new Object[] {appName, protocolName,
				Integer.toString(port)});
	}
}
