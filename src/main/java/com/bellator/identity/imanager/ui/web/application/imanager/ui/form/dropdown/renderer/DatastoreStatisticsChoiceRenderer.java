/*
 * Renders DatastoreStatistics entries for choice components. The display text is the datastore's
 * name. The id joins the datastore name and the statistics date with a comma, so entries for the
 * same datastore on different dates get distinct ids. Debug logging goes through a lazily created
 * logger.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer;

import com.bellator.identity.common.data.stats.DatastoreStatistics;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerSummaryReport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatastoreStatisticsChoiceRenderer implements TNTChoiceRenderer {

	/**
	 * The logger is transient and is recreated by getLog after deserialization.
	 */
	protected transient Logger log = null;
	
	public static String NAME = DatastoreStatisticsChoiceRenderer.class.getSimpleName();
	
	public DatastoreStatisticsChoiceRenderer(){
		super();
	}

	public Object getDisplayValue(Object dataObject) {
		if( getLog().isDebugEnabled() ){
			String dataObjectStr = "";
			// A toString failure is caught and logged, so debug logging cannot interrupt
			// rendering.
			try{
				dataObjectStr = dataObject.toString();
			}catch(Throwable t){
				if ( getLog().isErrorEnabled() ) {
                    getLog().error("Exception while logging: ", t);
                }
			}finally{
				getLog().debug("Determining display text for summary report " + dataObjectStr);
			}
		}
		
		String displayName = null;
		DatastoreStatistics datastoreStatistics = (DatastoreStatistics) dataObject;
		// getDatastore must not return null, or this line throws NullPointerException.
		displayName = datastoreStatistics.getDatastore().getName();
		
		return displayName;
	}

	public String getIdValue(Object dataObject, int arg1) {
		DatastoreStatistics datastoreStatistics = (DatastoreStatistics) dataObject;
		// Example: datastore "main" gives "main," followed by the string form of getDate().
		return datastoreStatistics.getDatastore().getName() + "," + datastoreStatistics.getDate();
	}
	
	private Logger getLog(){
		if(log==null){
			log = LoggerFactory.getLogger(getClass());
		}
		return log;
		
	}

	public Class getType() {
		return IManagerSummaryReport.class;
	}
}
