package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;

import java.io.Serializable;
import java.text.MessageFormat;

/**
 * Format a protocol and port as "protocol/port" for TCP/UDP,
 * or as just the protocol name otherwise.
 */
public class ProtocolPortFormatter extends NullUnknownFormatter {
	public static String NAME = ProtocolPortFormatter.class.getSimpleName();

	/**
	 * format a port.  If its TCP/UDP then show it with the port, otherwise just show the protocol.
	 * Data results are:
	 * 	proto-id : positive integer identifying protocol.
	 * 	proto-name : name of protocol.
	 * 	port : positive integer used to describe the port.  Only used if TCP/UDP. 
	 */
	public Serializable processModelSearchResults(BindingResultsContext context) {
		Serializable value = null;
		
		long protoId = 0;

		// The first result must be a non-null Long, or this throws.
		protoId = ((Long)context.getResults()[0]).longValue();
		
		// Protocol 6 is TCP, 17 is UDP.
		if (protoId == 6L || protoId == 17L) {
			// Only TCP and UDP read the third result, which must be an Integer port. For example,
			// ("TCP", 443) gives "TCP/443".
			value = formatTcpUdp(context.getResults()[1].toString(), 
					((Integer)context.getResults()[2]).intValue());			
		} else {
			// Other protocols show just their name, and the port result is ignored.
			value  = formatNonTcpUdp(context.getResults()[1].toString()); 
		}
		
		return value;
	}

	private static final String NON_TCP_UDP_FORMAT = "{0}";
	private static final String DEFAULT_FORMAT = "{0}/{1}";
	
	public static final String formatNonTcpUdp(String protocolName) {
		return new MessageFormat(NON_TCP_UDP_FORMAT).format(new Object[] { protocolName });
	}

	/**
	 * The port is turned into a string before formatting so MessageFormat does not insert digit
	 * grouping. 8080 stays "8080", not "8,080".
	 */
	public static final String formatTcpUdp(String protocolName, int port) {
		return new MessageFormat(DEFAULT_FORMAT).format(new Object[] { protocolName, Integer.toString(port) });
	}
}
