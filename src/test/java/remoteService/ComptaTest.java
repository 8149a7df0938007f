/*
 * Tests the accounting operations of two remote beans found in one embedded container, which
 * starts once for the whole class and is shared by every test. Rows are read back with plain JDBC
 * and turned into space-joined strings, so each expected list and each actual list compare with a
 * single assertEquals. Each bean's totals are checked against entries that either bean writes, or
 * that the test inserts directly.
 */
package remoteService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.ejb.embeddable.EJBContainer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import Dalnovo.myinterface;
import mg.cnaps.compta.ComptaSousEcriture;
import utilitaire.UtilDB;

/**
 * Calls both beans through the embedded container. Each sale takes a reference that no row has
 * yet, and the figures are read before and after, so no empty table is needed and nothing is wiped.
 */
public class ComptaTest {
    private static EJBContainer container;
    private static myinterface fonction;
    private static StationPersoRemote station;

    @BeforeClass
    public static void start() throws Exception {
        // This runs once before any test; both lookups below depend on the module name
        // station-ejb.
        container = EJBContainer.createEJBContainer();
        fonction = (myinterface) container.getContext().lookup("java:global/station-ejb/myfonction");
        station = (StationPersoRemote) container.getContext().lookup("java:global/station-ejb/StationPersoBean");
    }

    @AfterClass
    public static void stop() {
        container.close();
    }

    @Test
    public void immediateSaleAddsTwoEntriesThroughEachBean() throws Exception {
        // newRef returns the highest reference plus one, so ref and ref + 1 have no rows yet.
        int ref = newRef();
        double benefice = station.getBenefice();
        fonction.insertImediateVenteCse(120, ref);
        station.insertImediateVenteCse(30, ref + 1);
        // Each immediate sale writes a debit on 5120000000000 and a credit on 712000 for the same
        // amount; rows() sorts by compte, so the 512 entry comes first.
        assertEquals(Arrays.asList(row("5120000000000", 120, 0, "vente imediat"),
                row("712000", 0, 120, "vente imediat")), rows(ref));
        assertEquals(Arrays.asList(row("5120000000000", 30, 0, "vente imediat"),
                row("712000", 0, 30, "vente imediat")), rows(ref + 1));
        // The two credits to the class 7 account, 120 + 30, raise the profit by 150.
        assertEquals(benefice + 150, station.getBenefice(), 1e-6);
    }

    @Test
    public void creditSalesAddOneEntryPerClientThroughEachBean() throws Exception {
        // The amounts are taken from a fresh map, so this relies on every clients() map iterating
        // its keys in the same order.
        List<Double> amounts = new ArrayList<>(clients().values());
        int ref = newRef();
        double creance = station.getCreance();
        fonction.insertCreanceVenteCse(clients(), Arrays.asList(ref, ref + 1));
        station.insertCreanceVenteCse(clients(), Arrays.asList(ref + 2, ref + 3));
        // ref and ref + 1 come from the first bean and ref + 2 and ref + 3 from the second, so i %
        // 2 picks the client's amount; for example, i = 3 gives amounts.get(1).
        for (int i = 0; i < 4; i++) {
            assertEquals(Collections.singletonList(row("4110000000000", amounts.get(i % 2), 0, "vente creance")),
                    rows(ref + i));
        }
        // Each bean adds 40 + 60 = 100 of receivables, so the total is 200.
        assertEquals(creance + 200, station.getCreance(), 1e-6);
    }

    @Test
    public void creditSalesWithTooFewKeysAddNothing() throws Exception {
        int ref = newRef();
        double creance = station.getCreance();
        // One key for two clients must throw, and the checks below require that no partial row was
        // written.
        assertThrows(Exception.class, () -> fonction.insertCreanceVenteCse(clients(), Arrays.asList(ref)));
        assertThrows(Exception.class, () -> station.insertCreanceVenteCse(clients(), Arrays.asList(ref)));
        assertEquals(Collections.emptyList(), rows(ref));
        assertEquals(creance, station.getCreance(), 1e-6);
    }

    @Test
    public void beneficeIsClass7CreditsLessClass7And6Debits() throws Exception {
        double benefice = station.getBenefice();
        // Credits of 500 on class 7, less a debit of 50 on class 7 and a debit of 200 on class 6,
        // leave 250.
        insert("706000", 0, 500);
        insert("709000", 50, 0);
        insert("601000", 200, 0);
        assertEquals(benefice + 250, station.getBenefice(), 1e-6);
    }

    @Test
    public void detteSumsCreditsOnSupplierAccountsOnly() throws Exception {
        double dette = station.getDette();
        // Only the credits on 401 accounts count, 300 + 45.5 = 345.5; the debit of 80 and the 411
        // credit are left out.
        insert("4010000000000", 0, 300);
        insert("4010000000001", 0, 45.5);
        insert("4010000000000", 80, 0);
        insert("4110000000000", 0, 1000);
        assertEquals(dette + 345.5, station.getDette(), 1e-6);
    }

    private static HashMap<String, Double> clients() {
        HashMap<String, Double> clients = new HashMap<>();
        clients.put("Rabe", 40.0);
        clients.put("Rasoa", 60.0);
        return clients;
    }

    /**
     * COALESCE yields 0 when the table is empty, so the first reference is 1.
     */
    private static int newRef() throws Exception {
        try (Connection c = new UtilDB().GetConn();
                ResultSet rs = c.prepareStatement("SELECT COALESCE(MAX(CAST(reference AS INTEGER)), 0) + 1 "
                        + "FROM compta_sous_ecriture").executeQuery()) {
            rs.next();
            return rs.getInt(1);
        }
    }

    /**
     * This writes reference "0", journal "od" and today's date on its own connection; it is
     * committed only if that connection auto-commits, which is the JDBC default.
     */
    private static void insert(String compte, double debit, double credit) throws Exception {
        try (Connection c = new UtilDB().GetConn()) {
            new ComptaSousEcriture(compte, debit, credit, "test", "od", "0", null, null, null, "2024", null,
                    new Date(System.currentTimeMillis()), null, null).createObject("test", c);
        }
    }

    /**
     * The fields follow the column order that rows() reads, and String.valueOf(120.0) gives
     * "120.0", which matches rs.getDouble's output.
     */
    private static String row(String compte, double debit, double credit, String libelle) {
        return String.join(" ", compte, String.valueOf(debit), String.valueOf(credit), libelle, "vente", "2024",
                new Date(System.currentTimeMillis()).toString());
    }

    /** The entries with this reference, by account: the values that row() lists. */
    private static List<String> rows(int ref) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection c = new UtilDB().GetConn();
                PreparedStatement pstmt = c.prepareStatement("SELECT compte, debit, credit, libelle, journal, "
                        + "exercice, daty FROM compta_sous_ecriture WHERE reference = ? ORDER BY compte")) {
            // The reference is stored as text, so the integer is converted before it is bound.
            pstmt.setString(1, String.valueOf(ref));
            try (ResultSet rs = pstmt.executeQuery()) {
                while (rs.next()) {
                    rows.add(String.join(" ", rs.getString(1), String.valueOf(rs.getDouble(2)),
                            String.valueOf(rs.getDouble(3)), rs.getString(4), rs.getString(5), rs.getString(6),
                            rs.getDate(7).toString()));
                }
            }
        }
        return rows;
    }
}
