package com.bellator.identity.imanager.backend.server;

import java.io.IOException;

import javax.jws.WebService;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.codehaus.xfire.DefaultXFire;
import org.codehaus.xfire.XFire;
import org.codehaus.xfire.jaxb2.JaxbServiceFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.invoker.BeanInvoker;
import org.codehaus.xfire.transport.http.XFireServletController;
import org.springframework.aop.framework.Advised;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Publishes the console's SOAP services (/vscenter/services/NAME) with XFire and its JAXB 2
 * binding, MTOM attachments on: the beans of the root Spring context named in the init parameter
 * "services", each under the name of the endpoint interface its class's JSR-181 annotation names.
 * The callers are authenticated before (spring-security.xml).
 */
public class XFireServicesServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private transient XFireServletController controller;

	@Override
	public void init() throws ServletException {
		WebApplicationContext spring = WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext());
		XFire xfire = new DefaultXFire();
		try {
			// Names may be separated by any whitespace. A missing "services" parameter throws a
			// NullPointerException here, which ends start-up as a ServletException.
			for (String name : getInitParameter("services").trim().split("\\s+")) {
				Object bean = spring.getBean(name);
				// the implementation under its proxies (transactions, advice)
				Object target = bean;
				// The annotation is read from the unwrapped class, since a proxy class does not
				// carry it. A bean class without @WebService fails start-up with a
				// NullPointerException.
				while (target instanceof Advised) {
					target = ((Advised) target).getTargetSource().getTarget();
				}
				Class<?> contract = Class.forName(target.getClass().getAnnotation(WebService.class).endpointInterface());
				Service service = new JaxbServiceFactory(xfire.getTransportManager()).create(contract);
				// The proxy, not the unwrapped target, is invoked, so its advice applies to SOAP
				// calls as well.
				service.setInvoker(new BeanInvoker(bean));
				service.setProperty("mtom-enabled", "true");
				xfire.getServiceRegistry().register(service);
			}
		} catch (Exception e) {
			throw new ServletException(e);
		}
		// The controller is built only after every service is registered, so no request reaches a
		// partial registry.
		controller = new XFireServletController(xfire, getServletContext());
	}

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		controller.doService(request, response);
	}
}
