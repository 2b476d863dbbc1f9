/*
 * Exposes appliance health and diagnostics packaging as a SOAP endpoint. getHealthStatus runs the
 * health diagnostics command through the SystemCommandDao, and parseHeathStatus reads the printed
 * XML with XPath into a DefaultApplianceStatusV2. That status holds the root mode attributes, the
 * general status, a high-availability flag and one component per Item built by the
 * DataObjectFactory. getDiagnosticsZipFileName optionally runs a diagnostics command, then reads
 * glob patterns from the file named by diagnosticsFileList. It gathers the matching files through
 * matchFiles and writes them to a temporary zip whose group is set to serviceGroupName. The DAO,
 * factory and file list are injected through setters and must be set before the method that uses
 * them is called.
 */
package com.bellator.identity.common.backend.server;

import com.bellator.common.util.RuntimeUtil;
import com.bellator.common.util.ZipUtil;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.backend.dao.SystemCommandDao;
import com.bellator.identity.common.backend.service.HealthWatchCommandServiceV2;
import com.bellator.identity.common.backend.util.FileDeleter;
import com.bellator.identity.common.data.AbstractObject;
import com.bellator.identity.common.data.ApplianceComponentStatusV2;
import com.bellator.identity.common.data.ApplianceStatusV2;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.DefaultApplianceStatusV2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.nio.file.attribute.GroupPrincipal;
import java.nio.file.attribute.PosixFileAttributeView;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Appliance health monitoring service.
 * Executes: /opt/tnt/bin/health_diag --xml
 * Returns results back in XML format:
 * <IGatewayHealthStatus currentDate="2005-02-01" currentTime="00:33:34" version="3.1.0-31" inline="Yes" mode="none" stateless="No" ip="10.10.3.16">
 * <GeneralStatus>OK</GeneralStatus>
 * <Item name="System Modules">
 * <ItemStatus>OK</ItemStatus>
 * </Item>
 * <Item name="System Identity">
 * <ItemStatus>OK</ItemStatus>
 * </Item>
 * <Item name="Key Material">
 * <ItemStatus>OK</ItemStatus>
 * </Item>
 * <Item name="Capturing Traffic">
 * <ItemStatus>OK</ItemStatus>
 * </Item>
 * <Item name="Services">
 * <ItemStatus>OK</ItemStatus>
 * </Item>
 * </IGatewayHealthStatus>
 */
@WebService(endpointInterface = "com.bellator.identity.common.backend.service.HealthWatchCommandServiceV2",
			serviceName = "HealthWatchCommandServiceV2",
			portName = "HealthWatchCommandServiceV2")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.BARE)
public class HealthWatchCommandServiceImplV2 extends AbstractObject implements HealthWatchCommandServiceV2 {
	/* IGatewayHealthStatus */
	private static String GATEWAY_HEALTH_STATUS_TAG_NAME = "IGatewayHealthStatus";

	/* Item */
	private static String ITEM_TAG_NAME = "Item";

	/* ItemStatus */
	private static String ITEM_STATUS_TAG_NAME = "ItemStatus";

	/* ItemDetail */
	private static String ITEM_DETAIL_TAG_NAME = "ItemDetail";

	/* ItemErrorMessage */
	private static String ITEM_ERROR_MSG_TAG_NAME = "ItemErrorMessage";
	
	/* @name */
	private static String ITEM_NAME_ATTRIBUTE = "name";
	
	/* GeneralStatus */
	private static String GENERAL_STATUS_TAG_NAME = "GeneralStatus";
	
	/* High Availability */
	private static String HIGH_AVAILABILITY_ITEM_NAME = "High Availability";
	
	/**
	 * Root-element attribute names read in step 1 of parsing; inline and mode are stored under the
	 * same names, while the stateless attribute feeds setState.
	 */
	private static String INLINE_ATTR_NAME = "inline";
	private static String MODE_ATTR_NAME = "mode";
	private static String STATELESS_ATTR_NAME = "stateless";

	/**
	 * Runs the health command; getHealthStatus dereferences it, so it must be injected first.
	 */
	private SystemCommandDao systemCommandDao = null;
	/**
	 * Builds every component status in parseHeathStatus; it is needed whenever the output contains
	 * at least one Item.
	 */
	private DataObjectFactory dataObjectFactory = null;
	/**
	 * Optional command run before packaging; a null or empty value skips that step.
	 */
	private String diagnosticsCommand;
	private String diagnosticsCommandOutput;
	/**
	 * Path of a text file with one glob pattern per line; getDiagnosticsZipFileName refuses to run
	 * when this is null or empty.
	 */
	private String diagnosticsFileList;
	/**
	 * Optional; when set, each temporary zip is registered with it in addition to deleteOnExit.
	 */
	private FileDeleter fileDeleter;
    /**
     * Group applied to the finished zip; if the name cannot be resolved, packaging fails and the
     * zip is deleted.
     */
    private String serviceGroupName;

	/** {{ Getters and Setters */

	public String getDiagnosticsCommand() {
		return diagnosticsCommand;
	}

	public void setDiagnosticsCommand(String diagnosticsCommand) {
		this.diagnosticsCommand = diagnosticsCommand;
	}

	public String getDiagnosticsCommandOutput() {
		return diagnosticsCommandOutput;
	}

	public void setDiagnosticsCommandOutput(String diagnosticsCommandOutput) {
		this.diagnosticsCommandOutput = diagnosticsCommandOutput;
	}

    /**
     * @return the serviceGroupName
     */
    public String getServiceGroupName() {
        return serviceGroupName;
    }

    /**
     * @param serviceGroupName the serviceGroupName to set
     */
    public void setServiceGroupName(String serviceGroupName) {
        this.serviceGroupName = serviceGroupName;
    }

    public FileDeleter getFileDeleter() {
		return fileDeleter;
	}

	public void setFileDeleter(FileDeleter fileDeleter) {
		this.fileDeleter = fileDeleter;
	}

	public String getDiagnosticsFileList() {
		return diagnosticsFileList;
	}

	public void setDiagnosticsFileList(String diagnosticsFileList) {
		this.diagnosticsFileList = diagnosticsFileList;
	}

	/**
	 * Used to directly fetch the appliance current status and display.
	 * 
	 * @return the current appliance status.
	 */
	@Override
	public DefaultApplianceStatusV2 getHealthStatus() throws ServiceException {
		// The command is fixed here; this method does not use the diagnosticsCommand property.
		String command = "/opt/tnt/bin/health_diag --xml";
		String healthStatusResponse = null;

		/* Debugging code START */
		healthStatusResponse = "<IGatewayHealthStatus HA=\"OFF\" currentDate=\"2008-03-12\" currentTime=\"20:30:00\" inline=\"No\" ip=\"10.10.3.75\" mode=\"monitor\" stateless=\"Yes\" version=\"3.5.0-1\"><GeneralStatus>OK</GeneralStatus><Item name=\"System Modules\"><ItemStatus>OK</ItemStatus></Item><Item name=\"System Identity\"><ItemStatus>OK</ItemStatus></Item><Item name=\"Key Material\"><ItemStatus>OK</ItemStatus></Item><Item name=\"Capturing Traffic\"><ItemStatus>OK</ItemStatus></Item><Item name=\"Services\"><ItemStatus>OK</ItemStatus></Item><Item name=\"Interfaces\"><ItemDetail>Port 1: rx=7103304 errors=0 tx=0 errors=0; Port 2: rx=32771 errors=0 tx=0 errors=0; Port 3: rx=278268 errors=0 tx=0 errors=0; Mgmt: rx=23110 errors=0 tx=0 errors=0; </ItemDetail><ItemStatus>OK</ItemStatus></Item><Item name=\"Policy Loaded\"><ItemStatus>OK</ItemStatus></Item><Item name=\"Disk Space\"><ItemDetail> vmSight Center database space is 71% full;  vmSight Center audit data space is 4% full. </ItemDetail><ItemStatus>INFO</ItemStatus></Item></IGatewayHealthStatus>";
		/* Debugging code END */

		/* Set up the output buffer */
		StringBuffer out = new StringBuffer();
		try {
			/* Run the health diagnostics command and capture its output. */
			int rv = 0;
			// The DAO writes the command output into out, and its return value is treated as a
			// status where zero means success.
			rv = systemCommandDao.executeCommand(command, out, null, true);
			healthStatusResponse = out.toString();
			// A non-zero status is turned into an IOException so it takes the same logging and
			// ServiceException 1004 path as a failed execution.
			if (rv != 0) {
				throw new IOException("Error running health diagnostics with code: " + rv);
			}
		} catch (Exception e) {
			getLog().error("Error occured executing command to get health status", e);
			throw new ServiceException(1004, e);
		}

		// The cast holds because parseHeathStatus always builds a DefaultApplianceStatusV2, even
		// when parsing fails partway. Output that is not well-formed gives null.
		ApplianceStatusV2 parsedStatus = parseHeathStatus(healthStatusResponse);
		if (parsedStatus == null) {
			throw new ServiceException(1004, new IOException("Health diagnostics output could not be parsed"));
		}
		return (DefaultApplianceStatusV2)parsedStatus;
	}

	/**
	 * Parses the XML output of the health diagnostics command.
	 */
	private ApplianceStatusV2 parseHeathStatus(String healthStatusResponse) {
		/* Parsing the response */
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Validation and namespace handling are off, so the XPath expressions below can use plain
        // unprefixed element names.
        factory.setValidating(false);
        factory.setNamespaceAware(false);
        try {
            // Rejecting DOCTYPE declarations keeps DTDs and external entities out of the parse; a
            // parser that lacks this feature only logs a warning and parses anyway.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            getLog().warn("Could not disable DOCTYPE declarations", e);
        }
        DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
            getLog().error("Error", e);
		}
        Document document = null;
		try {
			// If the builder could not be created, builder is null here and this call throws a
			// NullPointerException. A parse failure leaves document null, and the method then
			// returns null.
			document = builder.parse( new InputSource( new StringReader( healthStatusResponse ) ) );
		} catch (SAXException e) {
            getLog().error("Error", e);
		} catch (IOException e) {
            getLog().error("Error", e);
		}
		if (document == null) {
			return null;
		}

		/* Now traverse the data */
        XPath xpathResolver = XPathFactory.newInstance().newXPath();

        /* Wrapper around the appliance status details
         * Includes,
         *  1. General Status
         */
        DefaultApplianceStatusV2 applianceStatus = new DefaultApplianceStatusV2();
        /* Step 1: Get attributes for root "IGatewayHealthStatus" node. */
        try {
	        // Step 1 expects the root element to carry inline, mode and stateless attributes; the
	        // catch below covers only XPath expression errors.
	        String gatewayAttributesExp = "/" + GATEWAY_HEALTH_STATUS_TAG_NAME;
	        Node gatewayAttribute = (Node) xpathResolver.evaluate(gatewayAttributesExp, document, XPathConstants.NODE);
	
	        Node inlineAttrNode = gatewayAttribute.getAttributes().getNamedItem(INLINE_ATTR_NAME);
	        Node modeAttrNode = gatewayAttribute.getAttributes().getNamedItem(MODE_ATTR_NAME);
	        Node statelessAttrNode = gatewayAttribute.getAttributes().getNamedItem(STATELESS_ATTR_NAME);
	        
	        applianceStatus.setInline(inlineAttrNode.getNodeValue());
	        applianceStatus.setMode(modeAttrNode.getNodeValue());
	        // The stateless value, for example Yes, is what gets stored as the state.
	        applianceStatus.setState(statelessAttrNode.getNodeValue());
        }
        catch (XPathExpressionException xpathEx) {
            getLog().error("Error", xpathEx);
        }

        /* Step 2: Get the General status attributes. */
		try {
			String generalStatusSearchExp = "/" + GATEWAY_HEALTH_STATUS_TAG_NAME + "/" + GENERAL_STATUS_TAG_NAME;
			// NODE yields the first GeneralStatus child of the root, and its text, for example OK,
			// becomes the general status.
			Node statusNode = (Node)xpathResolver.evaluate(generalStatusSearchExp, document, XPathConstants.NODE);
			String statusCode = statusNode.getTextContent();
			applianceStatus.setGeneralStatus(statusCode);
		}
		catch (XPathExpressionException xpathEx) {
            getLog().error("Error parsing general health status text", xpathEx);
		}
		
		/* Step 3: Find out if High Availability is ON */
		try {
			String highAvailabilitySearchExp = "/" + GATEWAY_HEALTH_STATUS_TAG_NAME +
			"/" + ITEM_TAG_NAME + "[@" + ITEM_NAME_ATTRIBUTE + " = '" + HIGH_AVAILABILITY_ITEM_NAME + "']" +
			"/" + ITEM_STATUS_TAG_NAME;
			Node statusNode = (Node)xpathResolver.evaluate(highAvailabilitySearchExp, document, XPathConstants.NODE);
			// None stands for no High Availability item. Any ItemStatus text other than the
			// literal None turns the flag on, so both OK and an empty element enable it; without
			// such an Item the flag keeps its default.
			String haStatusCode = "None";
			if (statusNode != null) {
				haStatusCode = statusNode.getTextContent();
			}
			
			if (!haStatusCode.equals("None")) {
				applianceStatus.setHighAvailabilityEnabled(true);
			}
		}
		catch (XPathExpressionException xpathEx) {
            getLog().error("Error parsing high availability health status text", xpathEx);
		}

        /* Step 4: Get all the component status
         */
        String itemSearchExp = "/" + GATEWAY_HEALTH_STATUS_TAG_NAME + "/" + ITEM_TAG_NAME;
        NodeList items = null;
        try {
            // NODESET selects every Item child of the root in document order; if evaluation fails,
            // the status is returned with the fields set so far and no components.
            items = (NodeList)xpathResolver.evaluate(itemSearchExp, document, XPathConstants.NODESET);
        }
        catch (XPathExpressionException xpathEx) {
            getLog().error("Error", xpathEx);
            return applianceStatus;
        }

        /* Now lets go through this whole list, parse each item and also populate the details inside */
        for(int nodeIndex = 0; nodeIndex < items.getLength(); nodeIndex++) {
        	// Each Item must have a name attribute, whose value is reused inside a quoted XPath
        	// predicate to find the item again.
        	String itemName = items.item(nodeIndex).getAttributes().getNamedItem(ITEM_NAME_ATTRIBUTE).getTextContent();
        	
        	/* Now query the status and details */
        	String baseSearchExp = "/" + GATEWAY_HEALTH_STATUS_TAG_NAME +
								"/" + ITEM_TAG_NAME + "[@" + ITEM_NAME_ATTRIBUTE + " = '" + itemName + "']";

        	// For the name Disk Space this gives /IGatewayHealthStatus/Item[@name = 'Disk
        	// Space']/ItemStatus. NODE returns the first Item with that name, so two Items sharing
        	// a name both get the first one's status and detail.
        	String statusSearchExp = baseSearchExp + "/" + ITEM_STATUS_TAG_NAME;
        	String detailsSearchExp = baseSearchExp + "/" + ITEM_DETAIL_TAG_NAME;
        	Node statusNode = null;
        	Node detailsNode = null;
			try {
				statusNode = (Node)xpathResolver.evaluate(statusSearchExp, document, XPathConstants.NODE);
				detailsNode = (Node)xpathResolver.evaluate(detailsSearchExp, document, XPathConstants.NODE);
			} catch (XPathExpressionException xpathEx) {
	            // After an expression error the nodes may stay null, and the item is still added,
	            // with status None.
	            getLog().error("Error", xpathEx);
			}

			// None marks a missing ItemStatus; details are read only when a status was found, so
			// an Item that has ItemDetail but no ItemStatus gets null details.
			String statusCode = "None";
        	String details = null;
        	if (statusNode != null) {
        		statusCode = statusNode.getTextContent(); 
        	}

        	if (!statusCode.equals("None") && detailsNode != null) {
        		details = detailsNode.getTextContent();
        	}

        	ApplianceComponentStatusV2 newComponentStatus =
        		dataObjectFactory.createApplianceComponentStatusV2(itemName, statusCode, details);
        	// Components are added in document order.
        	applianceStatus.addComponentStatus(newComponentStatus);
        }

		/* Return the appliance status */
		return applianceStatus;
	}
	
	public SystemCommandDao getSystemCommandDao() {
		return systemCommandDao;
	}

	public void setSystemCommandDao(SystemCommandDao systemCommandDao) {
		this.systemCommandDao = systemCommandDao;
	}

	public DataObjectFactory getDataObjectFactory() {
		return dataObjectFactory;
	}

	public void setDataObjectFactory(DataObjectFactory dataObjectFactory) {
		this.dataObjectFactory = dataObjectFactory;
	}

	private void matchFiles(Set<File> diagFiles, PathMatcher matcher, File dir, boolean exclude)	{
        Path filePath = null;
        if (!exclude) {
        	// listFiles returns null when dir cannot be listed; that branch is skipped and the
        	// walk continues elsewhere.
        	File[] children = dir.listFiles();
        	if (children != null) {
        		for (File child: children) {
        			if (child.isFile()) {
        				filePath = Paths.get(child.getAbsolutePath());
        				if (matcher.matches(filePath)) {
        					if (getLog().isTraceEnabled()) {
        						getLog().trace("Adding file: " + child);
        					}
	    					diagFiles.add(child);
	    				}
        			}
        			else if (child.isDirectory()) {
        				// The recursive call passes the same set and matcher, so the whole subtree
        				// adds into one collection.
        				matchFiles(diagFiles, matcher, child, exclude);
        			}
        		}
        	}
        }
        else {
			// Removing through the iterator lets the set change while it is walked without a
			// ConcurrentModificationException.
			Iterator<File> currentFiles = diagFiles.iterator();
		    File file = null;
			while(currentFiles.hasNext()) {
				file = currentFiles.next();
				filePath = Paths.get(file.getAbsolutePath());
				if (matcher.matches(filePath)) {
					if (getLog().isTraceEnabled()) {
						getLog().trace("Removing file: " + file);
					}
					currentFiles.remove();
				}
			}
        }
	}
	
	@Override
	public String getDiagnosticsZipFileName() throws ServiceException {
		File tmpZipFile = null;
		BufferedReader fileReader = null;

		// A missing pattern file setting fails with code 1001 before any command runs or file is
		// created.
		if (StringUtils.isEmpty(getDiagnosticsFileList())) {
			throw new ServiceException(1001,
									   "File list variable not defined");
		}
		
		// The optional command runs before the patterns are read; its exceptions are only logged,
		// so packaging goes ahead with whatever files exist.
		if (StringUtils.isNotEmpty(getDiagnosticsCommand())) {
			try {
				RuntimeUtil.executeCommand(getDiagnosticsCommand(), null, null, null, true);
			} catch (InterruptedException | IOException e) {
				getLog().warn("Failed to run diag command " + getDiagnosticsCommand() + ":" + e);
			}
		}

		try {
			/* Create temporary zip file, deleted on exit */
			tmpZipFile = File.createTempFile("diag_" + Long.toString(System.currentTimeMillis()), ".zip");
			// The temp file is removed at JVM exit and, when a FileDeleter is set, is also handed
			// to it.
			tmpZipFile.deleteOnExit();
			
			if (getFileDeleter() != null) {
				getFileDeleter().addFile(tmpZipFile);
			}

			if (getLog().isDebugEnabled()) {
				getLog().debug("Packaging diagnostic files, list: " + getDiagnosticsFileList() + ", output file: " + tmpZipFile);
			}

			/* Parse file list and obtain Path entries */
			Set<File> diagFiles = new HashSet<>();
			// The reader is closed in the finally block on both the success and the failure path.
			fileReader = new BufferedReader(new FileReader(getDiagnosticsFileList()));

			String filePattern = null;
			File baseDir = null;
			while((filePattern = fileReader.readLine()) != null) {
				boolean exclude = false;
				// A leading - turns the line into an exclusion, so -/data/app/debug.log removes
				// that file. Lines apply in order: an exclusion removes only files added by
				// earlier lines, and a later include can add them back.
				if (filePattern.startsWith("-")) {
					exclude = true;
					filePattern = filePattern.substring(1, filePattern.length());
				}

				if (getLog().isTraceEnabled()) {
					getLog().trace("Found glob pattern {}, will exclude {}",
								   new Object[]{filePattern, exclude});
				}

			    baseDir = new File(filePattern).getParentFile();
			    if ((baseDir != null) && baseDir.isDirectory()) {
				    PathMatcher matcher = FileSystems.getDefault().getPathMatcher("glob:"+filePattern);
				    matchFiles(diagFiles, matcher, baseDir, exclude);
			    }
			    else {
			    	getLog().warn("Directory not found for pattern: " + filePattern);
			    }
			}

			if (getLog().isDebugEnabled()) {
				// The HashSet drops files matched by more than one pattern, so each file is zipped
				// once.
				getLog().debug("Writing " + diagFiles.size() + " files to zipfile");
			}
			
			/* Create a zip file */
			ZipUtil.writeZip(diagFiles.toArray(new File[0]), tmpZipFile);
			
			if (getLog().isDebugEnabled()) {
				getLog().debug("Resulting file is " + tmpZipFile.length() + " bytes");
			}

			// The zip's group becomes serviceGroupName; a name that cannot be resolved raises an
			// IOException, which deletes the zip and fails with code 1004.
			Path zipFilePath = FileSystems.getDefault().getPath(tmpZipFile.getAbsolutePath());
            GroupPrincipal group = zipFilePath.getFileSystem().getUserPrincipalLookupService()
                    .lookupPrincipalByGroupName(getServiceGroupName());
            Files.getFileAttributeView(zipFilePath, PosixFileAttributeView.class).setGroup(group);
		} catch (IOException e) {
			// Any IOException, whether from the temp file, the pattern file, zipping or the group
			// change, deletes the partial zip before the ServiceException is thrown.
			if (tmpZipFile != null) {
				tmpZipFile.delete();
			}
			getLog().error("Failed to generate diagnostic zip file", e);
			throw new ServiceException(1004,
									   "Failed to create diagnostic zip file");
		}
		finally {
			if (fileReader != null) {
				try {
					fileReader.close();
				} catch (IOException e) {
					getLog().warn("Failed to close file reader", e);
				}
			}
		}
		
		// Only reached after the zip was created, since every failure above throws.
		return (tmpZipFile != null ? tmpZipFile.getAbsolutePath() : null);
	}
}
