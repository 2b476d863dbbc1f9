/*
 * Serves two kinds of one-shot download from a Wicket page, picked by request parameters: a
 * branded driver file or its signature, and a manager certificate text. For each kind, the
 * constructor gets a Spring bean through the application's context locator, wraps the content in a
 * resource stream and sets it as the request target, so the response is the download rather than
 * the page markup. Both branches invalidate the session in a finally block, whatever the outcome.
 * For a plain "http" request, as judged by getMgrCertScheme, the certificate's SOAP_URI line is
 * rewritten before sending. Every constructor adds a logout link through initPage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.BrandedDriver;
import com.bellator.identity.common.ui.web.application.base.TNTWebApplication;
import com.bellator.identity.common.ui.web.framework.error.PageMessage;
import com.bellator.identity.imanager.backend.service.ActivationService;
import com.bellator.identity.imanager.backend.service.SoftwareComponentsService;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerDriverDownloadPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.compress.utils.IOUtils;

import wicket.Application;
import wicket.PageParameters;
import wicket.RequestCycle;
import wicket.markup.html.link.Link;
import wicket.model.Model;
import wicket.request.target.basic.EmptyRequestTarget;
import wicket.request.target.resource.ResourceStreamRequestTarget;
import wicket.util.resource.FileResourceStream;
import wicket.util.resource.StringResourceStream;

public class IManagerDriverDownloadPage
	extends BaseIManagerDriverDownloadPage
{
	/**
	 * File name given to the certificate download, whatever the certificate contains.
	 */
	private static final String MGR_CERT_FILENAME = "mgrcert.pem";

	private static final String ACTIVATION_SERVICE_BEAN =
		"activationService";
	/**
	 * Only the presence of this key is checked; its value is never read.
	 */
	private static final String PARAM_CERTIFICATE = "certificate";

	public
	IManagerDriverDownloadPage()
	{
		this( (PageParameters) null );
	}

	/**
	 * The message is shown only after the full parameter-driven construction has run, because
	 * this() must come first.
	 */
	public
	IManagerDriverDownloadPage( PageMessage pageMessage )
	{
		this( (PageParameters) null );
		if( pageMessage != null )
		{
			IManagerPageUtil.showMessage( this, pageMessage );
		}
	}

	public
	IManagerDriverDownloadPage( final PageParameters pageParameters )
	{
		super( true, pageParameters );
		// initPage runs before any download target is set, so the logout link exists even when the
		// request ends as a file stream.
		initPage();
		if( pageParameters != null
		&&  pageParameters.containsKey( "driverFile" ))
		{
			boolean signature = false;
			String filename = pageParameters
				.getString( "driverFile" );

			if( StringUtil.defined( filename ))
			{
				// a ".sig" suffix requests the signature of the named driver
				if( filename.endsWith( ".sig" ))
				{
					// Cuts the four-character ".sig", e.g. "driver.bin.sig" becomes "driver.bin",
					// which is then matched against BrandedDriver filenames.
					filename = filename
						.substring( 0, filename.length() - 4 );
					signature = true;
				}
				final SoftwareComponentsService componentsService =
					(SoftwareComponentsService)( (TNTWebApplication)
						Application.get())
							.getSpringContextLocator()
								.getSpringContext()
									.getBean(
										"softwareComponentsService" );
				try
				{
					final List<BrandedDriver> brandedDrivers =
						componentsService
							.getBrandedDrivers()
								.getBrandedDrivers();

					// The loop does not stop at a match, so if several drivers share the filename,
					// the last one's target replaces earlier ones; with no match no target is set,
					// but the session is still invalidated.
					for( final BrandedDriver driver: brandedDrivers )
					{
						if( driver.getFilename().equals( filename ))
						{
							final File file = signature
								? driver.getSignatureFile()
								: driver.getBrandedFile();
							// A missing or unreadable file throws IllegalStateException, which the
							// ServiceException handler does not catch, so it leaves the
							// constructor once the finally block has run.
							if( file != null && file.exists() && file.canRead() )
							{
								final ResourceStreamRequestTarget target =
									new ResourceStreamRequestTarget(
										new FileResourceStream(
											new wicket.util.file.File(
												file )));
								target.setFileName( file.getName() );
								RequestCycle.get().setRequestTarget( target );
							}
							else
							{
								throw new IllegalStateException(
									"File " + file +
									" does not exist/not readable" );
							}
						}
					}
				}
				catch( final ServiceException e )
				{
					getLog().error( "Error", e );
				}
				finally
				{
					RequestCycle.get().getSession().invalidate();
				}
			}
		}
		if( pageParameters != null
		&&  pageParameters.containsKey( PARAM_CERTIFICATE ))
		{
			try
			{
				final ActivationService aService =
					(ActivationService)( (TNTWebApplication) Application
						.get())
							.getSpringContextLocator()
								.getSpringContext()
									.getBean( ACTIVATION_SERVICE_BEAN );
				// The scheme is resolved before the certificate is fetched, so an address lookup
				// failure skips the certificate service call.
				final String certScheme = getMgrCertScheme();
				String cert =
					aService.getCertificateForDriver();
				// The rewrite runs only for a request scheme of "http" from a non-loopback client;
				// getMgrCertScheme reports loopback http as "https".
				if( certScheme.equalsIgnoreCase( "http" ))
				{
					StringWriter strWriter = null;
					BufferedWriter writer = null;
					BufferedReader reader = null;
					try
					{
						strWriter = new StringWriter();
						writer = new BufferedWriter( strWriter );
						reader =
							new BufferedReader(
								new StringReader( cert ));
						String line = null;
						while(( line = reader.readLine()) != null )
						{
							if( line.startsWith( "SOAP_URI:" ))
							{
								final String[] prefixUrl = line.split( " " );
								final URL url = new URL( prefixUrl[ 1 ] );
								writer.write( prefixUrl[ 0 ]);
								writer.write( " " );
								writer.write(
									new URL(
										"http",
										url.getHost(),
										5501,
										url.getFile() ).toExternalForm());
							}
							else
							{
								writer.write( line );							
							}
							writer.newLine();
						}
						writer.flush();
						cert = strWriter.toString();
						if( getLog().isDebugEnabled() )
						{
							getLog().debug(
								"Certificate adjusted based on scheme to: " +
									cert );
						}
					}
					finally
					{
						if( reader != null )
						{
							IOUtils.closeQuietly( reader );
						}
						if( writer != null )
						{
							IOUtils.closeQuietly( writer );
						}
						if( strWriter != null )
						{
							IOUtils.closeQuietly( strWriter );
						}
					}
				}
				// Reached whether or not the text was rewritten; any exception before this line,
				// including a malformed URL, leaves no target set and only logs a warning.
				final ResourceStreamRequestTarget target =
					new ResourceStreamRequestTarget(
						new StringResourceStream( cert ));
				target.setFileName( MGR_CERT_FILENAME );
				RequestCycle.get().setRequestTarget( target );
			}
			catch( final Exception e )
			{
				getLog().warn( "Unable to get CID Key certificate", e );
			}
			finally
			{
				RequestCycle.get().getSession().invalidate();
			}
		}
	}

	private String getMgrCertScheme()
		throws UnknownHostException
	{
		final HttpServletRequest httpRequest =
			getWebRequestCycle()
				.getWebRequest().getHttpServletRequest();
		final String scheme = httpRequest.getScheme();
		final InetAddress clientIp =
			InetAddress.getByName( httpRequest.getRemoteAddr() );
		if( getLog().isDebugEnabled() )
		{
			debug( "Request schema: " + scheme + ", client: " + clientIp );
		}
		return clientIp.isLoopbackAddress() && scheme.equalsIgnoreCase( "http" )
			? "https"
			: scheme;
	}

	/**
	 * Does not read the driverFile or certificate parameters; it only builds the page and, when
	 * initialize is true, the child container.
	 */
	public
	IManagerDriverDownloadPage( final Class          childContainerClass,
	                            final boolean        initialize,
	                            final PageParameters pageParameters )
	{
		super( initialize, pageParameters );
		initPage();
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

	private void
	initPage()
	{
		// The handler turns off redirects and sets an empty target so no page is rendered,
		// invalidates the session, then sends a direct redirect to the context path plus
		// "/app/home".
		add( new Link( "logout", new Model( "Log Out" )){
		public void onClick()
		{
			getRequestCycle().setRedirect( false );
			getRequestCycle().setRequestTarget( EmptyRequestTarget.getInstance());
			getSession().invalidate();
			final String contextPath =
				getApplication().getApplicationSettings().getContextPath();
			getResponse().redirect( contextPath + "/app/home" );
		}});
	}
}
