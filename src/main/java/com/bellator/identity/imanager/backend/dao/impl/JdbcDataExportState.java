/*
 * Extends DataExportState with the JDBC connection, prepared statement and result set of an export
 * in progress, held through plain getters and setters that neither check nor close what they
 * store.
 */
package com.bellator.identity.imanager.backend.dao.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class JdbcDataExportState extends DataExportState {

   // the currently active statement used for exporting rows
   private PreparedStatement activePreparedStatement;

   /**
    * Result set being read for the current export; null until its setter is called.
    */
   private ResultSet activeResultSet;

   /**
    * Connection for the current export; also null until set.
    */
   private Connection activeConnection;

   public PreparedStatement getActivePreparedStatement() {
      return activePreparedStatement;
   }

   public void setActivePreparedStatement(PreparedStatement activePreparedStatement) {
      this.activePreparedStatement = activePreparedStatement;
   }

   public ResultSet getActiveResultSet() {
      return activeResultSet;
   }

   public void setActiveResultSet(ResultSet activeResultSet) {
      this.activeResultSet = activeResultSet;
   }

   public Connection getActiveConnection() {
      return activeConnection;
   }

   public void setActiveConnection(Connection activeConnection) {
      this.activeConnection = activeConnection;
   }
}
