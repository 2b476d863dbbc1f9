/*
 * Runs the appliance's health diagnostics command, parses its XML output into a
 * DefaultApplianceStatus and returns it as a SOAP web service result. getHealthStatus runs the
 * command through the SystemCommandDao and captures the output text. It then hands that text to
 * parseHeathStatus. The parser reads the root element's attributes, the general status and the
 * "High Availability" item. It then uses reflection to fill every public method of
 * DefaultApplianceStatus that carries a DiagnosticAttributes annotation. Both collaborators come
 * from setters and must be set before getHealthStatus is called. Status text is mapped through one
 * shared static table, and any unmatched text becomes None.
 */
package com.bellator.identity.common.backend.server;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.dao.SystemCommandDao;
import com.bellator.identity.common.backend.service.HealthWatchCommandService;
import com.bellator.identity.common.data.ApplianceComponentStatus;
import com.bellator.identity.common.data.ApplianceStatus;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.DefaultApplianceStatus;
import com.bellator.identity.common.data.annotations.DiagnosticAttributes;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * With a document/literal bare binding, the returned status object forms the whole response body.
 */
@WebService(endpointInterface = "com.bellator.identity.common.backend.service.HealthWatchCommandService",
			serviceName = "HealthWatchCommandService",
			portName = "HealthWatchCommandService")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT,
			use   = SOAPBinding.Use.LITERAL,
			parameterStyle = SOAPBinding.ParameterStyle.BARE)
public class HealthWatchCommandServiceImpl extends LoggingObject
	implements HealthWatchCommandService{
	/**
	 * Used only by getHealthStatus to run the diagnostics command, so it must be set before the
	 * first call.
	 */
	private SystemCommandDao systemCommandDao		= null;
	/**
	 * Used by parseHeathStatus to build one component status for each annotated setter.
	 */
	private DataObjectFactory dataObjectFactory = null;
	/**
	 * Element and attribute names that the XPath expressions below are built from, e.g. "/" + this
	 * + "/" + GENERAL_STATUS_TAG_NAME gives "/IGatewayHealthStatus/GeneralStatus".
	 */
	private static String GATEWAY_HEALTH_STATUS_TAG_NAME = "IGatewayHealthStatus";
	private static String ITEM_TAG_NAME = "Item";
	private static String ITEM_STATUS_TAG_NAME = "ItemStatus";
	private static String ITEM_DETAIL_TAG_NAME = "ItemDetail";
	private static String ITEM_ERROR_MSG_TAG_NAME = "ItemErrorMessage";
	private static String ITEM_NAME_ATTRIBUTE = "name";
	private static String GENERAL_STATUS_TAG_NAME = "GeneralStatus";
	/**
	 * Compared with the item's name attribute as an exact string inside the XPath predicate.
	 */
	private static String HIGH_AVAILABILITY_ITEM_NAME = "High Availability";
	private static String INLINE_ATTR_NAME = "inline";
	private static String MODE_ATTR_NAME = "mode";
	private static String STATELESS_ATTR_NAME = "stateless";

	/**
	 * Maps status text to its enum constant, keyed by each constant's toString(); it is filled
	 * once in the static block and only read afterwards.
	 */
	private static HashMap<String, ApplianceComponentStatus.StatusType> applianceComponentStatusTypes = null;

	public HealthWatchCommandServiceImpl(){
	}

	static{
			// Only None, OK, Note and NO are registered. Lookups are exact and case-sensitive, so
			// text such as "ok" or "WARN" finds nothing, and the callers then fall back to None.
			applianceComponentStatusTypes = new HashMap<String, ApplianceComponentStatus.StatusType>();

			applianceComponentStatusTypes.put(ApplianceComponentStatus.StatusType.None.toString(),
				ApplianceComponentStatus.StatusType.None );

			applianceComponentStatusTypes.put(ApplianceComponentStatus.StatusType.OK.toString(),
				ApplianceComponentStatus.StatusType.OK );

			applianceComponentStatusTypes.put(ApplianceComponentStatus.StatusType.Note.toString(),
				ApplianceComponentStatus.StatusType.Note );

			applianceComponentStatusTypes.put(ApplianceComponentStatus.StatusType.NO.toString(),
				ApplianceComponentStatus.StatusType.NO );
	}


	/**
	 * Runs the diagnostics and returns the parsed status. A failed command, a nonzero exit code or
	 * unparseable output all raise ServiceException with code 1004.
	 */
	@Override
	public DefaultApplianceStatus getHealthStatus() throws ServiceException{
		String command = "/opt/tnt/bin/health_diag --xml";

		String healthStatusResponse = null;

		// Saved sample response; replaced by the command output below
		healthStatusResponse = "<IGatewayHealthStatus HA=\"UNKNOWN\" currentDate=\"2007-05-11\" currentTime=\"16:22:38\" ip=\"10.10.3.25\" version=\"4.0.0-1\" inline=\"No\" mode=\"monitor\" stateless=\"unknown\">" +
				"<GeneralStatus>NO</GeneralStatus>" +
				"<Item name=\"System Modules\"><ItemStatus>OK</ItemStatus></Item>" +
				"<Item name=\"System Identity\"><ItemStatus>OK</ItemStatus></Item>" +
				"<Item name=\"GRD Files\"><ItemStatus>OK</ItemStatus></Item>" +
				"<Item name=\"Identity Capture\"><ItemErrorMessage>No captured identities.</ItemErrorMessage><ItemStatus>NO</ItemStatus></Item>" +
				"<Item name=\"Services\"><ItemErrorMessage>Service httpd stopped.</ItemErrorMessage><ItemStatus>NO</ItemStatus></Item>" +
				"<Item name=\"Bridge\"><ItemDetail>Ext: rx=UNKNOWN errors=UNKNOWN tx=UNKNOWN errors=UNKNOWN; Int: rx=UNKNOWN errors=UNKNOWN tx=UNKNOWN errors=UNKNOWN; Mgmt: rx=3090750 errors=17342 tx=UNKNOWN errors=UNKNOWN; </ItemDetail><ItemErrorMessage>No link activity for internal interface and external interface.</ItemErrorMessage><ItemStatus>NO</ItemStatus></Item>" +
				"<Item name=\"Policy\"><ItemStatus>OK</ItemStatus></Item>" +
				"<Item name=\"Hard Drives\"><ItemDetail> I-Manager Administration Database Space Usage is 1%; " +
				" I-Gateway Audit Data Space Usage is 4%. </ItemDetail><ItemStatus>OK</ItemStatus></Item>" +
				"<Item name=\"High Availability\"><ItemDetail> </ItemDetail><ItemStatus>OK</ItemStatus></Item>" +
				"</IGatewayHealthStatus>";
		// Receives the command's output, which executeCommand appends to.
		StringBuffer out = new StringBuffer();

		try{
			//		 execute the command and get the results
			int rv = 0;
			// The captured output replaces the sample text before the exit code is checked.
			rv = systemCommandDao.executeCommand(command, out, null, true);
			healthStatusResponse = out.toString();

			// A nonzero exit code is turned into an IOException so that the single catch below
			// logs and wraps it like any other failure.
			if(rv != 0){
				throw new IOException("Error running health diagnostics with code: " + rv);
			}
		}
		catch (Exception e){
			error("Error occured executing command to get health status", e);
			throw new ServiceException(1004, e);
		}

		// The result is null only when the output could not be parsed as XML.
		ApplianceStatus parsedStatus = parseHeathStatus(healthStatusResponse);
		if(parsedStatus == null){
			throw new ServiceException(1004, new IOException("Health diagnostics output could not be parsed"));
		}
		// The cast holds because parseHeathStatus only ever builds a DefaultApplianceStatus.
		return (DefaultApplianceStatus)parsedStatus;
	}

	/**
	 * Parses the diagnostics XML with a non-validating, non-namespace-aware DOM parser and queries
	 * it with XPath. It returns null if the text cannot be parsed, and otherwise a status object.
	 * Parts that fail to evaluate are logged and left unset.
	 */
	private ApplianceStatus parseHeathStatus(String healthStatusResponse) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setValidating(false);
		factory.setNamespaceAware(false);

		// Do not resolve external entities or DTDs
		try {
			// If the parser does not support a feature, the failure is only logged and parsing
			// goes ahead with that parser's defaults.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
			error("Error", e);
		}
		factory.setXIncludeAware(false);
		factory.setExpandEntityReferences(false);

		DocumentBuilder builder = null;

		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			error("Error", e);
		}

		Document document = null;
		try {
			// Parse failures are logged, leaving document null, and the method then returns null.
			document = builder.parse(new InputSource(new StringReader(healthStatusResponse)));
		} catch (SAXException e) {
			error("Error", e);
		} catch (IOException e) {
			error("Error", e);
		}
		// Returning null here lets getHealthStatus report unparseable output as a
		// ServiceException.
		if (document == null) {
			return null;
		}

		// Create a XPathFactory
		XPathFactory xFactory = XPathFactory.newInstance();

		// Create a XPath object
		XPath xpathResolver = xFactory.newXPath();
		Node gatewayAttribute;
		Node statusNode;
		Node inlineAttrNode;
		Node modeAttrNode;
		Node statelessAttrNode;

		// getMethods returns public methods, including inherited ones. Only those annotated with
		// DiagnosticAttributes are used in the loop below.
		Method[] statusMethods = DefaultApplianceStatus.class.getMethods();
		DefaultApplianceStatus applianceStatus = new DefaultApplianceStatus();

		try {

			// "/IGatewayHealthStatus" matches the document root only when the root has exactly
			// that name.
			String gatewayAttributesExp = "/" + GATEWAY_HEALTH_STATUS_TAG_NAME;

			gatewayAttribute =
					(Node)xpathResolver.evaluate(gatewayAttributesExp, document, XPathConstants.NODE);

			// getNamedItem returns null when the attribute is absent.
			inlineAttrNode = gatewayAttribute.getAttributes().getNamedItem(INLINE_ATTR_NAME);
			modeAttrNode = gatewayAttribute.getAttributes().getNamedItem(MODE_ATTR_NAME);
			statelessAttrNode = gatewayAttribute.getAttributes().getNamedItem(STATELESS_ATTR_NAME);

			applianceStatus.setInline(inlineAttrNode.getNodeValue());
			applianceStatus.setMode(modeAttrNode.getNodeValue());
			// The value of the stateless attribute is stored through setState.
			applianceStatus.setState(statelessAttrNode.getNodeValue());

		} catch (XPathExpressionException e) {
			error("Error", e);
		}

		try {
			// Generate the search expression for the general status
			String generalStatusSearchExp = "/" + GATEWAY_HEALTH_STATUS_TAG_NAME + "/" + GENERAL_STATUS_TAG_NAME;

			// Find the status text
			statusNode =
				(Node)xpathResolver.evaluate(generalStatusSearchExp, document, XPathConstants.NODE);

			// For "<GeneralStatus>NO</GeneralStatus>" the text "NO" maps to StatusType.NO, while
			// "UNKNOWN" finds no entry and becomes None.
			String statusCode = statusNode.getTextContent();
			ApplianceComponentStatus.StatusType statusType = applianceComponentStatusTypes.get(statusCode);
			if(statusType == null){
				statusType = ApplianceComponentStatus.StatusType.None;
			}
			applianceStatus.setGeneralStatus(statusType);
		} catch (XPathExpressionException e) {
			error("Error parsing general health status text", e);
		}

		try {
			// Generate the search expression for the high availability status
			String highAvailabilitySearchExp = "/" + GATEWAY_HEALTH_STATUS_TAG_NAME +
					"/" + ITEM_TAG_NAME + "[@" + ITEM_NAME_ATTRIBUTE + " = '" + HIGH_AVAILABILITY_ITEM_NAME + "']" +
					"/" + ITEM_STATUS_TAG_NAME;

			// Find the status text
			statusNode =
				(Node)xpathResolver.evaluate(highAvailabilitySearchExp, document, XPathConstants.NODE);

			ApplianceComponentStatus.StatusType statusType = null;
			// A missing High Availability item or ItemStatus element counts as None.
			if(statusNode == null){
				statusType = ApplianceComponentStatus.StatusType.None;
			}
			else{
				String statusCode = statusNode.getTextContent();
				statusType = applianceComponentStatusTypes.get(statusCode);
				if(statusType == null){
					statusType = ApplianceComponentStatus.StatusType.None;
				}
			}
			// High availability is marked enabled when the item's status is OK, Note or NO.
			// Otherwise the setter is not called.
			if(statusType != ApplianceComponentStatus.StatusType.None){
				applianceStatus.setHighAvailabilityEnabled(true);
			}
		} catch (XPathExpressionException e) {
			error("Error parsing high availability health status text", e);
		}

		// Each annotated method gets its own XPath lookups, so the unspecified order of getMethods
		// does not affect the result.
		for (Method statusMethod : statusMethods) {
			// determine if the method is a setter for a health status item
			DiagnosticAttributes diagnosticAttributes = statusMethod.getAnnotation(DiagnosticAttributes.class);

			if (diagnosticAttributes != null) {
				// Generate the search expressions for the status of the component
				String baseSearchExp = "/" + GATEWAY_HEALTH_STATUS_TAG_NAME + "/" + ITEM_TAG_NAME + "[@" +
						ITEM_NAME_ATTRIBUTE + " = '" + diagnosticAttributes.name() + "']";
				String statusSearchExp = baseSearchExp + "/" + ITEM_STATUS_TAG_NAME;
				String detailsSearchExp = baseSearchExp + "/" + ITEM_DETAIL_TAG_NAME;
				String errorSearchExp = baseSearchExp + "/" + ITEM_ERROR_MSG_TAG_NAME;

				Node detailsNode = null;
				// Reset on every pass so that a node left over from an earlier item, or from the
				// High Availability step, is not reused when evaluation fails.
				statusNode = null;
				Node errorsNode = null;
				try {
					statusNode =
						(Node)xpathResolver.evaluate(statusSearchExp, document, XPathConstants.NODE);
					detailsNode =
						(Node)xpathResolver.evaluate(detailsSearchExp, document, XPathConstants.NODE);
					errorsNode =
						(Node)xpathResolver.evaluate(errorSearchExp, document, XPathConstants.NODE);
				} catch (XPathExpressionException e) {
					error("Error", e);
				}

				// Get the value of the status, details and errors data to construct an appliance status object
				String statusCode = null;
				ApplianceComponentStatus.StatusType statusType;
				String details = null;
				String errors = null;
				if(statusNode != null){
					statusCode = statusNode.getTextContent();
				}

				// When no status node is found, statusCode stays null, the HashMap returns null
				// for that key and the status becomes None.
				statusType = applianceComponentStatusTypes.get(statusCode);
				if(statusType == null){
					statusType = ApplianceComponentStatus.StatusType.None;
				}
				else{
					// Details and error text are read only for a recognised status. With None,
					// both are passed on as null.
					if(detailsNode != null){
						details = detailsNode.getTextContent();
					}
					if(errorsNode != null){
						errors = errorsNode.getTextContent();
					}
				}
				ApplianceComponentStatus newComponentStatus =
					dataObjectFactory.createApplianceComponentStatus(statusType, details, errors);
				try {
					// Invoked with one argument, so annotated methods must take a single parameter
					// that accepts an ApplianceComponentStatus. A mismatch or a failure is logged
					// and that item is skipped.
					statusMethod.invoke(applianceStatus, newComponentStatus);
				} catch (IllegalArgumentException e) {
					error("Error parsing other health status text", e);
				} catch (IllegalAccessException e) {
					error("Error parsing other health status text", e);
				} catch (InvocationTargetException e) {
					error("Error parsing other health status text", e);
				}
			}
		}

		return applianceStatus;
	}



	/**
	 * Returns the command runner injected through setSystemCommandDao.
	 */
	public SystemCommandDao getSystemCommandDao() {
		return systemCommandDao;
	}



	/**
	 * Must be called before getHealthStatus, which uses this runner without a null check.
	 */
	public void setSystemCommandDao(SystemCommandDao systemCommandDao) {
		this.systemCommandDao = systemCommandDao;
	}



	/**
	 * Returns the factory used to build component statuses.
	 */
	public DataObjectFactory getDataObjectFactory() {
		return dataObjectFactory;
	}



	/**
	 * Must be called before getHealthStatus, because parseHeathStatus calls this factory once for
	 * each annotated setter.
	 */
	public void setDataObjectFactory(DataObjectFactory dataObjectFactory) {
		this.dataObjectFactory = dataObjectFactory;
	}
}
