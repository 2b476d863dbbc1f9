package com.bellator.identity.common.data;

/**
 * Bean implementation of {@link ReportCategory}.
 */
public class DefaultReportCategory extends AbstractDataObject implements ReportCategory {

	private static final long serialVersionUID = 1L;

	private String name = null;

	private String description = null;

	/**
	 * Default constructor
	 */
	public DefaultReportCategory() {
		super();
	}

	/**
	 * Creates a category holding a copy of the values of the given category (its id included).
	 *
	 * @param reportCategory category to copy, may be null for an empty category
	 */
	public DefaultReportCategory(ReportCategory reportCategory) {
		this();
		if (reportCategory != null) {
			// setValues is reached only with a non-null category, so new
			// DefaultReportCategory(null) keeps both fields null.
			setValues(reportCategory);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAuditMessage() {
		return "Report category '" + name + "'";
	}

	/**
	 * Copies the values of obj, except its id.
	 */
	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		// The superclass copies the base values first; the fields of this class are filled in
		// after it.
		super.setLocalValues(obj, clone);
		// Copying from itself is skipped. An obj that is not a ReportCategory leaves the name and
		// description unchanged.
		if (obj instanceof ReportCategory && obj != this) {
			ReportCategory other = (ReportCategory) obj;
			this.name = other.getName();
			this.description = other.getDescription();
		}
	}
}
