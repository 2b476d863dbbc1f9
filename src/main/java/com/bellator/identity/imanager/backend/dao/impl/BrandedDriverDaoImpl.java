/*
 * Builds branded driver records by unmarshalling every .xml catalog file in the catalog directory
 * with JAXB. Each record is then paired with its driver file, and an optional .sig signature file,
 * in the branded driver directory. Both directory paths must be set through the setters before a
 * lookup, and the JAXB context is built once in the constructor. The package-filtered lookup
 * rescans the whole catalog each time and keeps only the matching entries. Nothing is cached, so
 * each call reflects the files currently on disk.
 */
package com.bellator.identity.imanager.backend.dao.impl;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.data.BrandedDriver;
import com.bellator.identity.imanager.backend.dao.BrandedDriverDao;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.springframework.dao.DataAccessException;

/**
 * 
 * This class uses a JAXB annotated object to store the metadata associated with a downloadable of the driver. Each
 * XML catalog file in the catalog directory describes one driver file in the branded driver directory.
 *
 */
public class BrandedDriverDaoImpl extends LoggingObject implements BrandedDriverDao
{
   private String catalogDirectory;
   
   private String brandedDriverDirectory;
   
   /**
    * Shared by every lookup; it stays null when context creation fails, because the constructor
    * only logs the JAXBException instead of rethrowing it.
    */
   private JAXBContext context = null;

   
   public BrandedDriverDaoImpl()
   {
      try
      {
         context = JAXBContext.newInstance( "com.bellator.identity.common.data" );
      } catch( JAXBException e )
      {
         error( "Failed to create context for service factory", e );
      }
   }
   
   
   
   
   public Collection<BrandedDriver> getBrandedDrivers() throws DataAccessException
   {
      Collection<BrandedDriver> drivers = new ArrayList<BrandedDriver>( );
      File directory = new File( catalogDirectory );
      
      if( directory.exists() )
      {
         // File.list returns null when the path is not a readable directory, which the loop
         // condition guards against; only names ending in .xml are taken.
         String[] filenames = directory.list( new FilenameFilter() { public boolean accept( File dir, String name ) { return name.endsWith( ".xml" ); } } );
         
         for( int i = 0; filenames != null && i < filenames.length; i++ )
         {
            File catalog = new File( directory, filenames[i] );
            
            if( catalog.exists() )
            {
               try
               {
                  // A JAXBException from one bad catalog is logged below and that file is skipped,
                  // so the rest of the scan still runs.
                  BrandedDriver driver = (BrandedDriver)context.createUnmarshaller().unmarshal( catalog );
                  
                  if( driver != null )
                  {
                     // The catalog's filename is resolved inside brandedDriverDirectory; for
                     // example driver.zip is looked up as driver.zip and driver.zip.sig. A record
                     // whose driver file is absent is dropped, while a missing signature only
                     // leaves the signature unset.
                     File brandedFile = new File( brandedDriverDirectory + "/" + driver.getFilename() );
                     File signatureFile = new File( brandedDriverDirectory + "/" + driver.getFilename() + ".sig" );
                     
                     if( brandedFile.exists() )
                     {
                        driver.setBrandedFile( brandedFile );
                        
                        if( signatureFile.exists() )
                        {
                           driver.setSignatureFile( signatureFile );
                        }
                        
                        drivers.add( driver );
                     }
                  }
               }
               catch( JAXBException e )
               {
                  error( "Error unmarshalling driver pack catalog file: " + catalog.getAbsolutePath(), e );
               }
            }
         }
      }
      
      return drivers;
   }
   
   
   /**
    * Runs a full scan and keeps records whose package name matches through StringUtil.equals; the
    * order follows the directory listing.
    */
   public Collection<BrandedDriver> getBrandedDrivers( String packageName ) throws DataAccessException 
   {
      Collection<BrandedDriver> drivers = new ArrayList<BrandedDriver>( );

      for( BrandedDriver driver : getBrandedDrivers() )
      {
         if( StringUtil.equals( driver.getPackageName(), packageName ) )
         {
            drivers.add( driver );
         }
      }

      return drivers;
   }


   
   public String getCatalogDirectory()
   {
      return catalogDirectory;
   }

   
   public void setCatalogDirectory( String catalogDirectory )
   {
      this.catalogDirectory = catalogDirectory;
   }

   
   public String getBrandedDriverDirectory()
   {
      return brandedDriverDirectory;
   }

   
   public void setBrandedDriverDirectory( String brandedDriverDirectory )
   {
      this.brandedDriverDirectory = brandedDriverDirectory;
   }
}
