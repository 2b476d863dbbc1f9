/*
 * Removes a software component by running "rpm -e" once for each of its packages, in array order,
 * through SystemCommandDao. It returns a text log giving each package name followed by that
 * command's stdout and stderr.
 */
package com.bellator.identity.common.backend.dao.impl;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.backend.dao.SoftwareComponentsCommandDao;
import com.bellator.identity.common.backend.dao.SystemCommandDao;
import com.bellator.identity.common.data.SoftwareComponentDescriptor;
import com.bellator.identity.common.data.SoftwarePackage;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;

/**
 * Default implementation
 *
 */
public class RpmSoftwareComponentsCommandDaoImpl extends LoggingObject
  implements SoftwareComponentsCommandDao {

  private static final String RPM_COMMAND = "rpm";
  private static final String RPM_REMOVE  = "-e";

  private SystemCommandDao    systemCommandDao;

  /**
   * @return the systemCommandDao
   */
  public SystemCommandDao getSystemCommandDao() {

    return systemCommandDao;

  }

  /**
   * @param systemCommandDao the systemCommandDao to set
   */
  public void setSystemCommandDao(SystemCommandDao systemCommandDao) {

    this.systemCommandDao = systemCommandDao;

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String uninstallSoftwareComponent(
    SoftwareComponentDescriptor descriptor) throws DataAccessException {

    StringBuffer status = new StringBuffer();

    SoftwarePackage packages[] = descriptor.getPackages();
    // A null package array skips the loop and returns an empty string; entries after the first are
    // separated by a blank line.
    for (int i = 0; packages != null && i < packages.length; i++) {

      if (i > 0) {
        status.append("\n\n");
      }
      status.append("Uninstalling rpm: " + packages[i].getPackageName());

      StringBuffer output = new StringBuffer();
      StringBuffer error = new StringBuffer();

      int ret =
        systemCommandDao.executeCommand(
          new String[] { RPM_COMMAND, RPM_REMOVE, packages[i].getPackageName() },
          output,
          error,
          true);

      String commandOutput = output.toString() + error.toString();
      if (isTraceEnabled()) {
        trace("Rpm remove command output: '" + commandOutput + "'");
      }
      status.append("\n" + commandOutput);

      // The first nonzero exit stops the loop, leaving packages already removed uninstalled; the
      // status text gathered so far is dropped, and only this package's output goes into the
      // exception message.
      if (ret != 0) {
        throw new DataAccessResourceFailureException(
          "Execution failed with exit value " + ret + " and output:\n" + commandOutput);
      }
    }

    return status.toString();
  }

}
