/*
 * Starts an embedded container for a single test, looks up the TestB bean and checks its greeting;
 * the finally block closes the container even if the lookup or the assertion fails.
 */
package zalneRia;

import static org.junit.Assert.assertEquals;

import javax.ejb.embeddable.EJBContainer;

import org.junit.Test;

import interfaces.DoEJB;

public class TestBTest {
    @Test
    public void helloGreets() throws Exception {
        EJBContainer container = EJBContainer.createEJBContainer();
        try {
            DoEJB bean = (DoEJB) container.getContext().lookup("java:global/station-ejb/TestB");
            assertEquals("Manaona tompoko oooh!!!!", bean.hello());
        } finally {
            container.close();
        }
    }
}
