/*
 * Reads a table's column and primary-key metadata over JDBC and serves it to callers that build
 * table listings, link parameters and parameterised statements. A caller sets the connection,
 * catalog, schema and table, then calls retrieveColumnDetails and retrievePKDetails. Both methods
 * fetch DatabaseMetaData once and cache it in Dmd. Column names and type names are kept as
 * parallel lists in metadata order, while SQL types and sizes are maps keyed by column name, so
 * the lookup methods only work for names that retrieval stored. addParameter uses the stored SQL
 * type to convert a text value before binding it to a PreparedStatement.
 */
package com.zenlerix.risk.web.util;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DBAdminTableBean {

    /**
     * Must be set before either retrieval method, which throws RuntimeException while it is null.
     */
    protected Connection Conn = null;
    /**
     * Fetched from Conn on the first retrieval and reused afterwards, so a connection set later
     * does not replace the metadata already held.
     */
    protected DatabaseMetaData Dmd = null;
    protected String Catalog = null;
    protected String Schema = null;
    protected String Table = null;
    /**
     * Only the value "MySQL" changes behaviour, in getTableDescription.
     */
    protected String DBVendor = "Unknown";
    /**
     * Stays null until retrievePKDetails or setPKList runs; hasPK, isColumnPK and getPKUrl throw
     * RuntimeException while it is null.
     */
    protected ArrayList PKColumns = null;
    protected String PKName = null;
    /**
     * Becomes true as soon as the metadata returns any key row.
     */
    protected boolean PrimaryKey = false;
    /**
     * Holds names in the order getColumns returns them; ColumnTypes holds the matching type names
     * at the same indexes.
     */
    protected ArrayList ColumnNames = null;
    /**
     * Maps a column name to a Short java.sql.Types code, read by getColumnType, isColumnTypeObject
     * and addParameter.
     */
    protected HashMap ColumnSQLTypes = null;
    protected HashMap ColumnSizes = null;
    protected ArrayList ColumnTypes = null;

    public DBAdminTableBean() {
    }

// setter methods
    public void setConnection(Connection conn) {
        Conn = conn;
    }

    public void setCatalog(String sCatalog) {
        Catalog = sCatalog;
    }

    public void setSchema(String sSchema) {
        Schema = sSchema;
    }

    public void setTable(String sTable) {
        Table = sTable;
    }

    public void setPKList(ArrayList pkList) {
        PKColumns = pkList;
    }

    public void setColumnTypes(ArrayList colTypeList) {
        ColumnTypes = colTypeList;
    }

    public void setColumnSQLTypes(HashMap colSQLTypeMap) {
        ColumnSQLTypes = colSQLTypeMap;
    }

// data retrieval methods
    public void retrieveColumnDetails() throws Exception {
        // retrieve all details about the table columns
        String colName;
        String colType;
        short colSQLType;
        int colSize;

        if (Conn == null) {
            throw new RuntimeException("DBAdminTableBean Exception - Connection object has not been set");
        }

        if (Dmd == null) {
            Dmd = Conn.getMetaData();
        }

        // Fresh collections on each call, so a repeated retrieval replaces earlier results,
        // including any given through the setters.
        ColumnNames = new ArrayList();
        ColumnSQLTypes = new HashMap();
        ColumnSizes = new HashMap();
        ColumnTypes = new ArrayList();
        // A null column pattern asks for every column of the table; columns 4 to 7 of each row are
        // the JDBC COLUMN_NAME, DATA_TYPE, TYPE_NAME and COLUMN_SIZE fields.
        ResultSet rs = Dmd.getColumns(Catalog, Schema, Table, null);
        while (rs.next()) {
            colName = rs.getString(4).trim();
            colSQLType = rs.getShort(5);
            colType = rs.getString(6).trim();
            // the GID column is treated as an integer
            if (colName.equals("GID")) {
                // A column named exactly GID is recorded as Types.INTEGER with type name Integer
                // whatever the database reports, so getColumnType gives "int" and addParameter
                // binds it with setInt.
                colSQLType = new Integer(java.sql.Types.INTEGER).shortValue();
                colType = "Integer";
            }
            colSize = rs.getInt(7);
            ColumnNames.add(colName);
            ColumnSQLTypes.put(colName, new Short(colSQLType));
            ColumnSizes.put(colName, new Integer(colSize));
            ColumnTypes.add(colType);
        }
        rs.close();
        rs = null;

    }

    public void retrievePKDetails() throws Exception {
        String colName;
        // retrieve the primary key columns of the table

        if (Conn == null) {
            throw new RuntimeException("DBAdminTableBean Exception - Connection object has not been set");
        }

        if (Dmd == null) {
            Dmd = Conn.getMetaData();
        }

        // Each key row carries COLUMN_NAME in column 4 and PK_NAME in column 6.
        ResultSet rs = Dmd.getPrimaryKeys(Catalog, Schema, Table);
        PKColumns = new ArrayList();
        // A table retrieved before leaves no key name or flag behind.
        PKName = null;
        PrimaryKey = false;
        while (rs.next()) {
            PrimaryKey = true;
            // Only the first key name seen is kept: once a row names another key the loop stops,
            // so that row and every later row are left out.
            if ((PKName != null) && (!rs.getString(6).equals(PKName))) {
                // it is a different key to be ignored
                break;
            }
            colName = rs.getString(4).trim();
            PKName = rs.getString(6);
            PKColumns.add(colName);
        }
        Logger.global.log(Level.FINE, "Primary keys - " + PKColumns.toString());
        rs.close();
        rs = null;

    }

// column information methods    
    public ArrayList getColumnList() {
        return this.ColumnNames;
    }

    public Iterator getColumnListIterator() {
        return this.ColumnNames.listIterator();
    }

    public int getNumberOfColumns() {
        return this.ColumnNames.size();
    }

    public String getColumnName(int colNo) {
        return (String) this.ColumnNames.get(colNo);
    }

    public void setColumnName(int colNo, String colName) {
        this.ColumnNames.set(colNo, colName);
    }

    /**
     * A name that retrieval never stored gives a null map entry, and unboxing it throws
     * NullPointerException; getColumnSQLType and getColumnType behave the same way.
     */
    public int getColumnSize(String colName) {
        java.lang.Integer colSize = (java.lang.Integer) ColumnSizes.get(colName);
        return colSize.intValue();
    }

    public short getColumnSQLType(String colName) {
        java.lang.Short colSQLType = (java.lang.Short) ColumnSQLTypes.get(colName);
        return colSQLType.shortValue();
    }

    public void setColumnSQLType(String colName, short colSQLType) {
        this.ColumnSQLTypes.put(colName, new java.lang.Short(colSQLType));
    }

    /**
     * Maps the stored SQL type to the Java type name a caller works with; codes without a case
     * fall through to "Unknown" after a FINE log entry.
     */
    public String getColumnType(String colName) {
        String result = "Unknown";
        java.lang.Short colSQLType = (java.lang.Short) ColumnSQLTypes.get(colName);
        short columnSQLType = colSQLType.shortValue();
        switch (columnSQLType) {
            case java.sql.Types.DOUBLE:
            case java.sql.Types.FLOAT:
                result = "double";
                break;
            case java.sql.Types.NUMERIC:
                result = "BigDecimal";
                break;
            case java.sql.Types.INTEGER:
            case java.sql.Types.SMALLINT:
            case java.sql.Types.TINYINT:
            case java.sql.Types.BIT:
                result = "int";
                break;
            case java.sql.Types.DATE:
            case java.sql.Types.TIMESTAMP:
            case java.sql.Types.TIME:
                result = "DateTime";
                break;
            case java.sql.Types.CHAR:
            case java.sql.Types.VARCHAR:
            case java.sql.Types.LONGVARCHAR:
                result = "String";
                break;
            default:
                Logger.global.log(Level.FINE, "Unknown type " + columnSQLType + " (" + colName + ")");
        }
        return result;

    }

    /**
     * Relies on the spelling of getColumnType's results: "int" and "double" start lowercase and
     * give false, while "BigDecimal", "String", "DateTime" and "Unknown" start uppercase and give
     * true.
     */
    public boolean isColumnTypeObject(String colName) {
        boolean result = false;
        String colType = this.getColumnType(colName);
        if (colType.substring(0, 1).equals(colType.substring(0, 1).toUpperCase())) {
            // first char uppercase means object
            result = true;
        }
        return result;
    }

    /**
     * Needs at least one stored column; an empty list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    public String getFirstColumnName() {
        return (String) this.ColumnNames.get(0);
    }

// primary key methods    
    public ArrayList getPKList() {
        return PKColumns;
    }

    public Iterator getPKListIterator() {
        return PKColumns.listIterator();
    }

    public String getPKColumnName(int colNo) {
        return (String) this.PKColumns.get(colNo);
    }

// general table information
    public String getTableDescription() {
        String description = "";
        // With catalog "sales" and table "orders" the result is "sales..orders"; for vendor MySQL
        // the catalog is skipped, so schema "dbo" gives "dbo.orders", and with neither set only
        // the table name is returned.
        if (Catalog != null && !DBVendor.equals("MySQL")) {
            description = Catalog + ".." + Table;
        } else if (Schema != null) {
            description = Schema + "." + Table;
        } else {
            description = Table;
        }
        return description;
    }

    public boolean hasPK() {
        if (PKColumns == null) {
            throw new RuntimeException("DBAdminTableBean Exception - Primary key details have not been retrieved");
        }
        return PrimaryKey;
    }

    public boolean isColumnPK(String colName) {
        if (PKColumns == null) {
            throw new RuntimeException("DBAdminTableBean Exception - Primary key details have not been retrieved");
        }
        return PKColumns.contains(colName);
    }

    /**
     * With key columns A and B the result is A=valueA&B=valueB&, each value read from the current
     * row and passed through StringUtil.encodeURL. Every pair ends with an ampersand, and a table
     * without key columns gives an empty string.
     */
    public String getPKUrl(ResultSet rs) throws SQLException, UnsupportedEncodingException {
        String urlString = "";
        if (PKColumns == null) {
            throw new RuntimeException("DBAdminTableBean Exception - Primary key details have not been retrieved");
        }
        Iterator iter = PKColumns.listIterator();
        while (iter.hasNext()) {
            String pkColumn = (String) iter.next();
            urlString = urlString + pkColumn + "=" + StringUtil.encodeURL(rs.getString(pkColumn)) + "&";
        }
        return urlString;
    }

    /**
     * Values are appended as stored, and each pair ends with an ampersand: catalog "c", schema "s"
     * and table "t" give "catalog=c&schema=s&table=t&".
     */
    public String getTableUrl() {
        String urlString = "";

        if (Catalog != null) {
            urlString = urlString + "catalog=" + Catalog + "&";
        }
        if (Schema != null) {
            urlString = urlString + "schema=" + Schema + "&";
        }
        if (Table != null) {
            urlString = urlString + "table=" + Table + "&";
        }

        return urlString;
    }

    /**
     * Unlike getTableUrl, no ampersand follows the schema pair, so catalog "c" and schema "s" give
     * "catalog=c&schema=s", while a null schema leaves "catalog=c&".
     */
    public String getSchemaUrl() {
        String urlString = "";

        if (Catalog != null) {
            urlString = urlString + "catalog=" + Catalog + "&";
        }
        if (Schema != null) {
            urlString = urlString + "schema=" + Schema;
        }
        return urlString;
    }

    /**
     * colNo is the 1-based JDBC placeholder index; colName must have a stored SQL type, otherwise
     * unboxing the missing entry throws NullPointerException.
     */
    public void addParameter(PreparedStatement pStmt, int colNo, String colName, String colValue) throws SQLException {

        short columnSQLType = ((Short) ColumnSQLTypes.get(colName)).shortValue();
        switch (columnSQLType) {
            case java.sql.Types.DOUBLE:
            case java.sql.Types.FLOAT:
                Double dColValue = null;
                try {
                    dColValue = Double.valueOf(colValue);
                }
                catch (NumberFormatException e) {
                    // Text that does not parse binds zero instead of failing, so "abc" for a
                    // DOUBLE column stores 0.0; the BigDecimal and integer branches below do the
                    // same.
                    dColValue = new Double(0.0);
                }
                Logger.global.log(Level.FINE, "Double parameter set - " + colNo + " - " + dColValue);
                pStmt.setDouble(colNo, dColValue.doubleValue());
                break;
            case java.sql.Types.NUMERIC:
            case java.sql.Types.DECIMAL:
                BigDecimal bdColValue = null;
                try {
                    bdColValue = new BigDecimal(colValue);
                }
                catch (NumberFormatException e) {
                    bdColValue = new BigDecimal(0.0);
                }
                Logger.global.log(Level.FINE, "BigDecimal (Numeric) parameter set - " + colNo + " - " + bdColValue.toString());
                pStmt.setBigDecimal(colNo, bdColValue);
                break;
            case java.sql.Types.INTEGER:
            case java.sql.Types.SMALLINT:
            case java.sql.Types.TINYINT:
            case java.sql.Types.BIT:
                Integer iColValue = null;
                try {
                    // Integer.valueOf rejects decimals and values outside the int range, so "3.5"
                    // or "3000000000" also bind 0.
                    iColValue = Integer.valueOf(colValue);
                }
                catch (NumberFormatException e) {
                    iColValue = new Integer(0);
                }
                Logger.global.log(Level.FINE, "Integer parameter set - " + colNo + " - " + iColValue);
                pStmt.setInt(colNo, iColValue.intValue());
                break;
            case java.sql.Types.CHAR:
            case java.sql.Types.VARCHAR:
            case java.sql.Types.LONGVARCHAR:
                Logger.global.log(Level.FINE, "String parameter set - " + colNo + " - " + colValue);
                // The text is bound unchanged, including an empty string.
                pStmt.setString(colNo, colValue);
                break;
            // An empty or null date or time is bound as SQL NULL.
            case java.sql.Types.DATE:
            case java.sql.Types.TIME:
            case java.sql.Types.TIMESTAMP:
                Logger.global.log(Level.FINE, "Timestamp parameter set - " + colNo + " - " + colValue);
                Timestamp colTimestamp = null;
                if ((colValue == null) || (colValue.equals(""))) {
                    pStmt.setNull(colNo, columnSQLType);
                } else {
                    // DateTime parses the text; the non-empty branch binds a Timestamp for DATE
                    // and TIME columns as well as TIMESTAMP.
                    DateTime colDateTime = new DateTime(colValue);
                    colTimestamp = colDateTime.getTimestamp();
                    Logger.global.log(Level.FINE, "Timestamp parameter input - " + colNo + " - " + colValue);
                    Logger.global.log(Level.FINE, "Datetime parameter set - " + colNo + " - " + colDateTime.toString());
                    Logger.global.log(Level.FINE, "Timestamp parameter set - " + colNo + " - " + colTimestamp.toString());
                    pStmt.setTimestamp(colNo, colTimestamp);
                }
                break;
            default:
                // For any other SQL type nothing is bound to colNo; only a warning is logged.
                Logger.global.log(Level.WARNING, "DBAdminTableBean Exception - Unknown Type " + columnSQLType);
        }
    }

    public void setDBVendor(String sVendor) {
        this.DBVendor = sVendor;
    }

}
