/*
 * Remote EJB contract for recording immediate and credit sales, implemented by myfonction.
 */
package Dalnovo;

import java.util.HashMap;
import java.util.List;

import javax.ejb.Remote;

@Remote
public interface myinterface {
    void insertImediateVenteCse(double montant, int ref) throws Exception;

    void insertCreanceVenteCse(HashMap<String, Double> clients, List<Integer> genKeys) throws Exception;

}
