/*
 * Builds the CREATE TABLE IF NOT EXISTS statement with an autoincrementing _id and text columns
 * send_data and save_date.
 */
package app.log.storage;

class LogTableSql {

    static String createTableSql(String tableName) {
        return "CREATE TABLE IF NOT EXISTS "+ tableName +" (_id INTEGER PRIMARY KEY AUTOINCREMENT, send_data TEXT, save_date TEXT )";
    }
}
