/*
 * Stores and looks up software updates kept in one configured update directory, each a zip archive
 * or an unpacked directory holding a descriptor.xml that JAXB turns into a
 * SoftwareUpdateDescriptor. Every lookup lists the directory, parses each candidate through
 * readDescriptor and matches on the update name, so its cost grows with the number of files.
 * readDescriptor also derives a status number from the flag kept through SystemFlagDao, the system
 * version from SystemConfigurationDao, or an installed rpm package version queried through
 * SystemCommandDao. The three collaborator DAOs and the directory, prefix, suffix and flag name
 * must be set through the setters before any data method is called.
 */
package com.bellator.identity.common.backend.dao.impl;

import com.bellator.common.io.RegExFileFilter;
import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.backend.dao.SoftwareUpdateDao;
import com.bellator.identity.common.backend.dao.SystemCommandDao;
import com.bellator.identity.common.backend.dao.SystemConfigurationDao;
import com.bellator.identity.common.backend.dao.SystemFlagDao;
import com.bellator.identity.common.data.DefaultSoftwareUpdateDescriptor;
import com.bellator.identity.common.data.EnhancedSoftwareUpdateDescriptor;
import com.bellator.identity.common.data.SoftwareUpdateDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLInputFactory;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.dao.InvalidDataAccessResourceUsageException;
import org.springframework.orm.ObjectRetrievalFailureException;

public final class FileSoftwareUpdateDaoImpl extends LoggingObject
  implements SoftwareUpdateDao {

  /**
   * Used as the start of one command string with the final update file's absolute path appended,
   * giving a command of the form "chmod 644 <absolute path>".
   */
  private static final String        CHMOD_PERMISSIONS_PREFIX     = "chmod 644 ";
  private static final String        RPM_COMMAND                  = "rpm";
  private static final String        RPM_QUERY                    = "-q";
  private static final String        RPM_QUERY_FORMAT             = "--queryformat";
  /**
   * In the Java source this ends in a literal backslash-n, which rpm expands to a newline;
   * getPackageVersion trims it, leaving text such as "1.2.3-4" in the dash-and-dot form that
   * compareProvidedVersions expects.
   */
  private static final String        VERSION_FORMAT               =
    "%{VERSION}-%{RELEASE}\\n";

  /**
   * Name handed to SystemFlagDao for the flag whose "updateName" property setStatus compares
   * against each descriptor.
   */
  private String                     flagFilename;
  private String                     tempDirectory;
  /**
   * Listed by every lookup and written by persistSoftwareUpdate; File.listFiles returns null when
   * it is missing or not a directory, and the lookups then find nothing.
   */
  private String                     updateDirectory;
  /**
   * Only used when naming persisted files; listing selects files by suffix alone.
   */
  private String                     updateFilePrefix;
  /**
   * The listing pattern is ".*" followed by this value, and persistSoftwareUpdate appends it to
   * every stored file name so stored updates are found again.
   */
  private String                     updateFileSuffix;

  private String                     lastKnownStatusFilename;

  private SystemCommandDao           systemCommandDao;
  private SystemConfigurationDao     systemConfigurationDao;
  private SystemFlagDao              systemFlagDao;

  /**
   * Built once in the constructor; if creation fails it stays null, and every readDescriptor call
   * then ends in ObjectRetrievalFailureException because the null dereference falls into that
   * method's catch block.
   */
  private JAXBContext                context                      = null;

  /**
   * Constructor
   *
   */
  public FileSoftwareUpdateDaoImpl() {
    // Creating the context once means each descriptor read only needs a new Unmarshaller; a
    // JAXBException is logged and swallowed, so construction itself never fails.
    try {
      context =
        JAXBContext.newInstance("com.bellator.identity.common.data");
    }
    catch (JAXBException e) {
      error("Failed to create context for service factory", e);
      e.printStackTrace();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void createFlag(SoftwareUpdateDescriptor descriptor)
    throws DataAccessException {

    // Stores the name under "updateName", the key getFlagUpdateName reads back; Properties rejects
    // null values, so a descriptor without a name makes put throw NullPointerException before any
    // flag is written.
    Properties properties = new Properties();
    properties.put("updateName", descriptor.getUpdateName());
    systemFlagDao.createFlag(flagFilename, properties);

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean flagExists() {

    return systemFlagDao.flagExists(flagFilename);

  }

  /**
   * @return the flagFilename
   */
  public String getFlagFilename() {

    return flagFilename;

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getFlagUpdateName()
    throws DataAccessException {

    Properties properties = systemFlagDao.readFlag(flagFilename);

    // A null Properties from readFlag gives null rather than an exception, which setStatus treats
    // as no flagged update.
    return properties != null ? (String)properties.get("updateName") : null;

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public SoftwareUpdateDescriptor getSoftwareUpdate(String updateName)
    throws DataAccessException {

    if (isTraceEnabled()) {
      trace("Called getSoftwareUpdate with update name: " + updateName);
    }

    // Returns the first file in listing order whose descriptor name equals updateName exactly;
    // File.listFiles guarantees no order, so when two files share a name, which one wins depends
    // on the platform.
    File directory = new File(updateDirectory);
    File[] updateFiles =
      directory.listFiles(new RegExFileFilter(".*" + updateFileSuffix));

    if (updateFiles != null) {
      for (int i = 0; i < updateFiles.length; i++) {
        try {

          SoftwareUpdateDescriptor temp = readDescriptor(updateFiles[i]);

          if (temp == null) {
            warn("File in updates directory does not have descriptor entry: "
              + updateFiles[i]);
            continue;
          }

          // Only return one result
          if (isTraceEnabled()) {
            trace("Comparing given update name against parsed descriptor: "
              + temp);
          }

          if (temp != null
            && temp.getUpdateName() != null
            && temp.getUpdateName().equals(updateName)) {

            if (isTraceEnabled()) {
              trace("Found software update for given update name: " + temp);
            }

            return temp;
          }
        }
        catch (Exception e) {
          // One unreadable file aborts the whole search, even if a later file would match, because
          // readDescriptor throws instead of returning null.
          throw new ObjectRetrievalFailureException(
            SoftwareUpdateDescriptor.class,
            updateFiles[i],
            "Failed in reading software update",
            e);
        }
      }
    }

    // Reached when the directory cannot be listed or no descriptor name matches.
    return null;

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public File getSoftwareUpdateFile(String updateName)
    throws DataAccessException {

    if (isTraceEnabled()) {
      trace("Called getSoftwareUpdateFile with update name: " + updateName);
    }

    // Unlike getSoftwareUpdate, the loop scans every file so it can detect duplicates, and a
    // second file with the same update name raises an exception.
    File updateFile = null;
    File directory = new File(updateDirectory);
    File[] updateFiles =
      directory.listFiles(new RegExFileFilter(".*" + updateFileSuffix));

    if (updateFiles != null) {
      for (int i = 0; i < updateFiles.length; i++) {
        try {

          SoftwareUpdateDescriptor temp = readDescriptor(updateFiles[i]);

          if (temp == null) {
            warn("File in updates directory does not have descriptor entry: "
              + updateFiles[i]);
            continue;
          }

          // Only return one result
          if (isTraceEnabled()) {
            trace("Comparing given update name against parsed descriptor: "
              + temp);
          }

          if (temp != null
            && temp.getUpdateName() != null
            && temp.getUpdateName().equals(updateName)) {

            if (updateFile != null) {
              // Thrown inside the try, so the catch below rewraps it in a new
              // ObjectRetrievalFailureException naming the second matching file.
              throw new ObjectRetrievalFailureException(
                "More than one software update file for given update name",
                updateName);
            }

            if (isTraceEnabled()) {
              trace("Found software update file for given update name: "
                + updateFiles[i]);
            }
            updateFile = updateFiles[i];
          }
        }
        catch (Exception e) {
          throw new ObjectRetrievalFailureException(
            SoftwareUpdateDescriptor.class,
            updateFiles[i],
            "Failed in retrieving software update",
            e);
        }
      }
    }

    return updateFile;

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public SoftwareUpdateDescriptor[] getSoftwareUpdates()
    throws DataAccessException {

    if (isTraceEnabled()) {
      trace("Called getSoftwareUpdates");
    }

    File directory = new File(updateDirectory);
    File[] updateFiles =
      directory.listFiles(new RegExFileFilter(".*" + updateFileSuffix));

    if (isTraceEnabled() && updateFiles != null) {
      trace("Found " + updateFiles.length + " update files");
    }

    ArrayList<SoftwareUpdateDescriptor> descriptors =
      new ArrayList<SoftwareUpdateDescriptor>();

    if (updateFiles != null) {
      for (int i = 0; i < updateFiles.length; i++) {
        try {

          SoftwareUpdateDescriptor temp = null;
          // A DataAccessException from one file is logged and that file skipped, so one corrupt
          // archive does not hide the others; any other exception, such as a NumberFormatException
          // from a status version comparison, still aborts through the outer catch.
          try {
            temp = readDescriptor(updateFiles[i]);
          }
          catch (DataAccessException e) {
            warn("Failed to read descriptor for update file: "
              + updateFiles[i], e);
          }

          if (temp == null) {
            warn("File in updates directory does not have descriptor entry: "
              + updateFiles[i]);
          }
          else {
            if (isTraceEnabled()) {
              trace("Adding software update descriptor to descriptor list: "
                + temp);
            }
            descriptors.add(temp);
          }
        }
        catch (Exception e) {
          throw new ObjectRetrievalFailureException(
            SoftwareUpdateDescriptor.class,
            updateFiles[i],
            "Failed in reading software update",
            e);
        }
      }
    }

    // Gives an empty array, never null, when the directory is missing or nothing in it is
    // readable.
    return descriptors.toArray(new SoftwareUpdateDescriptor[0]);

  }


  /**
   * @return the systemCommandDao
   */
  public SystemCommandDao getSystemCommandDao() {

    return systemCommandDao;

  }

  /**
   * @return the systemConfigurationDao
   */
  public SystemConfigurationDao getSystemConfigurationDao() {

    return systemConfigurationDao;

  }

  /**
   * @return the systemFlagDao
   */
  public SystemFlagDao getSystemFlagDao() {

    return systemFlagDao;

  }

  /**
   * @return the tempDirectory
   */
  public String getTempDirectory() {

    return tempDirectory;

  }

  /**
   * @return the updateDirectory
   */
  public String getUpdateDirectory() {

    return updateDirectory;

  }

  /**
   * @return the updateFilePrefix
   */
  public String getUpdateFilePrefix() {

    return updateFilePrefix;

  }

  /**
   * @return the updateFileSuffix
   */
  public String getUpdateFileSuffix() {

    return updateFileSuffix;

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public SoftwareUpdateDescriptor persistSoftwareUpdate(InputStream is)
    throws DataAccessException {

    if (isTraceEnabled()) {
      trace("Called persistSoftwareUpdate");
    }

    if (is == null) {
      throw new InvalidDataAccessApiUsageException(
        "Error in persisting software update files, input stream is invalid");
    }

    File directory = new File(updateDirectory);
    SoftwareUpdateDescriptor descriptor = null;
    File tempUpdateFile = null;

    try {
      // The upload is first written under a generated "upg_...zip" name in the update directory
      // itself, so the final name is only taken once the archive's descriptor has been parsed.
      tempUpdateFile = File.createTempFile("upg_", ".zip", directory);
      FileOutputStream fos = new FileOutputStream(tempUpdateFile);
      int len = 0;
      byte[] buffer = new byte[1024];

      if (isTraceEnabled()) {
        trace("Writing temporary update file to file name: "
          + tempUpdateFile.getAbsolutePath());
      }

      while ((len = is.read(buffer)) != -1) {
        fos.write(buffer, 0, len);
      }
      // The stream must be flushed and closed before readDescriptor opens the file as a zip. If an
      // exception is thrown earlier, this stream is left open.
      fos.close();

      // Set descriptor and rename file
      descriptor = readDescriptor(tempUpdateFile);
      if (isTraceEnabled()) {
        trace("Renaming temporary update file to file name: "
          + updateFilePrefix
          + descriptor.getUpdateName().replace(" ", "_")
          + updateFileSuffix);
      }

      // Example: prefix "update_", name "Patch 7" and suffix ".zip" give "update_Patch_7.zip"
      // inside the update directory; spaces are the only characters rewritten.
      File updateFile =
        new File(
          directory,
          updateFilePrefix
            + descriptor.getUpdateName().replace(" ", "_")
            + updateFileSuffix);
      // A name containing path parts such as "../x" can resolve elsewhere after canonicalisation;
      // such uploads are deleted and refused, and the catch below rethrows this as
      // InvalidDataAccessResourceUsageException.
      if (!isWithinDirectory(directory, updateFile)) {
        tempUpdateFile.delete();
        throw new InvalidDataAccessApiUsageException(
          "Software update name resolves outside of the update directory: "
            + descriptor.getUpdateName());
      }
      // An existing update with the same name is replaced: the old file is deleted first, then the
      // temporary file is renamed to take its place.
      if (updateFile.exists()) {
        updateFile.delete();
      }

      tempUpdateFile.renameTo(updateFile);
      // Runs on the final path after the rename, setting mode 644: owner read and write, read for
      // everyone else.
      systemCommandDao
        .executeCommand(CHMOD_PERMISSIONS_PREFIX
          + updateFile.getAbsolutePath(), null, null, true);

      return descriptor;

    }
    catch (Exception ioe) {
      // Any failure, including a missing descriptor or a refused name, removes the temporary file
      // so later directory listings do not pick up a half-processed upload.
      if (tempUpdateFile != null) {
        tempUpdateFile.delete();
      }
      throw new InvalidDataAccessResourceUsageException(
        "Error in writing software updates to filesystem",
        ioe);
    }

  }

  /**
   * Determine whether the given file lies inside the given directory.
   *
   * @param directory
   * @param file
   * @return
   * @throws java.io.IOException
   */
  private static boolean isWithinDirectory(File directory, File file)
    throws java.io.IOException {

    // Canonical paths resolve ".." segments and symbolic links before the prefix test.
    String base = directory.getCanonicalPath();
    // The trailing separator keeps a sibling such as "/opt/updates2/x.zip" from passing as inside
    // "/opt/updates", since "/opt/updates/" is not its prefix.
    if (!base.endsWith(File.separator)) {
      base = base + File.separator;
    }
    return file.getCanonicalPath().startsWith(base);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public SoftwareUpdateDescriptor readDescriptor(File updateFile)
    throws DataAccessException {

    SoftwareUpdateDescriptor temp = null;
    try {
      // Descriptor XML must not resolve DTDs or external entities
      XMLInputFactory inputFactory = XMLInputFactory.newFactory();
      inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
      inputFactory.setProperty(
        XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES,
        false);

      // A directory is read as an unpacked update. Any other file is opened as a zip. The
      // FileInputStream is not closed here.
      if (updateFile.isDirectory()) {

        // For an unpacked update the descriptor must sit directly in the directory under this
        // exact name; if it is absent, temp stays null and the check below throws.
        File descriptorFile =
          new File(updateFile, "descriptor.xml");
        if (descriptorFile.exists()) {

          temp =
            (SoftwareUpdateDescriptor)context.createUnmarshaller().unmarshal(
              inputFactory.createXMLStreamReader(
                new FileInputStream(descriptorFile)));
        }
      }
      else {

        // Here the entry must be named exactly "descriptor.xml" at the archive root, and the zip
        // is closed in the finally block even when unmarshalling fails.
        ZipFile updateZip = new ZipFile(updateFile);
        try {
          ZipEntry descriptorEntry =
            updateZip.getEntry("descriptor.xml");

          if (descriptorEntry != null) {
            temp =
              (SoftwareUpdateDescriptor)context.createUnmarshaller().unmarshal(
                inputFactory.createXMLStreamReader(
                  updateZip.getInputStream(descriptorEntry)));
          }
        }
        finally {
          updateZip.close();
        }
      }
    }
    catch (Exception e) {
      // Wraps any parse, I/O or cast failure, including a root element that is not a
      // SoftwareUpdateDescriptor, with the file as the object identifier.
      throw new ObjectRetrievalFailureException(
        SoftwareUpdateDescriptor.class,
        updateFile,
        "Failed in reading software update descriptor",
        e);
    }

    // A missing descriptor or a blank update name is also an error, so this method never returns
    // null or an unnamed descriptor.
    if (temp == null || !StringUtil.defined(temp.getUpdateName())) {
      throw new ObjectRetrievalFailureException(
        SoftwareUpdateDescriptor.class,
        updateFile);
    }

    // setStatus casts to this type, so it only runs for DefaultSoftwareUpdateDescriptor instances;
    // it sits outside the try above, so its runtime exceptions, such as a NumberFormatException
    // from a non-numeric version segment, reach the caller unwrapped.
    if (temp instanceof DefaultSoftwareUpdateDescriptor) {
      setStatus(temp);
    }

    return temp;

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void removeFlag() {

    systemFlagDao.removeFlag(flagFilename);

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void removeSoftwareUpdateFiles(String updateName)
    throws DataAccessException {

    if (isTraceEnabled()) {
      trace("Called removeSoftwareUpdateFiles with update name: " + updateName);
    }

    // Every file whose descriptor name matches is deleted, not only the first; a file that cannot
    // be read aborts the loop, and deletions already made stay in place.
    File directory = new File(updateDirectory);
    File[] updateFiles =
      directory.listFiles(new RegExFileFilter(".*" + updateFileSuffix));

    if (updateFiles != null) {
      for (int i = 0; i < updateFiles.length; i++) {
        try {
          SoftwareUpdateDescriptor temp = readDescriptor(updateFiles[i]);

          if (temp == null) {
            warn("File in updates directory does not have descriptor entry: "
              + updateFiles[i]);
            continue;
          }

          if (isTraceEnabled()) {
            trace("Comparing given update name against parsed descriptor: "
              + temp);
          }

          if (temp != null
            && temp.getUpdateName() != null
            && temp.getUpdateName().equals(updateName)) {
            if (isTraceEnabled()) {
              trace("Removing file for given update name: " + updateFiles[i]);
            }
            updateFiles[i].delete();
          }
        }
        catch (Exception e) {
          throw new ObjectRetrievalFailureException(
            SoftwareUpdateDescriptor.class,
            updateFiles[i],
            "Failed in deleting software update",
            e);
        }
      }
    }

  }

  /**
   * @param flagFilename the flagFilename to set
   */
  public void setFlagFilename(String flagFilename) {

    this.flagFilename = flagFilename;

  }

  /**
   * Set the status attribute of the descriptor object.
   *
   * @param descriptor
   */
  private void setStatus(SoftwareUpdateDescriptor descriptor) {

    // Check to see if this is the last known update to be applied
    String flaggedName = flagExists() ? getFlagUpdateName() : null;

    // Checks run in priority order and the first that applies returns: a name equal to the flagged
    // one gives 4, then a defined required version, then an indicator package on an enhanced
    // descriptor; if none applies the status is left unchanged.
    if (flaggedName != null
      && StringUtil.defined(descriptor.getUpdateName())
      && descriptor.getUpdateName().equals(flaggedName)) {

      ( (DefaultSoftwareUpdateDescriptor)descriptor).setStatus(4);
      return;
    }

    // Indicates what version of the system this update is intended for.
    if (StringUtil.defined(descriptor.getRequiredVersion())) {
      ( (DefaultSoftwareUpdateDescriptor)descriptor)
        .setStatus(compareRequiredVersions(
          descriptor.getRequiredVersion(),
          systemConfigurationDao.getVersion()));

      return;
    }

    if (descriptor instanceof EnhancedSoftwareUpdateDescriptor) {

      // Indicates what version of a package this update will provide. An
      // indicator package must be defined in order to obtain this information.
      if (StringUtil.defined( ( (EnhancedSoftwareUpdateDescriptor)descriptor)
        .getIndicatorPackage())) {

        // The installed version is passed as the old value and the descriptor's provided version
        // as the new one; a failed rpm query gives null, which compareProvidedVersions answers
        // with 2.
        String packageVersion =
          getPackageVersion( ( (EnhancedSoftwareUpdateDescriptor)descriptor)
            .getIndicatorPackage());
        ( (DefaultSoftwareUpdateDescriptor)descriptor)
          .setStatus(compareProvidedVersions(
            packageVersion,
            ( (EnhancedSoftwareUpdateDescriptor)descriptor)
              .getProvidedVersion()));

        return;
      }
    }
  }

  /**
   * Get the version from the installed version of the provided local rpm
   * package.
   *
   * @param indicatorPackage
   * @return
   */
  private String getPackageVersion(String indicatorPackage) {

    StringBuffer output = new StringBuffer();
    StringBuffer error = new StringBuffer();

    // rpm -q exits nonzero when the package is not installed; that and any other nonzero exit make
    // this method return null.
    int ret =
      systemCommandDao.executeCommand(
        new String[] { RPM_COMMAND,
            RPM_QUERY,
            RPM_QUERY_FORMAT,
            VERSION_FORMAT,
            indicatorPackage },
        output,
        error,
        true);

    return ret == 0 ? output.toString().trim() : null;
  }

  /**
   * Compare current system version to required version and return state value.
   *
   * @param required
   * @param current
   * @return
   */
  private int compareRequiredVersions(String required, String current) {

    // Outcomes: 1 when required is older than current, 2 when they are equal, 3 when required is
    // newer or current is undefined or not in the expected form.
    if (!StringUtil.defined(current)) {
      return 3;
    }

    if (!StringUtil.defined(required)) {
      return 2;
    }

    // EQUAL?
    if (required.equals(current)) {
      return 2;
    }

    // Versions must be in the format where revision information follows
    // the primary version and is separated by a dash character.
    String reqTemp[] = required.split("-");
    String curTemp[] = current.split("-");
    // Both must split into exactly two parts, so "1.2.3" or "1.2.3-4-5" give 3.
    if (curTemp.length != 2 || reqTemp.length != curTemp.length) {
      return 3;
    }

    // Primary version number must consist of three parts separated by dot
    // characters.
    String reqPrimary[] = reqTemp[0].split("\\.");
    String curPrimary[] = curTemp[0].split("\\.");
    // Both primaries need exactly three dot-separated parts; segments are parsed with
    // Integer.valueOf, so a non-numeric segment throws NumberFormatException out of this method.
    if (curPrimary.length != 3 || reqPrimary.length != curPrimary.length) {
      return 3;
    }

    // Compare primary version segments sequentially and return state as soon
    // as mismatch is determined.
    if (Integer.valueOf(reqPrimary[0]).intValue() < Integer.valueOf(
      curPrimary[0]).intValue()) {
      // Example: required "2.1.0-5" against current "2.3.1-1" ties on 2 and 2, then 1 < 3 returns
      // 1; required "2.4.0-1" against the same current returns 3 at that second segment.
      return 1;
    }
    else if (Integer.valueOf(reqPrimary[0]).intValue() > Integer.valueOf(
      curPrimary[0]).intValue()) {
      return 3;
    }

    if (Integer.valueOf(reqPrimary[1]).intValue() < Integer.valueOf(
      curPrimary[1]).intValue()) {
      return 1;
    }
    else if (Integer.valueOf(reqPrimary[1]).intValue() > Integer.valueOf(
      curPrimary[1]).intValue()) {
      return 3;
    }

    if (Integer.valueOf(reqPrimary[2]).intValue() < Integer.valueOf(
      curPrimary[2]).intValue()) {
      return 1;
    }
    else if (Integer.valueOf(reqPrimary[2]).intValue() > Integer.valueOf(
      curPrimary[2]).intValue()) {
      return 3;
    }

    // Compare secondary version segment
    if (Integer.valueOf(reqTemp[1]).intValue() < Integer.valueOf(curTemp[1])
      .intValue()) {
      return 1;
    }
    else if (Integer.valueOf(reqTemp[1]).intValue() > Integer.valueOf(
      curTemp[1]).intValue()) {
      return 3;
    }

    // Also reached when the texts differ but the numbers match, as with "2.01.0-5" and "2.1.0-5".
    return 2;
  }

  /**
   * Compare old and new provided version information and return state value.
   * This version compares important relative values.
   *
   * @param oldVersion
   * @param newVersion
   * @return
   */
  private int compareProvidedVersions(String oldVersion, String newVersion) {

    // Outcomes: 2 when the provided version is newer than the installed one or nothing is
    // installed, 1 when equal or older, 3 when the provided version is missing or not in the
    // dash-and-dot form.
    if (!StringUtil.defined(newVersion)) {
      return 3;
    }

    // Old version value not present or not well defined, assume new is later.
    if (!StringUtil.defined(oldVersion)) {
      return 2;
    }

    // EQUAL?
    if (oldVersion.equals(newVersion)) {
      return 1;
    }

    // Versions must be in the format where revision information follows
    // the primary version and is separated by a dash character.
    String oldTemp[] = oldVersion.split("-");
    String newTemp[] = newVersion.split("-");
    if (newTemp.length != 2 || oldTemp.length != newTemp.length) {
      return 3;
    }

    // Primary version number must consist of three parts separated by dot
    // characters.
    String oldPrimary[] = oldTemp[0].split("\\.");
    String newPrimary[] = newTemp[0].split("\\.");
    if (newPrimary.length != 3 || oldPrimary.length != newPrimary.length) {
      return 3;
    }

    // Compare primary version segments sequentially and return state as soon
    // as mismatch is determined.
    if (Integer.valueOf(oldPrimary[0]).intValue() < Integer.valueOf(
      newPrimary[0]).intValue()) {
      // Example: installed "1.2.3-4" against provided "1.3.0-1" ties on 1 and 1, then 2 < 3
      // returns 2.
      return 2;
    }
    else if (Integer.valueOf(oldPrimary[0]).intValue() > Integer.valueOf(
      newPrimary[0]).intValue()) {
      return 1;
    }

    if (Integer.valueOf(oldPrimary[1]).intValue() < Integer.valueOf(
      newPrimary[1]).intValue()) {
      return 2;
    }
    else if (Integer.valueOf(oldPrimary[1]).intValue() > Integer.valueOf(
      newPrimary[1]).intValue()) {
      return 1;
    }

    if (Integer.valueOf(oldPrimary[2]).intValue() < Integer.valueOf(
      newPrimary[2]).intValue()) {
      return 2;
    }
    else if (Integer.valueOf(oldPrimary[2]).intValue() > Integer.valueOf(
      newPrimary[2]).intValue()) {
      return 1;
    }

    // Compare secondary version segment
    try {
      // Only the release segment is guarded, so "1.2.3-4a" gives 3 here, while a non-numeric
      // primary segment throws NumberFormatException out of this method.
      if (Integer.valueOf(oldTemp[1]).intValue() < Integer
        .valueOf(newTemp[1]).intValue()) {
        return 2;
      }
      else if (Integer.valueOf(oldTemp[1]).intValue() > Integer.valueOf(
        newTemp[1]).intValue()) {
        return 1;
      }
    }
    catch (NumberFormatException e) {
      return 3;
    }

    // Numerically equal versions with different text, such as "1.2.3-04" and "1.2.3-4", end here
    // with 1.
    return 1;
  }

  /**
   * @param systemCommandDao the systemCommandDao to set
   */
  public void setSystemCommandDao(SystemCommandDao systemCommandDao) {

    this.systemCommandDao = systemCommandDao;

  }

  /**
   * @param systemConfigurationDao the systemConfigurationDao to set
   */
  public void setSystemConfigurationDao(SystemConfigurationDao systemConfigurationDao) {

    this.systemConfigurationDao = systemConfigurationDao;

  }

  /**
   * @param systemFlagDao the systemFlagDao to set
   */
  public void setSystemFlagDao(SystemFlagDao systemFlagDao) {

    this.systemFlagDao = systemFlagDao;

  }

  /**
   * @param tempDirectory the tempDirectory to set
   */
  public void setTempDirectory(String tempDirectory) {

    this.tempDirectory = tempDirectory;

  }

  /**
   * @param updateDirectory the updateDirectory to set
   */
  public void setUpdateDirectory(String updateDirectory) {

    this.updateDirectory = updateDirectory;

  }

  /**
   * @param updateFilePrefix the updateFilePrefix to set
   */
  public void setUpdateFilePrefix(String updateFilePrefix) {

    this.updateFilePrefix = updateFilePrefix;

  }

  /**
   * @param updateFileSuffix the updateFileSuffix to set
   */
  public void setUpdateFileSuffix(String updateFileSuffix) {

    this.updateFileSuffix = updateFileSuffix;

  }

  /**
   * @return the lastKnownStatusFilename
   */
  public String getLastKnownStatusFilename() {

    return lastKnownStatusFilename;

  }

  /**
   * @param lastKnownStatusFilename the lastKnownStatusFilename to set
   */
  public void setLastKnownStatusFilename(String lastKnownStatusFilename) {

    this.lastKnownStatusFilename = lastKnownStatusFilename;

  }

}
