/*
 * Writes sales sub-entries through ComptaSousEcriture and reads totals back from the
 * compta_sous_ecriture table with plain SQL. Each method gets its own connection from UtilDB and
 * closes it before returning, so calls share no connection or state. The two insert methods write
 * the same entries as myfonction does. The three read methods sum debits or credits over account
 * prefixes, and COALESCE makes them return 0 when no rows match.
 */
package remoteService;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mg.cnaps.compta.ComptaSousEcriture;

import utilitaire.UtilDB;

/**
 * Abstract and made only of static methods, so callers use it through the class and never create
 * an instance of it directly.
 */
public abstract class Util {
    public static void insertImediateCse(double montant, int ref) throws Exception {
        String refStr = String.valueOf(ref);
        ComptaSousEcriture comptaSousEcritureVente = new ComptaSousEcriture("712000", 0, montant,
                "vente imediat", "vente", refStr, "CMP0001", null, "vente", "2024", null,
                new Date(System.currentTimeMillis()), null, null);
        ComptaSousEcriture comptaSousEcritureBanque = new ComptaSousEcriture("5120000000000", montant, 0,
                "vente imediat", "vente", refStr, "CMP0001", null, "vente", "2024", null,
                new Date(System.currentTimeMillis()), null, null);
        // Both entries go through one connection with no explicit commit or rollback here, so this
        // code does not group the two writes.
        try (Connection connection = new UtilDB().GetConn();) {
            comptaSousEcritureVente.createObject("1060", connection);
            comptaSousEcritureBanque.createObject("1060", connection);
        }
    }

    public static void insertCreanceCse(HashMap<String, Double> clients, List<Integer> genKeys) throws Exception {
    Connection c = null;
    try {
        c = new UtilDB().GetConn();
        c.setAutoCommit(false); 

        int i = 0;
        // The i-th key of genKeys goes with the i-th entry in HashMap order, not insertion order.
        // An empty map commits nothing.
        for (Map.Entry<String, Double> entry : clients.entrySet()) {
            ComptaSousEcriture comptaSousEcritureCreance = new ComptaSousEcriture( 
                "4110000000000", 
                entry.getValue(), 
                0, 
                "vente creance",
                "vente", 
                String.valueOf(genKeys.get(i)),
                "CMP0001",
                null,
                "vente creance",
                "2024",
                null,
                new Date(System.currentTimeMillis()), 
                null,
                null);
            comptaSousEcritureCreance.createObject("1060", c);
            i++;
        }

        c.commit(); 
    } catch (Exception e) {
        if (c != null) {
            c.rollback(); 
        }
        throw e;
    } finally {
        if (c != null) {
            c.close(); 
        }
    }
}


    public static double getBenefice() throws Exception {
    try (Connection connection = new UtilDB().GetConn();) {
        double benefice = 0.0;
        // Profit is the 7-account credits minus the 7-account debits, minus the 6-account debits.
        // For example, credits of 1000 and debits of 100 on 7 accounts, with 300 of debits on 6
        // accounts, give (1000 - 100) - 300 = 600. Each term is wrapped in COALESCE so that an
        // account class with no rows counts as 0 rather than making the whole result NULL.
        String sql = "SELECT " +
                     "(COALESCE(SUM(CASE WHEN compte LIKE '7%' THEN credit END), 0) - COALESCE(SUM(CASE WHEN compte LIKE '7%' THEN debit END), 0)) - " +
                     "COALESCE(SUM(CASE WHEN compte LIKE '6%' THEN debit END), 0) AS benefice " +
                     "FROM compta_sous_ecriture";

        try (PreparedStatement pstmt = connection.prepareStatement(sql);
             ResultSet rs = pstmt.executeQuery()) {
            // An aggregate query without GROUP BY returns exactly one row, so this branch always
            // runs. The 0.0 starting value covers only the case where no row comes back.
            if (rs.next()) {
                benefice = rs.getDouble("benefice");
            }
        }

        return benefice;
    }
}

public static double getCreance() throws Exception {
    try (Connection connection = new UtilDB().GetConn();) {
        // Receivables are only the debits on accounts starting with 411; credits on those accounts
        // are not subtracted. Debits of 500 and 200 give 700.
        String sql = "SELECT COALESCE(SUM(debit), 0) AS total_creances " +
                     "FROM compta_sous_ecriture WHERE compte LIKE '411%'";

        try (PreparedStatement pstmt = connection.prepareStatement(sql);
             ResultSet rs = pstmt.executeQuery()) {
            if (rs.next()) {
                return rs.getDouble("total_creances");
            }
        }

        // Reached only if the single-row aggregate returns no row.
        return 0.0;
    }
}

public static double getDette() throws Exception {
    try (Connection connection = new UtilDB().GetConn();) {
        // Only credits on the suppliers' accounts starting with 401 are summed. Debits on those
        // accounts are not subtracted.
        String sql = "SELECT COALESCE(SUM(credit), 0) AS total_dettes " +
                     "FROM compta_sous_ecriture WHERE compte LIKE ?";

        try (PreparedStatement pstmt = connection.prepareStatement(sql)) {
            pstmt.setString(1, "401%");
            try (ResultSet rs = pstmt.executeQuery()) {
                if (rs.next()) {
                    return rs.getDouble("total_dettes");
                }
            }
        }

        return 0.0;
    }
}

}
