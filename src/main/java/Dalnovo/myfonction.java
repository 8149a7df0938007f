/*
 * Records sales as accounting sub-entries by building ComptaSousEcriture objects and persisting
 * each with createObject on a connection from UtilDB. An immediate sale writes two entries with
 * the same amount and reference: one on account 712000 and one on 5120000000000, with the amount
 * in opposite numeric positions. A credit sale writes one entry per client on 4110000000000, all
 * inside a single transaction. Each call opens and closes its own connection, so calls share no
 * state.
 */
package Dalnovo;

import java.sql.Connection;
import java.sql.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.Stateless;

import mg.cnaps.compta.ComptaSousEcriture;

import utilitaire.UtilDB;

@Stateless
public class myfonction implements myinterface {

    @Override
    public void insertImediateVenteCse(double montant, int ref) throws Exception {
        String refStr = String.valueOf(ref);
        ComptaSousEcriture comptaSousEcritureVente = new ComptaSousEcriture("712000", 0, montant,
                "vente imediat", "vente", refStr, "CMP0001", null, "vente", "2024", null,
                new Date(System.currentTimeMillis()), null, null);
        ComptaSousEcriture comptaSousEcritureBanque = new ComptaSousEcriture("5120000000000", montant, 0,
                "vente imediat", "vente", refStr, "CMP0001", null, "vente", "2024", null,
                new Date(System.currentTimeMillis()), null, null);
        try (Connection connection = new UtilDB().GetConn();) {
            comptaSousEcritureVente.createObject("1060", connection);
            comptaSousEcritureBanque.createObject("1060", connection);
        }
    }

    @Override
    public void insertCreanceVenteCse(HashMap<String, Double> clients, List<Integer> genKeys) throws Exception {
        Connection c = null;
        try {
            c = new UtilDB().GetConn();
            // Auto-commit is off so all client entries are stored together at commit, or are all
            // undone by the rollback below.
            c.setAutoCommit(false);

            int i = 0;
            // genKeys is read by position in HashMap iteration order, so it needs at least one key
            // per client. A shorter list throws, and the whole batch is rolled back.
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
            if (c != null)
                c.rollback();
            throw e;
        } finally {
            if (c != null)
                c.close();
        }
    }

}
