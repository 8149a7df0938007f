/*
 * Stand-in for the framework's class utilitaire.UtilDB, which no registry serves. It opens JDBC
 * connections from the settings db.url, db.user and db.password (system properties).
 */
package utilitaire;

import java.sql.Connection;
import java.sql.DriverManager;

public class UtilDB {
    public Connection GetConn() throws Exception {
        return DriverManager.getConnection(System.getProperty("db.url", "jdbc:postgresql://localhost:5432/compta"),
                System.getProperty("db.user", "compta"), System.getProperty("db.password", "compta"));
    }
}
