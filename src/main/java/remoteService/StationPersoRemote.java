/*
 * Remote EJB contract for recording sales entries and reading ledger totals for profit,
 * receivables and payables. StationPersoBean implements it.
 */
package remoteService;

import java.util.HashMap;
import java.util.List;

import javax.ejb.Remote;

@Remote
public interface StationPersoRemote {
    void insertImediateVenteCse(double montant, int ref) throws Exception;

    void insertCreanceVenteCse(HashMap<String, Double> clients, List<Integer> genKeys) throws Exception;
    double getBenefice() throws Exception;
    double getCreance() throws Exception;
    double getDette() throws Exception;
}
