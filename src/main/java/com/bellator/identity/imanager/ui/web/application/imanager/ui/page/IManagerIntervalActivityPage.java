/*
 * Shows a chart of interval details for one packet, identified by request parameters. When the
 * request's IntervalReportWorkflowState says intervals exist, the chart is attached to the details
 * container and the parameters are parsed into transient fields. These feed a gateway lookup and a
 * reporting query whose rows become chart XML. Otherwise the chart component is removed from the
 * form. Handled failures from parsing, lookup, query or charting are logged as warnings and set no
 * chart XML.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.reporting.ReportResult;
import com.bellator.identity.common.reporting.persistence.stringfilter.NamedReportFieldFilter;
import com.bellator.identity.common.ui.web.application.base.ui.charting.ChartException;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.root.IdentitySystemDomainRoot;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerIntervalActivityPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.IntervalReportWorkflowState;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;

import wicket.PageParameters;

public class IManagerIntervalActivityPage
	extends BaseIManagerIntervalActivityPage
{
 
	/**
	 * Parsed parameter values, transient so they are not kept when the page is serialized; they
	 * are used only within the constructor.
	 */
	transient String dst_ip;
	transient String src_ip;
	transient int dst_port;
	transient int src_port;
	/**
	 * Stays 0 when the request has no REALM_ID parameter.
	 */
	transient int realmId = 0;
	transient int stationId;
	transient int statusCode;
	transient Long gwId;
	transient Long packetTime;

	public
	IManagerIntervalActivityPage()
	{
		this( (PageParameters) null );
	}

	public
	IManagerIntervalActivityPage( final PageParameters pageParameters )
	{
		super( true, pageParameters );

		if( IManagerApplication
			.getRequestDomain().getIntervalReportWorkflowState().isHasIntervals() )
		{
			// The chart is added here only when intervals exist; the else branch removes it
			// instead, so each page does exactly one of the two.
			this.intervalActivityForm.intervalDetails
				.add( this.intervalActivityForm.interval_activityChart );
			if ( pageParameters != null )
			{
				getLog().debug( "page params:"+pageParameters.size());
				// A missing or unparsable parameter leaves the rest unset; the query below still
				// runs with those values, unless the time is unset.
				try
				{
					dst_ip = pageParameters.getString( NamedReportFieldFilter.DESTINATION_IP_ADDRESS.getName());
					src_ip = pageParameters.getString( NamedReportFieldFilter.SOURCE_IP_ADDRESS.getName());
					dst_port = pageParameters.getInt( NamedReportFieldFilter.DESTINATION_PORT.getName());
					src_port = pageParameters.getInt( IntervalReportWorkflowState.SRC_PORT);
					// Taken below as milliseconds for new Date(long).
					packetTime = pageParameters.getLong( NamedReportFieldFilter.TIME.getName());
					// The station id comes from the GW_ID parameter and is the key for the gateway
					// manager lookup.
					stationId = pageParameters.getInt( IntervalReportWorkflowState.GW_ID);
					statusCode = pageParameters.getInt( IntervalReportWorkflowState.STATUS);
					if ( pageParameters.containsKey( IntervalReportWorkflowState.REALM_ID ))
						realmId = pageParameters.getInt( IntervalReportWorkflowState.REALM_ID);
					getLog().debug( dst_ip+","+src_ip+","+packetTime+","+dst_port+","+src_port+","+stationId+","+statusCode+","+realmId );
				}
				catch ( Exception e )
				{
					// Logs whatever values were set before the failure; unset fields show as null
					// or 0.
					getLog().warn( dst_ip+","+src_ip+","+packetTime+","+dst_port+","+src_port+","+stationId+","+statusCode+","+realmId );
					getLog().warn( "Error getting parameters to run interval query");
				}
				try
				{
					// If packetTime is still null, the interval query is skipped.
					if ( packetTime == null )
					{
						getLog().warn( "Error getting parameters to run interval query");
						return;
					}
					IdentitySystemDomainRoot isr = IManagerApplication.getIdentitySystemDomain( this );
					// A ManagerException from this lookup skips the query and is logged as a
					// failure to find the station.
					final Gateway gw = (Gateway)isr.getGatewayManager().get( stationId );
					// Both addresses go through InetAddress.getByName, which throws
					// UnknownHostException for a name it cannot resolve; the last two arguments
					// are passed as -1.
					ReportResult results = isr.getReportingService().getIntervalDetails( gw, new Date(packetTime.longValue()), InetAddress.getByName( src_ip ), src_port,
																  InetAddress.getByName( dst_ip ), dst_port, realmId, statusCode, -1, -1);
					getLog().debug( "Interval records: "+ results.getTotalCount() );
					// The "interval_details" chart description is looked up twice, once for its
					// inner description and once for its limit, and both are passed with the
					// result rows to the factory.
					final String fusionChartXML = isr
						.getFusionChartStringDescriptionFactory()
							.createChartDescription( results.getReportResults(),
							IManagerApplication.get().getChartDescription("interval_details").getInnerChartDescription(),
								IManagerApplication.get().getChartDescription("interval_details").getLimit() );
					getLog().debug( "Fusion XML:" + fusionChartXML );
					// Set only after the query and the XML build both succeed; any handled
					// exception above leaves the chart's XML unchanged.
					this.intervalActivityForm.interval_activityChart.setChartXML( fusionChartXML );
				}
				catch( ManagerException e )
				{
					getLog().warn( "Failed to get relevant Station");
				}
				catch( ServiceException e )
				{
					getLog().warn( "Failed to get interval records");
				}
				catch( UnknownHostException e )
				{
					getLog().warn( "Error", e );
				}
				catch( ChartException e )
				{
					getLog().warn( "Error", e );
				}
			}
		} 
		else
			this.intervalActivityForm.remove( this.intervalActivityForm.interval_activityChart );
	}

	/**
	 * Does none of the interval work; it only builds the page and, when asked, the child
	 * container.
	 */
	public
	IManagerIntervalActivityPage( final Class          childContainerClass,
	                              final boolean        initialize,
	                              final PageParameters pageParameters )
	{
		super( initialize, pageParameters );
		if( initialize )
			initializeContainer( childContainerClass, pageParameters );
	}

	@Override
	public void
	initializeContainer( final Class          childContainerClass,
	                     final PageParameters pageParameters )
	{
		super.initializePage( pageParameters );
		super.initializeContainer( childContainerClass, pageParameters );
	}
}
