/*
 * Stateless EJB that implements StationPersoRemote by passing every call unchanged to the static
 * methods of Util. Those methods open their own database connections, so the bean holds no state
 * between calls.
 */
package remoteService;

import java.util.HashMap;
import java.util.List;

import javax.ejb.Stateless;

@Stateless
public class StationPersoBean implements StationPersoRemote { 
    @Override
    public void insertImediateVenteCse(double montant, int ref) throws Exception {
        Util.insertImediateCse(montant, ref);
    }

    /**
     * Keeps Util.insertCreanceCse's precondition: genKeys needs one entry per client.
     */
    @Override
    public void insertCreanceVenteCse(HashMap<String, Double> clients, List<Integer> genKeys) throws Exception {
        Util.insertCreanceCse(clients, genKeys);
    }

    @Override
    public double getBenefice() throws Exception {
        return Util.getBenefice();
    }

    @Override
    public double getCreance() throws Exception {
        return Util.getCreance();
    }

    @Override
    public double getDette() throws Exception {
        return Util.getDette();
    }
}
