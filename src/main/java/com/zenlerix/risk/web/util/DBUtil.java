package com.zenlerix.risk.web.util;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * Opens databases from dbDefinition XML files (a file path, relative to the working directory or
 * absolute), closes JDBC resources quietly and marks the bounds
 * of a transaction on a connection.
 */
public class DBUtil {

    /**
     * Both factory methods pass the same parser class name to DBDefinition.
     */
    private static final String XML_PARSER = "org.apache.xerces.parsers.SAXParser";

    /**
     * A connection in auto-commit mode; the definition's JDBC driver must be on the classpath.
     */
    public static Connection createConnectionFromXMLFile(String dbConfigFilePath) throws Exception {
        // A relative path resolves against the working directory. toURI escapes characters such as
        // spaces.
        DBDefinition dbd = DBDefinition.createFromXMLFile(new File(dbConfigFilePath).toURI().toString(), XML_PARSER);
        // Loading the driver class lets it register itself with DriverManager before the URL is
        // looked up.
        Class.forName(dbd.getJdbcDriver());
        Connection conn = DriverManager.getConnection(dbd.getJdbcURL(), dbd.getJdbcProperties());
        // Set explicitly, so the connection starts in auto-commit mode whatever the driver's
        // default is.
        conn.setAutoCommit(true);
        return conn;
    }

    /**
     * A pooled DataSource; the pool opens its first connection on first use.
     */
    public static DataSource createDataSourceFromXMLFile(String dbConfigFilePath) throws Exception {
        return ExtendedDataSource.newInstance(DBDefinition.createFromXMLFile(new File(dbConfigFilePath).toURI().toString(), XML_PARSER));
    }

    public static void closeConnection(Connection conn) {
        try {
            // Null is accepted and failures are only logged. These close methods can therefore sit
            // in finally blocks without replacing an exception already in flight.
            if (conn != null) conn.close();
        } catch (SQLException e) {
            Logger.global.log(Level.WARNING, "closeConnection: " + e.toString());
        }
    }

    public static void closeStatement(Statement stmt) {
        try {
            if (stmt != null) stmt.close();
        } catch (SQLException e) {
            Logger.global.log(Level.WARNING, "closeStatement: " + e.toString());
        }
    }

    public static void closeResultSet(ResultSet rs) {
        try {
            if (rs != null) rs.close();
        } catch (SQLException e) {
            Logger.global.log(Level.WARNING, "closeResultSet: " + e.toString());
        }
    }

    public static void beginTransaction(Connection conn) throws SQLException {
        // Statements from here on belong to one transaction until commit or rollback. After that,
        // endTransaction restores auto-commit.
        conn.setAutoCommit(false);
    }

    public static void commitTransaction(Connection conn) throws SQLException {
        // JDBC throws SQLException for commit while the connection is in auto-commit mode, so
        // beginTransaction must come first.
        conn.commit();
    }

    public static void rollbackTransaction(Connection conn) throws SQLException {
        // As with commit, JDBC rejects this in auto-commit mode.
        conn.rollback();
    }

    /**
     * Puts the connection back in auto-commit mode.
     */
    public static void endTransaction(Connection conn) throws SQLException {
        // Under JDBC, switching auto-commit back on in the middle of a transaction commits it.
        // Call this only after commit or rollback.
        conn.setAutoCommit(true);
    }
}
