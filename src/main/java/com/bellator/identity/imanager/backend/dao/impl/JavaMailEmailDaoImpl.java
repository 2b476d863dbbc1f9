/*
 * Builds a UTF-8 MIME message and sends it over SMTP with JavaMail. Both sendEmail methods compose
 * the message and hand it to send, which reads the portal on each call. When the portal has an
 * SMTP server, that relay is used with its port, login and encryption. Otherwise the host and port
 * fields (default localhost:25) are used, with no login and no encryption. Failures while
 * composing or sending are wrapped in a DataAccessResourceFailureException.
 */
package com.bellator.identity.imanager.backend.dao.impl;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.data.SmtpEncryptionType;
import com.bellator.identity.imanager.backend.dao.EmailDao;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.util.StringUtils;

/**
 * Sends mail over SMTP (JavaMail). The mail relay set on the portal (server, port, user and
 * password, encryption) is used when there is one; otherwise the server of the settings (host and
 * port, no login, no encryption).
 */
public class JavaMailEmailDaoImpl extends LoggingObject implements EmailDao {

	private static final long serialVersionUID = 1L;

	/**
	 * Used for both the connect and the read timeout of the chosen protocol; it is a string
	 * because JavaMail properties are strings.
	 */
	private static final String TIMEOUT_MS = "60000";

	private String host = "localhost";

	private int port = 25;

	private PortalDao portalDao;

	public void sendEmail(String fromAddress, String[] toAddresses, String subject, String message, boolean html)
			throws DataAccessException {
		sendEmail(fromAddress, null, toAddresses, subject, message, html);
	}

	public void sendEmail(String fromAddress, String fromName, String[] toAddresses, String subject, String message,
			boolean html) throws DataAccessException {
		try {
			MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()));
			mail.setFrom(new InternetAddress(fromAddress, fromName, StandardCharsets.UTF_8.name()));
			for (String to : toAddresses) {
				// Blank entries are skipped, so a list of only blanks reaches send with no
				// recipient and is refused there.
				if (StringUtils.hasText(to)) {
					mail.addRecipient(Message.RecipientType.TO, new InternetAddress(to.trim()));
				}
			}
			mail.setSubject(subject, StandardCharsets.UTF_8.name());
			mail.setSentDate(new Date());
			mail.setText(message, StandardCharsets.UTF_8.name(), html ? "html" : "plain");
			send(mail);
		} catch (MessagingException | UnsupportedEncodingException e) {
			throw new DataAccessResourceFailureException("Failed to send mail \"" + subject + "\"", e);
		}
	}

	/**
	 * Sends a message through the relay of the portal, or the server of the settings.
	 */
	public void send(MimeMessage mail) throws MessagingException {
		// Checked before any connection is opened, because getAllRecipients is null when no
		// recipient was added.
		if (mail.getAllRecipients() == null) {
			throw new InvalidDataAccessApiUsageException("No recipient for mail \"" + mail.getSubject() + "\"");
		}
		Portal portal = portalDao != null ? portalDao.getPortal() : null;
		boolean relay = portal != null && StringUtils.hasText(portal.getSmtpServer());
		// Encryption comes only from a relay; a relay with no type set is treated as NONE.
		SmtpEncryptionType encryption = relay && portal.getSmtpEncryptionType() != null ? portal
				.getSmtpEncryptionType() : SmtpEncryptionType.NONE;
		boolean login = relay && StringUtils.hasText(portal.getSmtpUser());
		// SSL switches to the smtps protocol, so every property key below is built for it;
		// STARTTLS stays on smtp and is made required, so the send fails if the server cannot
		// upgrade.
		String protocol = encryption == SmtpEncryptionType.SSL ? "smtps" : "smtp";
		Properties properties = new Properties();
		properties.setProperty("mail." + protocol + ".auth", Boolean.toString(login));
		properties.setProperty("mail." + protocol + ".connectiontimeout", TIMEOUT_MS);
		properties.setProperty("mail." + protocol + ".timeout", TIMEOUT_MS);
		if (encryption == SmtpEncryptionType.STARTTLS) {
			properties.setProperty("mail.smtp.starttls.enable", "true");
			properties.setProperty("mail.smtp.starttls.required", "true");
		}
		String server = relay ? portal.getSmtpServer().trim() : host;
		// A relay with port 0 gives -1, which makes JavaMail use the protocol's default port (25
		// for smtp, 465 for smtps); without a relay the port field is used.
		int serverPort = relay && portal.getSmtpPort() > 0 ? portal.getSmtpPort() : relay ? -1 : port;
		if (isDebugEnabled()) {
			debug("Sending mail \"" + mail.getSubject() + "\" through " + server + ":" + serverPort);
		}
		Transport transport = Session.getInstance(properties).getTransport(protocol);
		try {
			transport.connect(server, serverPort, login ? portal.getSmtpUser() : null,
					login ? portal.getSmtpPassword() : null);
			// Headers such as Message-ID are set here, because sendMessage, unlike Transport.send,
			// does not update them.
			mail.saveChanges();
			transport.sendMessage(mail, mail.getAllRecipients());
		} finally {
			transport.close();
		}
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setPortalDao(PortalDao portalDao) {
		this.portalDao = portalDao;
	}
}
