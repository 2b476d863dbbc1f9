/*
 * Tests the policy configuration service with DAO fakes made by one proxy factory. Each fake logs
 * every method name to calls. Save arguments go to logged when they reach the log record DAO and
 * to saved otherwise. Every other method is answered from a per-test answers map keyed by method
 * name, or gets null. Tests seed answers with lambdas that both assert on the arguments and return
 * fixtures. They then check the order and content of saved rows, deleted rule orders, switched
 * pairs or the audit record.
 */
package com.bellator.identity.imanager.backend.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Function;

import org.acegisecurity.context.SecurityContextHolder;
import org.acegisecurity.providers.UsernamePasswordAuthenticationToken;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.bellator.identity.common.backend.dao.SystemConfigurationDao;
import com.bellator.identity.common.data.DefaultDataObjectFactory;
import com.bellator.identity.common.data.DefaultPolicy;
import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.DefaultUser;
import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.common.data.Policy;
import com.bellator.identity.common.data.PolicyContainer;
import com.bellator.identity.common.data.ServiceContextHolder;
import com.bellator.identity.common.data.SnapshotedPolicy;
import com.bellator.identity.imanager.backend.dao.data.LogRecordDao;
import com.bellator.identity.imanager.backend.dao.data.PolicyDao;
import com.bellator.identity.imanager.backend.dao.data.SnapshotedPolicyDao;

public class PolicyConfigurationServiceImplTest {

	/**
	 * Names from all four fakes in a single list, so position 0 is the first DAO call of any kind.
	 */
	private final List<String> calls = new ArrayList<String>();
	/**
	 * Keyed by method name alone, so an entry answers that name on every fake DAO alike.
	 */
	private final Map<String, Function<Object[], Object>> answers = new HashMap<String, Function<Object[], Object>>();
	private final List<Object> saved = new ArrayList<Object>();
	private final List<LogRecord> logged = new ArrayList<LogRecord>();
	private PolicyConfigurationServiceImpl service;
	private DefaultTrustedNetwork network;

	/** A fake of a DAO interface: records the calls, keeps what is saved, answers from {@link #answers}. */
	private <T> T fake(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			calls.add(method.getName());
			if (method.getName().equals("save")) {
				(type == LogRecordDao.class ? (List) logged : saved).add(args[0]);
				return args[0];
			}
			Function<Object[], Object> answer = answers.get(method.getName());
			// A proxy returning null for a primitive return type throws NullPointerException, so
			// any such method the service calls needs an answer here.
			return answer != null ? answer.apply(args) : null;
		}));
	}

	@Before
	public void setUp() {
		network = new DefaultTrustedNetwork();
		network.setId(7);
		service = new PolicyConfigurationServiceImpl();
		service.setPolicyDao(fake(PolicyDao.class));
		service.setSnapshotedPolicyDao(fake(SnapshotedPolicyDao.class));
		service.setSystemConfigurationDao(fake(SystemConfigurationDao.class));
		service.setLogRecordDao(fake(LogRecordDao.class));
		service.setDataObjectFactory(new DefaultDataObjectFactory());
		service.setServiceContextHolder(new ServiceContextHolder());
	}

	@After
	public void tearDown() {
		SecurityContextHolder.clearContext();
	}

	/**
	 * The generic return keeps the subtype, letting snapshot() return a SnapshotedPolicy without a
	 * cast.
	 */
	private static <P extends DefaultPolicy> P fill(P p, int id, int direction, int ruleOrder, int action) {
		p.setId(id);
		p.setDirection(direction);
		p.setRuleOrder(ruleOrder);
		p.setAction(action);
		return p;
	}

	private static SnapshotedPolicy snapshot(int id, int direction, int ruleOrder, int action) {
		return fill(new SnapshotedPolicy(), id, direction, ruleOrder, action);
	}

	private static DefaultPolicy policy(int id, int ruleOrder) {
		// Direction and action are 0; only id and rule order vary.
		return fill(new DefaultPolicy(), id, 0, ruleOrder, 0);
	}

	@Test
	public void restoreSnapshotReplacesPoliciesRenumberingEachDirectionAndAudits() throws Exception {
		DefaultUser user = new DefaultUser();
		SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(user, "pw"));
		// The time zone the audit message's date must be formatted in.
		answers.put("getTimeZone", args -> "Asia/Tokyo");
		answers.put("getByTrustedNetwork", args -> {
			assertSame(network, args[0]);
			assertEquals(Arrays.asList("ruleOrder"), Arrays.asList((String[]) args[3]));
			// Argument 2 is the direction. Direction 0 yields rule orders 2 and 5, and any other
			// direction yields rule order 9, each already in ruleOrder order.
			return ((Integer) args[2]) == 0 ? Arrays.asList(snapshot(11, 0, 2, 1), snapshot(12, 0, 5, 2))
					: Arrays.asList(snapshot(13, 1, 9, 3));
		});
		long time = 1500000000000L;
		service.restoreSnapshot(network, time);

		assertEquals("deleteAll", calls.get(0));
		assertEquals(3, saved.size());
		// Each row is direction, rule order, action. Orders 2 and 5 in direction 0 become 1 and 2,
		// order 9 in direction 1 becomes 1, and the actions 1, 2 and 3 carry over.
		int[][] expected = { { 0, 1, 1 }, { 0, 2, 2 }, { 1, 1, 3 } };
		for (int i = 0; i < expected.length; i++) {
			Policy p = (Policy) saved.get(i);
			// Id 0 means a new policy row is saved instead of reusing the snapshot rows' ids 11 to
			// 13.
			assertEquals("new row, not the snapshot's", 0, p.getId());
			assertTrue(!(p instanceof SnapshotedPolicy));
			assertEquals(expected[i][0], p.getDirection());
			assertEquals(expected[i][1], p.getRuleOrder());
			assertEquals(expected[i][2], p.getAction());
		}
		assertEquals(1, logged.size());
		LogRecord record = logged.get(0);
		// Medium date and full time, in the default locale and the Tokyo zone given by
		// getTimeZone.
		DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL);
		format.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
		assertEquals("Restored policy snapshot from " + format.format(new Date(time)), record.getMessage());
		// The audit record has level 3, type 1 and the authenticated user.
		assertEquals(3, record.getLevel());
		assertEquals(1, record.getType());
		assertSame(user, record.getUser());
	}

	@Test
	public void deleteAllDeletesHydratedPoliciesFromTheHighestRuleOrderDown() throws Exception {
		// The stored copies are separate objects with the same ids, so the assertSame in delete
		// proves the service deletes what getById returns, not the objects passed in.
		final Map<Integer, DefaultPolicy> stored = new HashMap<Integer, DefaultPolicy>();
		answers.put("getById", args -> stored.get(args[0]));
		final List<Integer> deleted = new ArrayList<Integer>();
		answers.put("delete", args -> {
			assertSame(stored.get(((Policy) args[0]).getId()), args[0]);
			deleted.add(((Policy) args[0]).getRuleOrder());
			return null;
		});
		List<Policy> policies = new ArrayList<Policy>();
		for (int[] idOrder : new int[][] { { 1, 2 }, { 2, 7 }, { 3, 4 } }) {
			policies.add(policy(idOrder[0], idOrder[1]));
			stored.put(idOrder[0], policy(idOrder[0], idOrder[1]));
		}

		service.deleteAll(new PolicyContainer(policies));

		// Rule orders 2, 7 and 4 are deleted as 7, 4, 2: highest first.
		assertEquals(Arrays.asList(7, 4, 2), deleted);
	}

	@Test(expected = IllegalArgumentException.class)
	public void deleteAllRejectsAMissingContainer() throws Exception {
		service.deleteAll(null);
	}

	@Test
	public void decreaseRuleOrderSwapsWithThePolicyBelowButNotBelowOne() throws Exception {
		final DefaultPolicy below = policy(4, 2);
		// For a policy at rule order 3 in direction 1, the neighbour looked up is at rule order 2.
		answers.put("getByRuleOrder", args -> {
			assertSame(network, args[0]);
			assertEquals(1, args[1]);
			assertEquals(2, args[2]);
			return below;
		});
		final List<Object[]> switched = new ArrayList<Object[]>();
		answers.put("switchRuleOrder", args -> switched.add(args));
		DefaultPolicy first = policy(5, 1);
		DefaultPolicy third = policy(6, 3);
		for (DefaultPolicy p : new DefaultPolicy[] { first, third }) {
			p.setTrustedNetwork(network);
			p.setDirection(1);
		}

		// At rule order 1 nothing is switched. A lookup for this policy would ask for rule order 0
		// and fail the lambda's assertion.
		service.decreasePolicyRuleOrder(first);
		assertTrue(switched.isEmpty());
		service.decreasePolicyRuleOrder(third);
		assertEquals(1, switched.size());
		// The pair is passed as neighbour first, moved policy second.
		assertSame(below, switched.get(0)[0]);
		assertSame(third, switched.get(0)[1]);
	}

	@Test
	public void increaseRuleOrderSwapsWithThePolicyAboveButNotPastTheMaximum() throws Exception {
		answers.put("getMaxRuleOrder", args -> 3);
		final DefaultPolicy above = policy(8, 3);
		answers.put("getByRuleOrder", args -> {
			assertEquals(3, args[2]);
			return above;
		});
		final List<Object[]> switched = new ArrayList<Object[]>();
		answers.put("switchRuleOrder", args -> switched.add(args));

		// Rule order 3 equals the maximum of 3, so nothing is switched.
		service.increasePolicyRuleOrder(policy(9, 3));
		assertTrue(switched.isEmpty());
		DefaultPolicy second = policy(10, 2);
		// From rule order 2, the neighbour at 3 is fetched and switched with it.
		service.increasePolicyRuleOrder(second);
		assertEquals(1, switched.size());
		assertSame(above, switched.get(0)[0]);
		assertSame(second, switched.get(0)[1]);
	}

	@Test
	public void getAllBySnapshotTurnsSnapshotRowsIntoPolicies() throws Exception {
		final SnapshotedPolicy row = snapshot(21, 1, 4, 2);
		answers.put("getBySnapshot", args -> {
			// The snapshot id 99 reaches the DAO as a long.
			assertEquals(99L, args[0]);
			return Arrays.asList(row);
		});

		List<Policy> policies = service.getAllBySnapshot(99L).getPolicies();

		assertEquals(1, policies.size());
		Policy p = policies.get(0);
		assertNotSame(row, p);
		// The exact class is DefaultPolicy, a new object carrying the row's id, rule order and
		// action.
		assertEquals(DefaultPolicy.class, p.getClass());
		assertEquals(21, p.getId());
		assertEquals(4, p.getRuleOrder());
		assertEquals(2, p.getAction());
		try {
			service.getAllBySnapshot(0L);
			fail("a snapshot id of 0 is rejected");
		} catch (IllegalArgumentException expected) {
			// Only the earlier getBySnapshot is in calls, so id 0 is refused before any DAO call.
			assertEquals(1, calls.size());
		}
	}
}
