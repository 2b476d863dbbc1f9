package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.AbstractDataObject;
import com.bellator.identity.common.data.AuditableDataObject;
import com.bellator.identity.common.ui.web.framework.domain.manager.AuditableDataObjectManager;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerDataObjectFactory;

import java.util.List;

/**
 * Base for managers whose objects go through DataObjectConfigurationService; it supplies the
 * generic save, delete, count and special-object logic.
 */
public abstract class IManagerDataObjectManager<T extends AuditableDataObject, Q extends DefaultQueryParametersImpl> extends AuditableDataObjectManager<T, Q> 
{
	/**
	 * The data object configuration service.
	 */
	private transient DataObjectConfigurationService dataObjectConfigurationService = null;
	
	/**
	 * The type of object being managed.
	 */
	private Class<T> objectType = null;
	
	/**
	 * The constructor.
	 * @param dataObjectFactory 	The manager's data object factory.
	 * @param dataObjectConfigurationService The data object configuration service.
	 * @param objectType		The type of object being managed.
	 */
	public IManagerDataObjectManager(IManagerDataObjectFactory dataObjectFactory, DataObjectConfigurationService dataObjectConfigurationService, Class<T> objectType) 
	{
		super(dataObjectFactory);
		
		this.dataObjectConfigurationService = dataObjectConfigurationService;
		this.objectType = objectType;
	}

	/**
	 * Removes generic data objects.
	 * 
	 * @param dataObjects		The data objects to remove.
	 * @throws ManagerException
	 */
	protected void deleteGenericDataObjects(List<T> dataObjects) throws ManagerException
	{
		try 
		{
			// Objects are deleted one at a time, and the first failure stops the loop, so earlier
			// deletions stay done and later ones never run.
			for (T dataObject : dataObjects)
			{
				// The cast needs each managed object to be an AbstractDataObject.
				this.dataObjectConfigurationService.delete((AbstractDataObject) dataObject);	
			}
		} 
		catch (ServiceException e) 
		{
			handleServiceException(e);
		}
	}
	
	/**
	 * Removes a generic data object.
	 * 
	 * @param dataObject		The data object to remove.
	 * @throws ManagerException
	 */
	protected void deleteGenericDataObject(T dataObject) throws ManagerException
	{
		try 
		{
			this.dataObjectConfigurationService.delete((AbstractDataObject) dataObject);	
		} 
		catch (ServiceException e) 
		{
			handleServiceException(e);
		}
	}
	
	/**
	 * Saves a generic data object.
	 * 
	 * @param dataObject		The data object to save.
	 * @throws ManagerException
	 */
	protected void saveGenericDataObject(T dataObject) throws ManagerException
	{
		try 
		{
			this.dataObjectConfigurationService.save((AbstractDataObject) dataObject);	
		} 
		catch (ServiceException e) 
		{
			handleServiceException(e);
		}
	}
	
	/**
	 * @see com.bellator.identity.common.ui.web.framework.domain.manager.DefaultObjectManagerImpl#getDataObjectCountWithCriteria
	 */
	@Override
	protected int getDataObjectCountWithCriteria(Q queryParameters) throws ManagerException 
	{
		int totalCount = 0;
		
		try 
		{
			// Counts only objects of the managed type that match the criteria. The result stays 0
			// if handleServiceException returns instead of throwing.
			totalCount = this.dataObjectConfigurationService.getCount(queryParameters.getCriteria(), this.objectType);
		} 
		catch (ServiceException e) 
		{
			handleServiceException(e);			
		}
		
		return totalCount;
	}
	
	/**
	 * Implementation of how to create a new parameters object.
	 * 
	 * @return	A new parameters object.
	 */
	protected DefaultQueryParametersImpl internalNewQueryParameters()
	{
		return new DefaultQueryParametersImpl();
	}
	
	/**
	 * Gets a special object.
	 * 
	 * @return	The special object.
	 * @throws ManagerException
	 */
	@SuppressWarnings("unchecked")
	public T getSpecialObject() throws ManagerException
	{
		// Only the first special object is returned; null comes back when there are none.
		List<T> systemObjectList = (List<T>) guaranteeValidList(unwrapDataObjectList(getSpecialDataObjects()));
		T dataObject = null;
		
		if (systemObjectList.size() > 0)
		{
			dataObject = systemObjectList.get(0);
		}
		
		return dataObject;
	}
	
	/**
	 * Gets special objects.
	 * 
	 * @return	The special objects.
	 * @throws ManagerException
	 */
	@SuppressWarnings("unchecked")
	public List<T> getSpecialObjects() throws ManagerException
	{
		// The list is never null, because guaranteeValidList wraps the result.
		List<T> dataObjectList = (List<T>) guaranteeValidList(unwrapDataObjectList(getSpecialDataObjects()));
		
		return dataObjectList;
	}
	
	/**
	 * Gets special data objects.
	 * 
	 * @return	The special data objects.
	 * @throws ManagerException
	 */
	protected abstract Object getSpecialDataObjects() throws ManagerException;

	/**
	 * Determines if a data object has been loaded or not.
	 * 
	 * @param dataObject		The data object to test for loaded status.
	 * @return					true if the data object has been loaded
	 * @throws 					ManagerException
	 */
	public boolean isLoaded(T dataObject) throws ManagerException 
	{
		boolean isLoaded = false;
		
		try 
		{
			// Stays false if handleServiceException returns instead of throwing.
			isLoaded = this.dataObjectConfigurationService.loaded((AbstractDataObject) dataObject);
		} 
		catch (ServiceException e) 
		{
			handleServiceException(e);
		}
		
		return isLoaded;
	}
}
