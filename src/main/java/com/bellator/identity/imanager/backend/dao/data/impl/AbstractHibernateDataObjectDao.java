package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.AuditableDataObject;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.imanager.backend.dao.data.DataObjectDao;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.EntityMode;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.metadata.ClassMetadata;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.util.StringUtils;

/**
 * Base of the Hibernate DAOs of the data objects: getById, save and delete of the mapped bean
 * class, and the parts shared by the list and count forms of the DAO interfaces.
 * <p>
 * A DAO builds each list form as {@code list(where(...), orderByColumnNames, orderByDirections,
 * startAt, maxRecordsPerPage)} and the count that goes with it as {@code count(where(...))} with
 * the same arguments, so a count always matches its list; it adds its own conditions to the
 * criteria {@link #where} returns. Objects come back fully loaded (the mappings are not lazy), so
 * they can be used after the DAO returns.
 *
 * @param <T> the data interface the DAO stores
 */
public abstract class AbstractHibernateDataObjectDao<T> extends HibernateDaoSupport implements DataObjectDao<T> {

	/** Property of the time an object was deleted; objects that map it are only marked deleted. */
	protected static final String DELETE_TIME = "deleteTime";

	/**
	 * Property that marks the built-in objects. excludeSystemObjects and getSpecialObjects
	 * restrict on it, so only classes that map it can use them.
	 */
	protected static final String SYSTEM_OBJECT = "systemObject";

	/**
	 * The class that criteria and metadata lookups are built for; it must be a mapped class.
	 */
	private final Class<? extends T> type;

	private final String nameProperty;

	/**
	 * @param type the mapped bean class
	 */
	protected AbstractHibernateDataObjectDao(Class<? extends T> type) {
		// The criteria text is matched against "name" unless a DAO passes another property.
		this(type, "name");
	}

	/**
	 * @param type the mapped bean class
	 * @param nameProperty the property the criteria string of the list forms is matched against
	 */
	protected AbstractHibernateDataObjectDao(Class<? extends T> type, String nameProperty) {
		this.type = type;
		this.nameProperty = nameProperty;
	}

	public T getById(int id) throws DataAccessException {
		// Returns null when no object has this id.
		return getHibernateTemplate().get(type, id);
	}

	/**
	 * Stores a new object (id 0) or the changes of a stored one, and returns it: the object given
	 * then holds its id. Auditable objects get their creation time (once) and update time; their
	 * version guards against saving changes made to an outdated copy.
	 */
	public T save(T object) throws DataAccessException {
		// saveOrUpdate inserts an object whose id is still unsaved (0) and updates any other, so
		// one method serves both cases.
		store(object);
		return object;
	}

	/**
	 * Stores an object of any mapped class as {@link #save} does.
	 */
	protected void store(Object object) throws DataAccessException {
		if (object instanceof AuditableDataObject) {
			AuditableDataObject auditable = (AuditableDataObject) object;
			Date now = new Date();
			// The creation time is set only when it is null, so saving again keeps the first
			// creation time.
			if (auditable.getCreationTime() == null) {
				auditable.setCreationTime(now);
			}
			// The update time is set on every save, before the store, so the stored row carries
			// it.
			auditable.setUpdateTime(now);
		}
		getHibernateTemplate().saveOrUpdate(object);
	}

	/**
	 * Objects with a delete time are marked deleted and kept (lists leave them out with
	 * excludeDeleted); other objects are removed.
	 */
	public void delete(T object) throws DataAccessException {
		// Soft delete: the object is saved with its delete time and stays in the table. Lists and
		// counts leave it out only when called with excludeDeleted.
		if (isMapped(DELETE_TIME)) {
			// The property is set through the mapping metadata because T need not declare a delete
			// time. Going through save also sets the update time.
			getMetadata().setPropertyValue(object, DELETE_TIME, new Date(), EntityMode.POJO);
			save(object);
		} else {
			getHibernateTemplate().delete(object);
		}
	}

	/**
	 * @return every stored object but the deleted ones, in id order
	 */
	public List<T> getAll() throws DataAccessException {
		// excludeDeleted is true here. startAt 0 and maxRecordsPerPage 0 return every row, ordered
		// only by id.
		return list(where(true, false, null, null, false), null, null, 0, 0);
	}

	/**
	 * @return the built-in objects (system objects) but the deleted ones, in id order
	 */
	public List<T> getSpecialObjects() throws DataAccessException {
		// The condition is added to a fresh criteria, so it applies only to this query.
		return list(where(true, false, null, null, false).add(Restrictions.eq(SYSTEM_OBJECT, true)), null, null, 0, 0);
	}

	/**
	 * The objects of a list or count form.
	 *
	 * @param excludeDeleted leave out deleted objects (delete time set), if the class has a delete
	 *        time
	 * @param excludeSystemObjects leave out the built-in objects
	 * @param whereProperties property values the objects must have (null: the property is null);
	 *        a key is a property of the object, or the id of an associated one ("domain.id")
	 * @param criteria when not empty, the text the name property must start with (any case)
	 * @param matchAnywhere match the criteria anywhere in the name rather than at its start
	 */
	protected DetachedCriteria where(boolean excludeDeleted, boolean excludeSystemObjects,
			Map<String, Object> whereProperties, String criteria, boolean matchAnywhere) {
		// A new criteria is built on every call, so callers may add conditions and orders to it
		// without affecting other queries.
		DetachedCriteria where = DetachedCriteria.forClass(type);
		// For classes without a delete time, excludeDeleted has no effect and every row is kept.
		if (excludeDeleted && isMapped(DELETE_TIME)) {
			where.add(Restrictions.isNull(DELETE_TIME));
		}
		// This condition is added without checking the mapping, unlike the delete time, so the
		// class must map systemObject.
		if (excludeSystemObjects) {
			where.add(Restrictions.eq(SYSTEM_OBJECT, false));
		}
		if (whereProperties != null) {
			// Each entry adds one more condition, and all of them must hold.
			for (Map.Entry<String, Object> property : whereProperties.entrySet()) {
				where.add(property.getValue() == null ? Restrictions.isNull(property.getKey())
						: Restrictions.eq(property.getKey(), property.getValue()));
			}
		}
		// Null, empty or whitespace-only criteria add no condition. ilike ignores case: criteria
		// "ab" matches "ab%" with START and "%ab%" with ANYWHERE.
		if (StringUtils.hasText(criteria)) {
			where.add(Restrictions.ilike(nameProperty, criteria, matchAnywhere ? MatchMode.ANYWHERE : MatchMode.START));
		}
		return where;
	}

	/**
	 * @param orderByColumnNames property paths to order by, first the first; a path into an
	 *        associated object ("user.name") may name one association
	 * @param orderByDirections direction of each order property (ascending when missing); the
	 *        objects are then ordered by id
	 * @param startAt index of the first object to return (0 or less: the first)
	 * @param maxRecordsPerPage the most objects to return (0 or less: all)
	 */
	@SuppressWarnings("unchecked")
	protected List<T> list(DetachedCriteria where, String[] orderByColumnNames, SortDirection[] orderByDirections,
			int startAt, int maxRecordsPerPage) {
		if (orderByColumnNames != null) {
			Set<String> associations = new HashSet<String>();
			for (int i = 0; i < orderByColumnNames.length; i++) {
				String path = orderByColumnNames[i];
				// Blank names are skipped, but i still advances, so each direction stays paired
				// with the name at its own index.
				if (!StringUtils.hasText(path)) {
					continue;
				}
				// Only the part before the first dot is joined. A path starting with a dot (dot 0)
				// is ordered by as it stands.
				int dot = path.indexOf('.');
				// The alias is named like the association, so "user.name" resolves on alias
				// "user". The set creates each alias only once, even when several order paths go
				// through it.
				if (dot > 0 && associations.add(path.substring(0, dot))) {
					// left join, so objects without the associated object are kept
					where.createAlias(path.substring(0, dot), path.substring(0, dot), CriteriaSpecification.LEFT_JOIN);
				}
				// Missing or null directions mean ascending. For example, names {a, b} with
				// directions {DESCENDING} order by a descending, then b ascending.
				boolean descending = orderByDirections != null && i < orderByDirections.length
						&& orderByDirections[i] == SortDirection.DESCENDING;
				where.addOrder(descending ? Order.desc(path) : Order.asc(path));
			}
		}
		where.addOrder(Order.asc("id"));
		// The id order added last breaks ties, so the pages of equal order values stay stable. A
		// negative startAt becomes 0, and a maxRecordsPerPage of 0 or less returns every row.
		return getHibernateTemplate().findByCriteria(where, Math.max(startAt, 0), maxRecordsPerPage);
	}

	/**
	 * @return the first object of the list in its order (see {@link #list}), or null
	 */
	protected T first(DetachedCriteria where) {
		// Reads at most one row, taking the lowest id when there is no other order.
		List<T> objects = list(where, null, null, 0, 1);
		return objects.isEmpty() ? null : objects.get(0);
	}

	/**
	 * @return the number of objects {@link #list} returns for these criteria without paging
	 */
	protected int count(DetachedCriteria where) {
		where.setProjection(Projections.rowCount());
		// A row count yields exactly one result; requiredUniqueResult throws on any other size.
		// The cast goes through Number so that either an Integer or a Long works.
		return ((Number) DataAccessUtils.requiredUniqueResult(getHibernateTemplate().findByCriteria(where))).intValue();
	}

	/**
	 * @return whether the mapping of the class has this property
	 */
	protected boolean isMapped(String property) {
		// The metadata property names leave out the id, so isMapped("id") is false. Each call asks
		// the session factory again.
		return Arrays.asList(getMetadata().getPropertyNames()).contains(property);
	}

	private ClassMetadata getMetadata() {
		// The class must be mapped; the methods above rely on its metadata.
		return getSessionFactory().getClassMetadata(type);
	}
}
