/*
 * Builds DOM documents that hold a single root element and turns documents into XML text; the two
 * methods share no state, and each call makes its own factory.
 */
package com.bellator.common.util;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * DOM helpers.
 */
public final class XMLUtil {

	private XMLUtil() {
	}

	/**
	 * @return a new document holding only a root element of the given name
	 */
	public static Document createDocument(String rootElementName) throws ParserConfigurationException {
		// Uses the default factory settings, so the builder is not namespace aware.
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		// An element name that is not a legal XML name makes createElement throw a DOMException.
		document.appendChild(document.createElement(rootElementName));
		return document;
	}

	/**
	 * @return the document as XML text, without XML declaration
	 */
	public static String toString(Document document) throws TransformerException {
		// A transformer made without a stylesheet copies the document unchanged.
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		// The text therefore starts directly with the root element's markup.
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StringWriter xml = new StringWriter();
		transformer.transform(new DOMSource(document), new StreamResult(xml));
		return xml.toString();
	}
}
