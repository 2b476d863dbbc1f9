/*
 * Declares lookups of branded driver records, either all of them or only those belonging to one
 * named package.
 */
package com.bellator.identity.imanager.backend.dao;

import com.bellator.identity.common.data.BrandedDriver;

import java.util.Collection;

import org.springframework.dao.DataAccessException;

public interface BrandedDriverDao
{

   public Collection<BrandedDriver> getBrandedDrivers() throws DataAccessException;
   
   public Collection<BrandedDriver> getBrandedDrivers( String packageName ) throws DataAccessException;
}
