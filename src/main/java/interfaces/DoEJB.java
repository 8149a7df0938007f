/*
 * Remote EJB contract with one method returning a string, implemented by TestB.
 */
package interfaces;

import javax.ejb.Remote;

@Remote
public interface DoEJB {
    String hello();
}
