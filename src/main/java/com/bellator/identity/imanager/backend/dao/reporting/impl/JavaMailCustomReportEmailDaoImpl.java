/*
 * Builds and sends the mails of archived custom reports. Approval requests and reminders go to the
 * users whose approval is pending at one level, and results go to the report's configured
 * addresses. All three routes end in send, which takes ownership of the results stream. It builds
 * a multipart mail with localized subject and text, a link to the archived report and the optional
 * attachment, and hands it to emailDao.
 */
package com.bellator.identity.imanager.backend.dao.reporting.impl;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.data.ReportApproval;
import com.bellator.identity.imanager.backend.dao.impl.JavaMailEmailDaoImpl;
import com.bellator.identity.imanager.backend.dao.reporting.CustomReportEmailDao;
import com.bellator.identity.imanager.backend.i18n.Strings;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

import javax.activation.DataHandler;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.util.StringUtils;

/**
 * Mails the approval requests and reminders of archived custom reports to the users whose approval
 * is pending, from the report's reply-to address, through the program's mail server
 * ({@link JavaMailEmailDaoImpl}). Each mail links to the archived report on this manager.
 */
public class JavaMailCustomReportEmailDaoImpl extends LoggingObject implements CustomReportEmailDao {

	private static final long serialVersionUID = 1L;

	/** Page of an archived report: manager address, report id. */
	private static final String REPORT_LINK = "{0}/vscenter/app/im-reports-view.html/workflows/archivedreport/archivedreport_id/{1,number,#}";

	/**
	 * Approval status of an approval still awaiting an answer; approvals with any other status are
	 * neither mailed nor reminded.
	 */
	private static final int PENDING = 0;

	private JavaMailEmailDaoImpl emailDao;

	public void sendApprovals(ArchivedReport archivedReport, int level, String managerAddress, InputStream results,
			String resultsFilename) {
		send(archivedReport, pendingApprovers(archivedReport, level), managerAddress, "Approval", results,
				resultsFilename);
	}

	public void sendReminders(ArchivedReport archivedReport, String managerAddress) {
		// Reminders go to the lowest level still pending and carry no attachment.
		send(archivedReport, pendingApprovers(archivedReport, pendingLevel(archivedReport)), managerAddress, "Reminder",
				null, null);
	}

	/**
	 * @return the lowest level with a pending approval, or {@link Integer#MAX_VALUE} if none is pending
	 */
	private static int pendingLevel(ArchivedReport archivedReport) {
		int level = Integer.MAX_VALUE;
		for (ReportApproval approval : archivedReport.getReportApprovals()) {
			// With level 0 approved and levels 1 and 2 pending, this gives 1. With nothing
			// pending, MAX_VALUE matches no approval, so no reminder is mailed.
			if (approval.getApprovalStatus() == PENDING) {
				level = Math.min(level, approval.getLevel());
			}
		}
		return level;
	}

	public void sendResults(ArchivedReport archivedReport, InputStream results, String resultsFilename) {
		String addresses = archivedReport.getReportConfiguration().getEmailAddresses();
		// A null or blank address list yields an empty set, so nothing is mailed; repeated
		// addresses collapse into one recipient.
		send(archivedReport, StringUtils.commaDelimitedListToSet(addresses == null ? "" : addresses.trim()), null,
				"Results", results, resultsFilename);
	}

	/**
	 * @return the addresses of the users whose approval of this level is pending
	 */
	private static Set<String> pendingApprovers(ArchivedReport archivedReport, int level) {
		// Insertion-ordered set: a user holding several approvals of the level, or two users
		// sharing an address, gets one mail. Users with no email address are skipped.
		Set<String> to = new LinkedHashSet<String>();
		for (ReportApproval approval : archivedReport.getReportApprovals()) {
			if (approval.getLevel() == level && approval.getApprovalStatus() == PENDING && approval.getUser() != null
					&& StringUtils.hasText(approval.getUser().getEmail())) {
				to.add(approval.getUser().getEmail());
			}
		}
		return to;
	}

	private void send(ArchivedReport archivedReport, Set<String> to, String managerAddress, String kind,
			InputStream results, String resultsFilename) {
		String name = archivedReport.getReportConfiguration().getName();
		try {
			if (to.isEmpty()) {
				if (isDebugEnabled()) {
					debug("Nobody to mail the " + kind.toLowerCase() + " of report " + name + " to");
				}
				// The stream belongs to this call, so it is closed even though no mail is sent.
				if (results != null) {
					results.close();
				}
				return;
			}
			String from = archivedReport.getReportConfiguration().getReplyToAddress();
			if (!StringUtils.hasText(from)) {
				// Thrown outside the catch below, so it reaches the caller unwrapped.
				throw new IllegalArgumentException("Replyto address not specified for emailing report " + name);
			}
			// The session only serves to build the message; delivery is left to emailDao.
			MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()));
			mail.setFrom(new InternetAddress(from));
			mail.setRecipients(MimeMessage.RecipientType.TO, InternetAddress.parse(String.join(",", to)));
			mail.setSubject(Strings.getString("CustomReportEmail." + kind + ".Subject", name), StandardCharsets.UTF_8.name());
			MimeMultipart content = new MimeMultipart();
			MimeBodyPart text = new MimeBodyPart();
			text.setText(Strings.getString("CustomReportEmail." + kind + ".Message", name,
					MessageFormat.format(REPORT_LINK, managerAddress, archivedReport.getId())), StandardCharsets.UTF_8.name());
			content.addBodyPart(text);
			if (results != null) {
				MimeBodyPart attachment = new MimeBodyPart();
				try (InputStream in = results) {
					// The attachment is read fully into memory, and the stream is closed when
					// reading ends or fails.
					attachment.setDataHandler(new DataHandler(new ByteArrayDataSource(in, "application/octet-stream")));
				}
				attachment.setFileName(resultsFilename);
				content.addBodyPart(attachment);
			}
			mail.setContent(content);
			emailDao.send(mail);
		} catch (MessagingException | IOException e) {
			// Unchecked, so the catch in CustomReportWorkerImpl records the run as failed.
			throw new DataAccessResourceFailureException("Failed to mail the " + kind.toLowerCase()
					+ " of report " + name, e);
		}
	}

	public void setEmailDao(JavaMailEmailDaoImpl emailDao) {
		this.emailDao = emailDao;
	}
}
