/*
 * Describes software components from a JAXB XML component map file and fills in each listed
 * package's install status by querying rpm for its install time and version. Every lookup reloads
 * the map file through loadComponentDescriptors, which calls setStatus on each descriptor, which
 * in turn calls getDriverStatus for each package. When a driver status monitor file name is set,
 * init must run first to create the synchronized status cache. Cached rpm results are dropped
 * whenever that monitor file's modification time moves past the stored one. Without a monitor
 * file, rpm runs for every package on every lookup.
 */
package com.bellator.identity.imanager.backend.dao.impl;

import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.backend.dao.SystemCommandDao;
import com.bellator.identity.common.backend.dao.impl.FileSoftwareComponentsDaoImpl;
import com.bellator.identity.common.data.SoftwareComponentDescriptor;
import com.bellator.identity.common.data.SoftwareComponentDescriptorContainer;
import com.bellator.identity.common.data.SoftwarePackage;
import com.bellator.identity.imanager.backend.dao.SoftwareComponentsDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.ObjectRetrievalFailureException;

public class RpmSoftwareComponentsDaoImpl extends FileSoftwareComponentsDaoImpl implements SoftwareComponentsDao
{
   private static final String RPM_COMMAND = "rpm";
   
   private static final String RPM_QUERY = "-q";
   
   private static final String RPM_QUERY_FORMAT = "--queryformat";
   
   /**
    * rpm prints the install time in epoch seconds, a space, then version-release and a newline,
    * for example "1000 1.2-3"; getDriverStatus splits this text on single spaces.
    */
   private static final String TIME_VERSION_FORMAT = "%{INSTALLTIME} %{VERSION}-%{RELEASE}\\n";
   
	private String componentMapFilename;

	private SystemCommandDao systemCommandDao;
	
	/**
	 * Cache from trimmed rpm package name to {install Date, version String}. It stays null, which
	 * disables caching, unless init finds a monitor file name. A key mapped to null records a
	 * package rpm gave no usable result for.
	 */
	private Map<String,Object[]> driverStatusMap;

   private String driverStatusMonitorFilename;
	
   /**
    * Last-modified time of the monitor file at the previous load; null makes the first load clear
    * the cache.
    */
   private Long driverStatusMonitorFileModificationTime;
   
   /**
    * Stays null if context creation fails, since the constructor only logs and prints the
    * JAXBException.
    */
   private JAXBContext context = null;
	
	
	public String getDriverStatusMonitorFilename()
   {
      return driverStatusMonitorFilename;
   }


   public void setDriverStatusMonitorFilename( String driverStatusMonitorFilename )
   {
      this.driverStatusMonitorFilename = driverStatusMonitorFilename;
   }


	public RpmSoftwareComponentsDaoImpl()
	{
	   try
	   {
	      context = JAXBContext.newInstance( "com.bellator.identity.common.data" );
	   } catch( JAXBException e )
	   {
	      error( "Failed to create context for service factory", e );
	      e.printStackTrace();
	   }
	}
	
	
	/**
	 * @return Returns the componentMapFilename.
	 */
	public String getComponentMapFilename()
	{
		return componentMapFilename;
	}


   
   /** 
    * {@inheritDoc}
    */
   public SoftwareComponentDescriptor getSoftwareComponentDescriptor( String componentName ) throws DataAccessException 
   {
      try
      {
         Map<String,SoftwareComponentDescriptor> componentMap = loadComponentDescriptors();
   
         if( componentMap == null )
         {
            return null;
         }
         
         return (SoftwareComponentDescriptor)componentMap.get( componentName ); 
      }
      catch( JAXBException ioe )
      {
         throw new ObjectRetrievalFailureException( "Could not retrieve information for software component: " + componentName, ioe );
      }
   }

	
	/** 
	 * {@inheritDoc}
	 */
	public Collection<SoftwareComponentDescriptor> getSoftwareComponentDescriptors() throws DataAccessException
	{
	   try
	   {
   		Map<String,SoftwareComponentDescriptor> componentMap = loadComponentDescriptors();
   		
   		if( componentMap == null )
   		{
   			return null;
   		}
   		
   		// The values view belongs to a map built fresh by this call, so later loads do not change
   		// it.
   		return componentMap.values();
	   }
	   catch( JAXBException ioe )
	   {
	      throw new ObjectRetrievalFailureException( "Could not retrieve software component information", ioe );
	   }
	}
	
	
   /**
    * Needed before any lookup when a monitor file name is configured, because
    * loadComponentDescriptors clears driverStatusMap. The initial load then fills the cache by
    * querying rpm for every listed package.
    */
   public void init() throws Exception
	{
	   if( StringUtils.isNotEmpty( getDriverStatusMonitorFilename() ) )
      {
         if( isDebugEnabled() ) 
         { 
            debug( "Will update internal cache based on modification time of " + getDriverStatusMonitorFilename() ); 
         }
         
         driverStatusMap = Collections.synchronizedMap( new HashMap<String,Object[]>() );
         loadComponentDescriptors();
      }
	}
	
	
	
	/** 
	 * {@inheritDoc}
	 */
	public Collection<SoftwareComponentDescriptor> getSoftwareComponentDescriptors( String groupName ) throws DataAccessException
	{
	   try
	   {
   		Map<String,SoftwareComponentDescriptor> componentMap = loadComponentDescriptors();
   		
   		if( componentMap == null )
   		{
   			return null;
   		}
   		
   		Collection<SoftwareComponentDescriptor> descriptors = new ArrayList<SoftwareComponentDescriptor>();
   		
   		for( Iterator<SoftwareComponentDescriptor> i = componentMap.values().iterator(); i.hasNext(); )
   		{
   			SoftwareComponentDescriptor descriptor = (SoftwareComponentDescriptor)i.next();
   			
   			// Group matching is case-sensitive, and a descriptor with no group never matches, even
   			// when groupName is null.
   			if( descriptor.getGroupName() != null && descriptor.getGroupName().equals( groupName ) )
   			{
   				descriptors.add( descriptor );
   			}
   		}
   		
   		return descriptors;
	   }
	   catch( JAXBException ioe )
	   {
	      throw new ObjectRetrievalFailureException( "Could not retrieve software component information for group: " + groupName, ioe );
	   }
	}
	
	
	
	/**
	 * @return Returns the systemCommandDao.
	 */
	public SystemCommandDao getSystemCommandDao()
	{
		return systemCommandDao;
	}
	
	
	/**
	 * Synchronized so the cache check, clear and timestamp update happen as one step per load. The
	 * component file is re-read on every call, and a missing file yields an empty map.
	 */
	private synchronized Map<String,SoftwareComponentDescriptor> loadComponentDescriptors() throws JAXBException
	{
	   File driverStatusMonitorFile = null;
	   
	   if( StringUtils.isNotEmpty( getDriverStatusMonitorFilename() ) )
      {
      	driverStatusMonitorFile = new File( getDriverStatusMonitorFilename() );
      	
      	// Drop the cached statuses when the monitor file has changed since the last load.
	      if( driverStatusMonitorFileModificationTime == null ||
	          driverStatusMonitorFileModificationTime < driverStatusMonitorFile.lastModified() )
	      {
	         if( isDebugEnabled() ) 
            { 
	            debug( "Current cache modification time: " + driverStatusMonitorFileModificationTime + ", " +
	                   "file modification time: " + driverStatusMonitorFile.lastModified() + ", will update" ); 
            }
	         
	         // Example: a stored time of 1000 and a file time of 2000 clear every entry, so each
	         // package is queried from rpm again below.
	         driverStatusMap.clear();
	      }
      }
	   
		HashMap<String,SoftwareComponentDescriptor> map = new HashMap<String,SoftwareComponentDescriptor>();
		
		File componentsFile = new File( componentMapFilename );
		
		if( componentsFile.exists() )
		{
         SoftwareComponentDescriptorContainer temp = (SoftwareComponentDescriptorContainer)context.createUnmarshaller().unmarshal( componentsFile );
	      
	      if( temp != null && temp.getSoftwareComponentDescriptors() != null )
	      {
	         for( Iterator<SoftwareComponentDescriptor> i = temp.getSoftwareComponentDescriptors().iterator(); i.hasNext(); )
	         {
	            SoftwareComponentDescriptor descriptor = (SoftwareComponentDescriptor)i.next();   
	            setStatus( descriptor );
	            // Duplicate component names keep the descriptor that appears last in the file.
	            map.put( descriptor.getComponentName(), descriptor );
	         }
	      }
		}
		
      if( driverStatusMonitorFile != null )
      {
         if( isDebugEnabled() ) 
         { 
            debug( "Setting cache modification time to " + driverStatusMonitorFile.lastModified() ); 
         }
         
         // Recorded after the reload, so statuses fetched during this load count as current for
         // this file time.
         driverStatusMonitorFileModificationTime = driverStatusMonitorFile.lastModified();
      }
      
		return map;
	}


	/**
	 * @param componentMapFilename The componentMapFilename to set.
	 */
	public void setComponentMapFilename( String componentMapFilename )
	{
		this.componentMapFilename = componentMapFilename;
	}
	
	
	/**
	 * Queries rpm for the install time and version of a package, using the cache when it is enabled.
	 */
	private Object[] getDriverStatus( String driverName )
	{
	   if( isDebugEnabled() ) 
      { 
         debug( "Getting status for driver name: '" + driverName + "', driver status map: " + driverStatusMap ); 
      }
	   
	   // A cached null means rpm was already asked and gave nothing usable, so the containsKey
	   // check separates it from an absent key and avoids rerunning rpm.
	   Object[] status = (driverStatusMap != null ? (Object [])driverStatusMap.get( driverName ) : null);
	   
	   if( status == null && ( driverStatusMap == null || !driverStatusMap.containsKey( driverName ) ) )
	   {
	      if( isDebugEnabled() ) { debug( "Not found in cache or caching disabled" ); }
	      
	      StringBuffer output = new StringBuffer();
	      StringBuffer error  = new StringBuffer();
	      // Only rpm's stdout is parsed; stderr text is kept apart so it cannot change the
	      // split below.
	      int ret = systemCommandDao.executeCommand( new String[] { RPM_COMMAND, RPM_QUERY, RPM_QUERY_FORMAT, TIME_VERSION_FORMAT, driverName }, 
	                                                 output, error, true );
	      String commandOutput = output.toString();
	      
         if( isTraceEnabled() ) { trace( "Rpm query command output: '" + commandOutput + "'" ); }
	      
	      // A nonzero exit code, as rpm -q gives for a package that is not installed, leaves
	      // status null.
	      if( ret == 0 )
	      {
	         try
	         {
	            // Example: "1000 1.2-3\n" splits into two fields, giving a Date at 1,000,000 ms
	            // and the version "1.2-3" after trim. Output with several lines has more than one
	            // space, fails the length check and leaves status null.
	            String info [] = commandOutput.split( " " );
	            
	            if( info.length == 2 && StringUtil.defined( info[0] ) )
	            {
	               // Seconds are multiplied by 1000 for Date's milliseconds; a non-numeric first
	               // field throws NumberFormatException, which the catch logs.
	               status = new Object [] { new Date( Long.parseLong( info[0].trim() ) * 1000 ), info[1].trim() };
	            }
	         }
	         catch( Exception e )
	         {
	            error( "Failed to parse package info from output: '" + commandOutput + "'", e );
	         }
	      }
	      
	      if( driverStatusMap != null )
	      {
	         if( isDebugEnabled() ) 
            { 
               debug( "Updating cached status" ); 
            }
	         
	         // A null status is stored too, so the not-installed result is reused until the
	         // monitor file changes.
	         driverStatusMap.put( driverName, status );
	      }
	   }
	   else if( isDebugEnabled() )
      { 
         debug( "Cached status found: " + status ); 
      }
	   
	   return status;
	}
	
	
	private void setStatus( SoftwareComponentDescriptor descriptor )
	{
	   if( descriptor != null )
	   {
	      SoftwarePackage [] packages   = descriptor.getPackages();
	      Object [] status = null;

	      for( int i = 0; packages != null && i < packages.length; i++ )
	      {
	         // Status 1 means installed, with date and version copied from rpm; 2 means not
	         // installed. Packages with no name keep their current status, and names are trimmed
	         // before the query.
	         if( packages[i] != null && packages[i].getPackageName() != null )
	         {
	            status = getDriverStatus( packages[i].getPackageName().trim() );
	            
	            if( status != null )
	            {
	               // installed
	               packages[i].setStatus( 1 );
	               packages[i].setDateInstalled( (Date)status[0] );
	               packages[i].setVersion( (String)status[1] );
	            }
	            else
	            {
	               // not installed
	               packages[i].setStatus( 2 );
	            }
	         }
	      }
	   }
	}


	
	/**
	 * @param systemCommandDao The systemCommandDao to set.
	 */
	public void setSystemCommandDao( SystemCommandDao systemCommandDao )
	{
		this.systemCommandDao = systemCommandDao;
	}
}
