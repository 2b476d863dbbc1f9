package com.bellator.identity.common.backend.server;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import org.apache.cxf.Bus;
import org.apache.cxf.BusFactory;
import org.apache.cxf.jaxws.JaxWsServerFactoryBean;
import org.apache.cxf.transport.http_jetty.JettyHTTPServerEngine;
import org.apache.cxf.transport.http_jetty.JettyHTTPServerEngineFactory;
import org.codehaus.xfire.DefaultXFire;
import org.codehaus.xfire.XFire;
import org.codehaus.xfire.jaxb2.JaxbServiceFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.invoker.BeanInvoker;
import org.codehaus.xfire.transport.http.XFireServletController;
import org.eclipse.jetty.http.HttpCompliance;
import org.eclipse.jetty.server.AbstractConnector;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.springframework.context.support.FileSystemXmlApplicationContext;

import com.bellator.common.logging.LoggingObject;

/**
 * The appliance's privileged agent: publishes the privileged command services
 * over SOAP on 127.0.0.1 (or the host set), where the unprivileged services reach them. Each
 * service is published with the SOAP stack its clients use: XFire with its
 * JAXB 2 binding for the XFire clients, CXF JAX-WS for the CXF clients (at
 * least one, which starts the HTTP server). A service's address is
 * http://host:port followed by its path, whose last segment names an
 * XFire service.
 */
public class PrivilegedAgent extends LoggingObject {

	private static final long serialVersionUID = 1L;

	private String host = "127.0.0.1";

	private int port;
	private Map<String, Object> xfireServices = Collections.emptyMap();
	private Map<String, Object> cxfServices = Collections.emptyMap();
	private final Map<String, XFireServletController> controllers = new HashMap<String, XFireServletController>();
	private Bus bus;

	/**
	 * Publishes the services.
	 */
	public void start() throws Exception {
		// A new bus on each start carries all CXF endpoints; stop shuts it down.
		bus = BusFactory.newInstance().createBus();
		JettyHTTPServerEngine engine = new JettyHTTPServerEngineFactory(bus).createJettyHTTPServerEngine(host, port,
				"http");
		// The XFire handler marks only the paths it knows as handled. Every other request is left
		// for the CXF endpoints on the same engine.
		engine.setHandlers(Collections.singletonList(new XFireHandler()));
		for (Map.Entry<String, Object> entry : xfireServices.entrySet()) {
			XFire xfire = new DefaultXFire();
			// Each service gets its own XFire instance, so each controller serves only its one
			// registered service.
			Service service = new JaxbServiceFactory(xfire.getTransportManager()).create(entry.getValue().getClass());
			service.setInvoker(new BeanInvoker(entry.getValue()));
			service.setProperty("mtom-enabled", "true");
			xfire.getServiceRegistry().register(service);
			// Keyed by the full path. The handler looks up the request target exactly, so
			// "/agent/Foo" and "/agent/Foo/" are different keys.
			controllers.put(entry.getKey(), new XFireServletController(xfire));
		}
		for (Map.Entry<String, Object> entry : cxfServices.entrySet()) {
			JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
			factory.setBus(bus);
			factory.setServiceBean(entry.getValue());
			factory.setAddress("http://" + host + ":" + port + entry.getKey());
			factory.create();
		}
		// XFire clients fold the long content type of MTOM requests over two header lines
		((AbstractConnector) engine.getConnector()).getConnectionFactory(HttpConnectionFactory.class)
				.setHttpCompliance(HttpCompliance.RFC2616);
		info("Privileged services published on " + host + ":" + port);
	}

	/**
	 * Stops the HTTP server.
	 */
	public void stop() {
		// Only valid after start; before it the bus is null and this throws a
		// NullPointerException.
		bus.shutdown(true);
		JettyHTTPServerEngineFactory.destroyForPort(port);
	}

	/**
	 * Hands the requests for the XFire services to their controllers.
	 */
	private class XFireHandler extends AbstractHandler {
		@Override
		public void handle(String target, Request baseRequest, HttpServletRequest request,
				HttpServletResponse response) throws IOException, ServletException {
			XFireServletController controller = controllers.get(target);
			if (controller != null) {
				// The slash is kept: target "/agent/HealthWatch" gives "/HealthWatch", and XFire
				// uses this path info to pick the service.
				final String serviceName = target.substring(target.lastIndexOf('/'));
				controller.doService(new HttpServletRequestWrapper(request) {
					@Override
					public String getPathInfo() {
						return serviceName;
					}
				}, response);
				baseRequest.setHandled(true);
			}
		}
	}

	/**
	 * @param host address the services are published on (default 127.0.0.1)
	 */
	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * @param xfireServices path of each service reached by XFire clients
	 */
	public void setXfireServices(Map<String, Object> xfireServices) {
		this.xfireServices = xfireServices;
	}

	/**
	 * @param cxfServices path of each service reached by CXF clients
	 */
	public void setCxfServices(Map<String, Object> cxfServices) {
		this.cxfServices = cxfServices;
	}

	/**
	 * Starts the agent from the Spring files given (paths or URLs), and stops it
	 * when the JVM ends.
	 */
	public static void main(String[] args) {
		new FileSystemXmlApplicationContext(args).registerShutdownHook();
	}
}
