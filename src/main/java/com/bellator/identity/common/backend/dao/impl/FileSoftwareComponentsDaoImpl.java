/*
 * Reads the applied-patch record file at a configured path and unmarshals it with JAXB into a
 * SoftwarePackageContainer. The constructor builds one JAXB context, and getAppliedPatchRecords
 * reuses it on each call to parse the file through a StAX reader with DTDs and external entities
 * turned off. The filename must be set through the setter before reading. A missing file, or any
 * read or parse error, yields null rather than an exception.
 */
package com.bellator.identity.common.backend.dao.impl;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.backend.dao.SoftwareComponentsDao;
import com.bellator.identity.common.data.SoftwarePackageContainer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.springframework.dao.DataAccessException;

/**
 * The FileSoftwareComponentsDaoImpl class implements the SoftwareComponentsDao interface.
 */
public class FileSoftwareComponentsDaoImpl extends LoggingObject implements SoftwareComponentsDao
{
    /**
     * The JAXBContext instance for this class.
     */
    private JAXBContext context = null;

    /**
     * The appliedPatchesFilename variable is the name of the file containing the records of
     * applied patches.
     */
    private String appliedPatchesFilename;

    /**
     * Creates a new FileSoftwareComponentsDaoImpl object.
     */
    public FileSoftwareComponentsDaoImpl()
    {
       // If context creation fails, the error is only logged and context keeps its null initial
       // value.
       try
       {
          // The context is built from the data package's context path, so one instance serves
          // every later unmarshal call.
          this.context = JAXBContext.newInstance("com.bellator.identity.common.data");
       }
       catch (JAXBException e)
       {
          error("Failed to create context for service factory", e);
          e.printStackTrace();
       }
    }

    /*
     * @see com.bellator.identity.common.backend.dao.SoftwareComponentsDao#
     *   getAppliedPatchRecords()
     */
    @Override
    public SoftwarePackageContainer getAppliedPatchRecords() throws DataAccessException
    {
        SoftwarePackageContainer patches = null;

        // appliedPatchesFilename is used directly as a file path, so it must be set before this
        // method runs.
        File patchesFile = new File(this.appliedPatchesFilename);

        // A missing file counts as no records and returns null instead of throwing.
        if (patchesFile.exists() == false)
        {
            return null;
        }

        try
        {
            FileInputStream is = new FileInputStream(patchesFile);

            // Parse without DTDs or external entities
            XMLInputFactory inputFactory = XMLInputFactory.newFactory();
            // With DTD support and external entities off, the reader does not process DOCTYPE
            // declarations or fetch outside entity content.
            inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);

            // The cast expects the document's root element to map to SoftwarePackageContainer.
            patches = (SoftwarePackageContainer) this.context.
                createUnmarshaller().unmarshal(inputFactory.createXMLStreamReader(is));
            is.close();
            return patches;
        }
        catch (IOException ioe)
        {
            error("Error", ioe);
        }
        catch (JAXBException je)
        {
            error("Error", je);
        }
        catch (XMLStreamException xse)
        {
            error("Error", xse);
        }

        // Reached only after a catch block has logged an error, so the return value alone cannot
        // tell a failed parse from a missing file.
        return null;
    }

    /**
     * @return Returns the appliedPatchesFilename.
     */
    public String getAppliedPatchesFilename()
    {
        return this.appliedPatchesFilename;
    }

    /**
     * @param appliedPatchesFilename The appliedPatchesFilename to set.
     */
    public void setAppliedPatchesFilename(final String appliedPatchesFilename)
    {
        this.appliedPatchesFilename = appliedPatchesFilename;
    }
}
