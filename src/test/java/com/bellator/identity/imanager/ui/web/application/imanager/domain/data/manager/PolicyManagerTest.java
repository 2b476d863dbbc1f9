/*
 * Checks PolicyManager against two fake services built as JDK dynamic proxies. The policy service
 * proxy records each call in `calls` and answers 7 for methods that return int and null otherwise.
 * Once failPolicyCalls is set, it throws instead. The data service proxy records each object
 * passed to save. Each test compares `calls`, `savedObjects` and the trusted network's dirty
 * status with what it expects.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultPolicy;
import com.bellator.identity.common.data.DefaultTrustedNetwork;
import com.bellator.identity.common.data.Policy;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.backend.service.PolicyConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.DirectionConstants;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.PolicyQueryParameters;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import wicket.Component;
import wicket.Localizer;

public class PolicyManagerTest {

	/** Calls seen by the fake services, as "method(arg, arg...)" with the args the test cares about. */
	private final List<String> calls = new ArrayList<String>();
	/**
	 * Objects handed to the data service's save, in call order.
	 */
	private final List<Object> savedObjects = new ArrayList<Object>();
	/**
	 * When true, every policy service call throws a ServiceException before anything is recorded.
	 */
	private boolean failPolicyCalls = false;

	private DirectionConstants directions;
	private PolicyManager manager;
	private DefaultTrustedNetwork network;

	@Before
	public void setUp() throws Exception {
		// Each label is its own key, so the direction constants need no resource bundle.
		directions = new DirectionConstants(() -> new Localizer(null) {
			public String getString(String key, Component component) {
				return key;
			}
		});
		PolicyConfigurationService policyService = (PolicyConfigurationService) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class[] { PolicyConfigurationService.class }, (proxy, method, args) -> {
					if (failPolicyCalls) {
						throw new ServiceException(1, "backend down");
					}
					// Only Integer arguments are kept, each followed by a comma. A call with 3 and
					// a policy is recorded as insertAtRuleOrder(3,), and a call with none as
					// saveAll().
					StringBuilder call = new StringBuilder(method.getName()).append('(');
					for (Object arg : args == null ? new Object[0] : args) {
						if (arg instanceof Integer) {
							call.append(arg).append(',');
						}
					}
					calls.add(call.append(')').toString());
					// Methods that return int get 7, so any count query reports a total of 7.
					return method.getReturnType() == int.class ? 7 : null;
				});
		DataObjectConfigurationService dataService = (DataObjectConfigurationService) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class[] { DataObjectConfigurationService.class }, (proxy, method, args) -> {
					// Only save is recorded; its first argument is the stored object.
					if (method.getName().equals("save")) {
						savedObjects.add(args[0]);
					}
					return null;
				});
		// The first public constructor is called with every argument null, so the factory is built
		// without its collaborators.
		Constructor<?> factoryConstructor = IManagerDataObjectFactory.class.getConstructors()[0];
		IManagerDataObjectFactory factory = (IManagerDataObjectFactory) factoryConstructor
				.newInstance(new Object[factoryConstructor.getParameterCount()]);
		network = new DefaultTrustedNetwork();
		// The supplier always returns the field's network, the same one that the policies built by
		// policy() point at.
		manager = new PolicyManager(factory, policyService, () -> network, directions, dataService);
	}

	private DefaultPolicy policy(int ruleOrder) {
		DefaultPolicy policy = new DefaultPolicy();
		policy.setRuleOrder(ruleOrder);
		policy.setTrustedNetwork(network);
		return policy;
	}

	@Test
	public void insertPlacesPolicyAtRuleOrderAndMarksNetworkDirty() throws Exception {
		// The recorded call carries the position 3 given to insert, not the policy's own rule
		// order of 0.
		manager.insert(3, policy(0));

		assertEquals(Arrays.asList("insertAtRuleOrder(3,)"), calls);
		// After an insert the status is 2, and the network has been passed once to the data
		// service's save.
		assertEquals(2, network.getDirtyStatusId());
		assertEquals(Arrays.asList((Object) network), savedObjects);

		// the insert mode ends with the insert: a later save updates in place
		manager.save(policy(5));
		// saveAll takes no Integer argument, so its record is empty between the parentheses.
		assertEquals("saveAll()", calls.get(1));
	}

	@Test
	public void failedSaveLeavesTrustedNetworkUntouched() {
		// Every policy call now throws, so the manager's save fails before it reaches the network.
		failPolicyCalls = true;
		try {
			manager.save(policy(1));
			fail("a service failure must reach the caller");
		} catch (ManagerException expected) {
			// The manager wraps the ServiceException as the cause of a ManagerException.
			assertTrue(expected.getCause() instanceof ServiceException);
		}
		// The status stays 0, the value a new DefaultTrustedNetwork holds, because no save reached
		// it.
		assertEquals(0, network.getDirtyStatusId());
		assertTrue(savedObjects.isEmpty());
	}

	@Test
	public void listingInBothDirectionsQueriesWithoutDirectionAndCountsAllDirections() throws Exception {
		PolicyQueryParameters query = new PolicyQueryParameters(network, directions);
		query.setDirection(directions.getBoth());

		// The total is the proxy's 7, read through getCount.
		assertEquals(7, manager.executeQuery(query).getTotalCount());

		// With both directions, the listing gets two Integer arguments and the count gets -1.
		// Compare the outbound case below, where the direction's value is added.
		assertEquals(Arrays.asList("getAllByTrustedNetwork(0,0,)", "getCount(-1,)"), calls);
	}

	@Test
	public void listingInOneDirectionPassesItsValue() throws Exception {
		PolicyQueryParameters query = new PolicyQueryParameters(network, directions);
		query.setDirection(directions.getOutbound());

		manager.executeQuery(query);

		// Outbound adds 1 in front of the two listing arguments and passes 1 to getCount.
		assertEquals(Arrays.asList("getAllByTrustedNetwork(1,0,0,)", "getCount(1,)"), calls);
	}

	@Test
	public void sortByRuleOrderDescendingPutsHighestRuleFirst() {
		// The policies are listed out of order, so the check shows that sorting reorders them
		// rather than keeping them.
		Policy first = policy(1), second = policy(2), third = policy(3);
		List<Policy> policies = new ArrayList<Policy>(Arrays.asList(second, third, first));

		// Sorts the list in place; descending puts rule order 3 first.
		manager.sortByRuleOrder(policies, SortDirection.DESCENDING);

		assertSame(third, policies.get(0));
		assertSame(second, policies.get(1));
		assertSame(first, policies.get(2));
	}
}
