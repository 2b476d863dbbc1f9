package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.SortDirection;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.engine.SessionFactoryImplementor;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.type.EntityType;
import org.hibernate.type.Type;
import org.springframework.dao.DataAccessException;
import org.springframework.util.StringUtils;

/**
 * Base of the DAOs of machines, groups, networks, applications and policies: the list and count
 * forms their interfaces share, on the persistence base. To the base's forms it adds:
 * <ul>
 * <li>a whereProperties value that is an array matches any of its elements;</li>
 * <li>the criteria text is matched by {@link #matching}, by default against the name property;</li>
 * <li>the order names the list forms pass (the columns of the UI's lists) are first translated by
 * the DAO's order names (a name translated to "" is not ordered by), and an order path may go any
 * number of associations deep (application.protocol.name) or into a component
 * (hardwareInformation.make).</li>
 * </ul>
 *
 * @param <T> the data interface the DAO stores
 */
public abstract class AbstractHibernateListDao<T> extends AbstractHibernateDataObjectDao<T> {

	/**
	 * Kept here as well because the base fields are private; aliasAssociations needs the class
	 * metadata.
	 */
	private final Class<? extends T> type;

	/**
	 * Used by quickSearch, getByName and the default matching.
	 */
	private final String nameProperty;

	/**
	 * Maps a UI order name to a mapped path. A name mapped to "" is dropped from the order, and a
	 * name not found here is used as the path itself.
	 */
	private final Map<String, String> orderNames = new HashMap<String, String>();

	/**
	 * @param nameProperty the property the criteria text is matched against
	 * @param orderNames pairs of an order name the UI passes and the mapped path it stands for
	 */
	protected AbstractHibernateListDao(Class<? extends T> type, String nameProperty, String... orderNames) {
		super(type, nameProperty);
		this.type = type;
		this.nameProperty = nameProperty;
		// The names are read in pairs. A trailing name without a partner is ignored, and a
		// repeated UI name keeps its last path.
		for (int i = 0; i + 1 < orderNames.length; i += 2) {
			this.orderNames.put(orderNames[i], orderNames[i + 1]);
		}
	}

	/**
	 * Unlike the base getAll, this form lets the caller keep deleted objects.
	 */
	public List<T> getAll(boolean excludeDeleted, boolean excludeSystemObjects) throws DataAccessException {
		return list(where(excludeDeleted, excludeSystemObjects, null, null, false), null, null, 0, 0);
	}

	public List<T> getAll(boolean excludeDeleted, boolean excludeSystemObjects, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException {
		return getAll(excludeDeleted, excludeSystemObjects, null, null, orderByColumnNames, orderByDirections, startAt,
				maxRecordsPerPage);
	}

	public List<T> getAll(boolean excludeDeleted, boolean excludeSystemObjects, Map<String, Object> whereProperties,
			String criteria, String[] orderByColumnNames, SortDirection[] orderByDirections, int startAt,
			int maxRecordsPerPage) throws DataAccessException {
		// The criteria is matched at the start (matchAnywhere false), as countAll counts it.
		return list(where(excludeDeleted, excludeSystemObjects, whereProperties, criteria, false), orderByColumnNames,
				orderByDirections, startAt, maxRecordsPerPage);
	}

	public List<T> getAll(boolean excludeDeleted, boolean excludeSystemObjects, String criteria, boolean matchAnywhere,
			int startAt, int maxRecordsPerPage) throws DataAccessException {
		// This form has no order names, so rows come in id order.
		return list(where(excludeDeleted, excludeSystemObjects, null, criteria, matchAnywhere), null, null, startAt,
				maxRecordsPerPage);
	}

	/**
	 * Counts with matchAnywhere false, so it gives the total for the start-matching list forms,
	 * not for the matchAnywhere forms.
	 */
	public int countAll(boolean excludeDeleted, boolean excludeSystemObjects, String criteria) throws DataAccessException {
		return count(where(excludeDeleted, excludeSystemObjects, null, criteria, false));
	}

	/**
	 * The forms without excludeSystemObjects keep the built-in objects.
	 */
	public List<T> getAll(boolean excludeDeleted, String[] orderByColumnNames, SortDirection[] orderByDirections,
			int startAt, int maxRecordsPerPage) throws DataAccessException {
		return getAll(excludeDeleted, false, null, null, orderByColumnNames, orderByDirections, startAt,
				maxRecordsPerPage);
	}

	public List<T> getAll(boolean excludeDeleted, String criteria, String[] orderByColumnNames,
			SortDirection[] orderByDirections, int startAt, int maxRecordsPerPage) throws DataAccessException {
		return getAll(excludeDeleted, false, null, criteria, orderByColumnNames, orderByDirections, startAt,
				maxRecordsPerPage);
	}

	public List<T> getAll(boolean excludeDeleted, String criteria, boolean matchAnywhere, int startAt,
			int maxRecordsPerPage) throws DataAccessException {
		return getAll(excludeDeleted, false, criteria, matchAnywhere, startAt, maxRecordsPerPage);
	}

	public int countAll(boolean excludeDeleted, String criteria) throws DataAccessException {
		return countAll(excludeDeleted, false, criteria);
	}

	/**
	 * @return at most count objects, but the deleted ones, whose name has the match text anywhere,
	 *         in name order
	 */
	public List<T> quickSearch(String match, int count) throws DataAccessException {
		// The match goes through matching, so a DAO that overrides matching changes what is
		// searched. The order goes through the order-name translation, and a count of 0 or less
		// returns every match.
		return list(where(true, false, null, match, true), new String[] { nameProperty }, null, 0, count);
	}

	/**
	 * @return the objects, but the deleted ones, with this name (any case)
	 */
	public List<T> getByName(String name) throws DataAccessException {
		// Compares the whole name, ignoring case, with no wildcards. Several objects may share the
		// name, so a list is returned.
		return list(where(true, false, null, null, false).add(Restrictions.eq(nameProperty, name).ignoreCase()), null,
				null, 0, 0);
	}

	@Override
	protected DetachedCriteria where(boolean excludeDeleted, boolean excludeSystemObjects,
			Map<String, Object> whereProperties, String criteria, boolean matchAnywhere) {
		// whereProperties is split: object arrays become an IN condition, and every other value,
		// null included, goes to the base as equal-or-null.
		Map<String, Object> single = new HashMap<String, Object>();
		Map<String, Object[]> any = new HashMap<String, Object[]>();
		for (Map.Entry<String, Object> property : whereProperties == null ? Collections.<String, Object>emptyMap()
				.entrySet() : whereProperties.entrySet()) {
			// Only object arrays match as a set: an Integer[] does, while an int[] is not an
			// Object[] and is compared as one value.
			if (property.getValue() instanceof Object[]) {
				any.put(property.getKey(), (Object[]) property.getValue());
			} else {
				single.put(property.getKey(), property.getValue());
			}
		}
		// The criteria is withheld from the base so that the matching condition below replaces the
		// base's name match instead of adding to it.
		DetachedCriteria where = super.where(excludeDeleted, excludeSystemObjects, single, null, false);
		for (Map.Entry<String, Object[]> property : any.entrySet()) {
			where.add(Restrictions.in(property.getKey(), property.getValue()));
		}
		if (StringUtils.hasText(criteria)) {
			Criterion matching = matching(criteria, matchAnywhere ? MatchMode.ANYWHERE : MatchMode.START);
			// A DAO whose matching returns null lets every object pass the criteria.
			if (matching != null) {
				where.add(matching);
			}
		}
		return where;
	}

	/**
	 * @return the condition an object must meet to match the criteria text, or null to match all
	 */
	protected Criterion matching(String criteria, MatchMode mode) {
		// By default this is the same case-insensitive name match as the base.
		return Restrictions.ilike(nameProperty, criteria, mode);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected List<T> list(DetachedCriteria where, String[] orderByColumnNames, SortDirection[] orderByDirections,
			int startAt, int maxRecordsPerPage) {
		// Shared by all order paths of one query, so an association several paths step through is
		// joined once.
		Set<String> aliases = new HashSet<String>();
		for (int i = 0; orderByColumnNames != null && i < orderByColumnNames.length; i++) {
			String name = orderByColumnNames[i];
			// Null names and names translated to "" fail the text check below and add no order.
			String path = orderNames.containsKey(name) ? orderNames.get(name) : name;
			if (StringUtils.hasText(path)) {
				// Replaces each association step with its joined alias, so the order can reach
				// into associated objects.
				path = aliasAssociations(where, path, aliases);
				boolean descending = orderByDirections != null && i < orderByDirections.length
						&& orderByDirections[i] == SortDirection.DESCENDING;
				where.addOrder(descending ? Order.desc(path) : Order.asc(path));
			}
		}
		where.addOrder(Order.asc("id"));
		// This replaces the base list completely. The id tie-break and the paging limits behave
		// the same way.
		return getHibernateTemplate().findByCriteria(where, Math.max(startAt, 0), maxRecordsPerPage);
	}

	/**
	 * Joins (left) each association the path steps through, and returns the path on the alias of the
	 * last one: "application.protocol.name" becomes "application_protocol.name".
	 */
	private String aliasAssociations(DetachedCriteria where, String path, Set<String> aliases) {
		// Resolution starts at the DAO's own class; each entity step below moves to the associated
		// class.
		ClassMetadata metadata = getSessionFactory().getClassMetadata(type);
		String alias = null;
		String rest = path;
		// The last segment is always the property ordered by; only the segments before a dot are
		// checked as associations.
		for (int dot = rest.indexOf('.'); dot > 0; dot = rest.indexOf('.')) {
			Type step = metadata.getPropertyType(rest.substring(0, dot));
			// A component or other non-entity step ends the joins, and the rest stays a dotted
			// path. For example, "hardwareInformation.make" comes back unchanged, and
			// "application.hardwareInformation.make" becomes
			// "application.hardwareInformation.make" on alias "application".
			if (!step.isEntityType()) {
				break;
			}
			// Each step is joined from the previous alias: "protocol" after "application" gives
			// association "application.protocol".
			String association = alias == null ? rest.substring(0, dot) : alias + "." + rest.substring(0, dot);
			// Dots become underscores so the alias is a single name, unique for each path:
			// "application.protocol" becomes "application_protocol".
			alias = association.replace('.', '_');
			// The join is left, so objects without the associated object stay in the list.
			if (aliases.add(alias)) {
				where.createAlias(association, alias, CriteriaSpecification.LEFT_JOIN);
			}
			// The next segment is looked up on the associated class, not on the DAO's class.
			metadata = getSessionFactory().getClassMetadata(
					((EntityType) step).getAssociatedEntityName((SessionFactoryImplementor) getSessionFactory()));
			rest = rest.substring(dot + 1);
		}
		// A path with no association steps comes back as it stands, for example "name".
		return alias == null ? rest : alias + "." + rest;
	}
}
