/*
 * Extends the common software-components interface with lookups of component descriptors: all of
 * them, those in one group, or one by component name, with failures raised as Spring
 * DataAccessException.
 */
package com.bellator.identity.imanager.backend.dao;

import com.bellator.identity.common.data.SoftwareComponentDescriptor;

import java.util.Collection;

import org.springframework.dao.DataAccessException;

public interface SoftwareComponentsDao extends com.bellator.identity.common.backend.dao.SoftwareComponentsDao
{

   public Collection<SoftwareComponentDescriptor> getSoftwareComponentDescriptors() throws DataAccessException;

   public Collection<SoftwareComponentDescriptor> getSoftwareComponentDescriptors( String groupName ) throws DataAccessException;
   
   public SoftwareComponentDescriptor getSoftwareComponentDescriptor( String componentName ) throws DataAccessException;
}
