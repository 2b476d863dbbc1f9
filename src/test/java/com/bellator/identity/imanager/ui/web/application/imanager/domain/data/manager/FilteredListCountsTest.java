/*
 * Checks that a paged list's total counts every match and not only the first page. Three
 * workstation nodes named fc-* are saved and listed two per page through the policy node manager.
 * Then two applications under protocols 6 and 17 are saved, and the application manager's full
 * query and count-only query are each compared with the service's own count for protocol 6. Both
 * managers come from the domain root, and every fc-* row is deleted after each test.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import static org.junit.Assert.assertEquals;

import com.bellator.identity.common.data.DefaultApplication;
import com.bellator.identity.common.data.DefaultNode;
import com.bellator.identity.common.data.DefaultProtocol;
import com.bellator.identity.common.data.PolicyNode;
import com.bellator.identity.common.data.PolicyNodeType;
import com.bellator.identity.common.data.Protocol;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.test.TestContext;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.ApplicationQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.PolicyNodeQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.root.IdentitySystemDomainRoot;

import org.junit.After;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The total that a filtered list's pager shows, from the managers as the program wires them.
 */
public class FilteredListCountsTest {

	/**
	 * Saves the fixtures and gives the expected application count straight from the backend,
	 * without the managers under test.
	 */
	private final DataObjectConfigurationService service = TestContext.bean("dataObjectConfigurationService");

	private final IdentitySystemDomainRoot root = TestContext.bean("identitySystemDomainRoot");

	/**
	 * Runs after each test, even a failing one, so leftover fc-* rows don't raise the next run's
	 * counts. Node rows are deleted before their policynode rows, because the subquery finds them
	 * by the policynode name.
	 */
	@After
	public void deleteTheObjects() {
		JdbcTemplate db = TestContext.bean("jdbcTemplate");
		db.update("delete from tnt_config.application where name like 'fc-%'");
		db.update("delete from tnt_config.node where id in (select id from tnt_config.policynode where name like 'fc-%')");
		db.update("delete from tnt_config.policynode where name like 'fc-%'");
	}

	@Test
	public void aFilteredListCountsAllItsMatches() throws Exception {
		for (String name : new String[] { "fc-pc1", "fc-pc2", "fc-pc3" }) {
			DefaultNode node = new DefaultNode();
			node.setName(name);
			node.setType(PolicyNodeType.WORKSTATION);
			service.save(node);
		}
		// Three matches at two per page: a total taken from the first page alone would give 2, so
		// the expected 3 tells the two cases apart.
		PolicyNodeQueryParameters machines = new PolicyNodeQueryParameters();
		machines.setCriteria("fc-");
		machines.setMaxRecordsPerPage(2);
		assertEquals(3, new PageableList<PolicyNode, PolicyNodeQueryParameters>(root.getPolicyNodeManager(),
				machines).getTotalCount());

		DefaultProtocol tcp = service.getProtocol(6);
		for (int protocol : new int[] { 6, 17 }) {
			DefaultApplication application = new DefaultApplication();
			application.setName("fc-app" + protocol);
			application.setProtocol(service.getProtocol(protocol));
			service.save(application);
		}
		// The expected count comes from the service, not a fixed 1, because rows already stored
		// under this protocol count too. The remaining arguments are left null and zero.
		int tcpApplications = service.getApplications(new DefaultProtocol[] { tcp }, null, null, 0, 0)
				.getApplications().size();
		ApplicationQueryParameters ofTcp = new ApplicationQueryParameters();
		ofTcp.setProtocols(new Protocol[] { tcp });
		// At one record per page, a total limited to the first page would give 1 whenever more
		// than one application uses the protocol.
		ofTcp.setMaxRecordsPerPage(1);
		assertEquals(tcpApplications, root.getApplicationManager().executeQuery(ofTcp).getTotalCount());
		// The count-only query must agree with the full query and with the service.
		assertEquals(tcpApplications, root.getApplicationManager().executeTotalCountQuery(ofTcp).getTotalCount());
	}
}
