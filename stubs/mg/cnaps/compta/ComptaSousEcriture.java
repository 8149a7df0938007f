/*
 * Stand-in for the accounting framework's class mg.cnaps.compta.ComptaSousEcriture, which no
 * registry serves. It holds one entry and inserts it as a row of compta_sous_ecriture.
 */
package mg.cnaps.compta;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;

public class ComptaSousEcriture {
    private final Object[] values;

    public ComptaSousEcriture(String compte, double debit, double credit, String libelle, String journal,
            String reference, String ecriture, String tiers, String remarque, String exercice,
            String analytique, Date daty, String lettrage, String devise) {
        values = new Object[] {compte, debit, credit, libelle, journal, reference, ecriture, tiers,
                remarque, exercice, analytique, daty, lettrage, devise};
    }

    /**
     * Inserts the entry on c, which it neither commits nor closes: the caller does.
     */
    public void createObject(String idUser, Connection c) throws Exception {
        String sql = "INSERT INTO compta_sous_ecriture (compte, debit, credit, libelle, journal, reference, "
                + "ecriture, tiers, remarque, exercice, analytique, daty, lettrage, devise, iduser) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        try (PreparedStatement pstmt = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                pstmt.setObject(i + 1, values[i]);
            }
            pstmt.setString(values.length + 1, idUser);
            pstmt.executeUpdate();
        }
    }
}
