package com.bellator.identity.imanager.backend.server;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.service.RssService;

import java.io.IOException;
import java.io.Writer;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * An RSS 2.0 feed of the latest objects of one kind, newest first. Links lead to the console at
 * the manager address (the portal's invitation URL): the channel's to the page of the objects.
 */
public abstract class AbstractRssServiceImpl extends LoggingObject implements RssService {

	private static final long serialVersionUID = 1L;

	private final String title;

	/** The page of the objects, from the manager address on. */
	private final String pagePath;

	private PortalDao portalDao;

	/**
	 * Passed to writeItems as the upper bound on items per feed.
	 */
	private int maxItems = 50;

	protected AbstractRssServiceImpl(String title, String pagePath) {
		this.title = title;
		this.pagePath = pagePath;
	}

	public void respondToRequest(Writer writer) throws IOException {
		// A missing invite URL becomes empty, so links fall back to the page path alone.
		String managerAddress = portalDao.getPortal().getInviteUrl();
		if (managerAddress == null) {
			managerAddress = "";
		}
		try {
			XMLStreamWriter xml = XMLOutputFactory.newInstance().createXMLStreamWriter(writer);
			xml.writeStartDocument("UTF-8", "1.0");
			xml.writeStartElement("rss");
			xml.writeAttribute("version", "2.0");
			xml.writeStartElement("channel");
			element(xml, "title", title);
			element(xml, "link", managerAddress + pagePath);
			element(xml, "description", title);
			writeItems(xml, managerAddress, maxItems);
			// Closes the still-open channel and rss elements as well.
			xml.writeEndDocument();
			xml.flush();
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Cannot write the feed " + title, e);
		}
	}

	/**
	 * Writes the latest objects as items, newest first, with {@link #item}.
	 */
	protected abstract void writeItems(XMLStreamWriter xml, String managerAddress, int maxItems) throws Exception;

	/**
	 * Writes one item; null values are left out.
	 */
	protected void item(XMLStreamWriter xml, String itemTitle, String link, String description, Date date)
			throws XMLStreamException {
		xml.writeStartElement("item");
		element(xml, "title", itemTitle);
		element(xml, "link", link);
		element(xml, "description", description);
		// RSS 2.0 dates use RFC 1123 form, given here in the server's default time zone.
		element(xml, "pubDate", date == null ? null
				: DateTimeFormatter.RFC_1123_DATE_TIME.format(date.toInstant().atZone(ZoneId.systemDefault())));
		xml.writeEndElement();
	}

	private static void element(XMLStreamWriter xml, String name, String text) throws XMLStreamException {
		if (text != null) {
			xml.writeStartElement(name);
			xml.writeCharacters(text);
			xml.writeEndElement();
		}
	}

	public void setPortalDao(PortalDao portalDao) {
		this.portalDao = portalDao;
	}

	public void setMaxItems(int maxItems) {
		this.maxItems = maxItems;
	}
}
