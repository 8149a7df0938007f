/*
 * Stateless bean that implements DoEJB by returning a fixed string.
 */
package zalneRia;

import interfaces.DoEJB;

import javax.ejb.Stateless;

@Stateless
public class TestB implements DoEJB{

    @Override
    public String hello() {
        return "Manaona tompoko oooh!!!!";
    }
}
