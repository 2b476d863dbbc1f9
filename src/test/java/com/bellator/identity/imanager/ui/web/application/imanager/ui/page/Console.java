package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.Password;
import com.bellator.identity.common.data.PasswordType;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.test.TestServer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.htmlunit.Page;
import org.htmlunit.html.DomNode;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlPage;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * What the tests of the console's pages read and do as a user does: the page shown, its messages
 * and table rows, the buttons of its forms; and the users of the roles, made through the program's
 * data object service.
 */
final class Console {

	private Console() {
	}

	static DataObjectConfigurationService service() {
		return (DataObjectConfigurationService) TestServer.context().getBean("dataObjectConfigurationService");
	}

	static JdbcTemplate db() {
		// Builds a new template over the shared data source on each call.
		return new JdbcTemplate((DataSource) TestServer.context().getBean("dataSource"));
	}

	/** A user of the system domain with the role and password; expires: the password's end, or null. */
	static DefaultUser user(String name, int role, String password, Date expires) throws Exception {
		DefaultUser user = new DefaultUser();
		user.setName(name);
		// Domain 1 is the system domain that the login form picks by default.
		user.setDomain(service().getDomain(1));
		user.setRole(service().getRole(role));
		user.setActive(true);
		// The password refers to the user by its id, so the user is saved first.
		service().save(user);
		Password secret = new Password();
		secret.setType(PasswordType.USER);
		secret.setAssociatedObjectId(user.getId());
		secret.setPassword(password);
		secret.setExpirationTime(expires);
		service().savePassword(secret);
		return user;
	}

	/** @return the simple name of the page class, as the template hands it to the page's scripts */
	static String activePage(HtmlPage page) {
		// String.valueOf turns a null result into "null" instead of throwing.
		return String.valueOf(page.executeJavaScript("activePage").getJavaScriptResult());
	}

	/** @return the messages of the page's feedback panels */
	static List<String> messages(HtmlPage page) {
		// Matches any element whose class begins with pageMsg, not only divs.
		return texts(page, "//*[starts-with(@class, 'pageMsg')]//span");
	}

	/** @return the cells of the rows of the list (the table of that id), row after row; a selection box gives its id */
	static List<List<String>> rows(HtmlPage page, String list) {
		List<List<String>> rows = new ArrayList<List<String>>();
		// The id goes into the XPath as it is, so it must not contain a single quote.
		for (Object row : page.getByXPath("//table[@id='" + list + "']/tbody/tr")) {
			List<String> cells = new ArrayList<String>();
			for (HtmlElement cell : ((HtmlElement) row).getElementsByTagName("td")) {
				List<HtmlElement> box = cell.getElementsByTagName("input");
				// A cell with an input gives that input's value (the row's id), because a checkbox
				// has no text.
				cells.add(box.isEmpty() ? cell.asNormalizedText() : box.get(0).getAttribute("value"));
			}
			rows.add(cells);
		}
		return rows;
	}

	/**
	 * Gives the normalized text of each matching node in document order, or an empty list when
	 * nothing matches.
	 */
	static List<String> texts(HtmlPage page, String xpath) {
		List<String> texts = new ArrayList<String>();
		for (Object node : page.getByXPath(xpath)) {
			texts.add(((DomNode) node).asNormalizedText());
		}
		return texts;
	}

	static HtmlForm form(HtmlPage page, String id) {
		return page.getHtmlElementById(id);
	}

	/** Clicks the button (by its name in the form, or an Ajax button by the id Wicket gives it) and waits for the page's scripts. */
	static <P extends Page> P click(HtmlPage page, String form, String button) throws Exception {
		HtmlForm inputs = form(page, form);
		// If the form has no input of that name, the button is found by its id instead, for
		// example "reportsCustomListForm_selectReportOptionsDialogOK".
		P next = (inputs.getInputsByName(button).isEmpty() ? page.getHtmlElementById(form + "_" + button) : inputs.getInputByName(button))
				.click();
		// Waits up to 2 seconds so that Ajax updates reach the page before the caller reads it.
		page.getWebClient().waitForBackgroundJavaScript(2000);
		return next;
	}

	/** Types the values into the form's fields: name, value, name, value... */
	static void fill(HtmlForm form, String... namesAndValues) {
		// The arguments must come in pairs: a trailing name without a value throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			form.getInputByName(namesAndValues[i]).setValue(namesAndValues[i + 1]);
		}
	}

	/** Ticks the row of the list whose selection box holds the id. */
	static void select(HtmlPage page, int id) throws Exception {
		((HtmlElement) page.getFirstByXPath("//input[@name='tableListCheckbox'][@value='" + id + "']")).click();
	}
}
