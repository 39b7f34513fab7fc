/*
 * Publishes a MagentoServer on a free local port once for the whole class, with user ann, key
 * secret and quotes 1 to 5, then builds processors through HostExample and runs events through
 * them. The tests check the boolean payload each operation returns, the metadata strings the
 * processors report, and that Magento's SOAP fault codes arrive as the cause of the MuleException.
 * Each test builds its own context and so logs in again, while the server's quote state carries
 * over between tests.
 */
package org.mule.module.magento.processors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;

import javax.xml.ws.Endpoint;
import javax.xml.ws.soap.SOAPFaultException;

import com.magento.api.ShoppingCartCustomerEntity;

import host.HostExample;
import magento.MagentoServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mule.api.MuleException;
import org.mule.common.Result;
import org.mule.common.metadata.DefaultMetaDataKey;
import org.mule.common.metadata.MetaData;
import org.mule.common.metadata.OperationMetaDataEnabled;

/**
 * The processors wired as the host example wires them, against the Magento stand-in.
 */
public class MagentoProcessorsTest {

    private static String address;
    private static Endpoint server;
    /**
     * JUnit creates a new instance for each test, so every test gets fresh entities and the
     * setMode(null) in magentoFaultsReachTheCaller does not leak into other tests.
     */
    private final Object[] payloads = HostExample.payloads();

    @BeforeClass
    public static void startMagento() throws Exception {
        // Port 0 asks the OS for a free port; the socket is closed again so the endpoint can bind
        // that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            address = "http://127.0.0.1:" + socket.getLocalPort() + "/api/v2_soap";
        }
        server = Endpoint.publish(address, new MagentoServer("ann", "secret", 5));
    }

    @AfterClass
    public static void stopMagento() {
        server.stop();
    }

    private static AbstractConnectedProcessor[] processors(String apiKey) throws MuleException {
        return HostExample.processors(HostExample.context(address, "ann", apiKey), null);
    }

    private static SOAPFaultException fault(AbstractConnectedProcessor processor, Object payload, Object quoteId) {
        try {
            HostExample.run(processor, payload, quoteId);
        } catch (MuleException e) {
            // process wraps any exception in a MuleException, so the SOAP fault is its cause.
            return (SOAPFaultException) e.getCause();
        }
        fail("no fault");
        return null;
    }

    @Test
    public void setsTheQuotesCustomer() throws Exception {
        // The quote id here is the string "1", while the next test uses the Integer 2, so both
        // forms of flowVars.quoteId are exercised.
        assertEquals(Boolean.TRUE, HostExample.run(processors("secret")[0], payloads[0], "1"));
    }

    @Test
    public void setsTheQuotesAddressesThenItsPaymentMethod() throws Exception {
        // Addresses come first on quote 2 because the server refuses a payment method, with fault
        // 1072 or 1073, on a quote that lacks a billing or shipping address.
        AbstractConnectedProcessor[] processors = processors("secret");
        assertEquals(Boolean.TRUE, HostExample.run(processors[1], payloads[1], 2));
        assertEquals(Boolean.TRUE, HostExample.run(processors[2], payloads[2], 2));
    }

    @Test
    public void describesEachOperationsInputAndOutput() throws Exception {
        // Expected input metadata in processor order; the addresses operation takes a list of
        // address entities.
        String[] inputs = {"POJO com.magento.api.ShoppingCartCustomerEntity", "LIST<POJO com.magento.api.ShoppingCartCustomerAddressEntity>",
            "POJO com.magento.api.ShoppingCartPaymentMethodEntity"};
        AbstractConnectedProcessor[] processors = processors("secret");
        for (int i = 0; i < processors.length; i++) {
            OperationMetaDataEnabled operation = (OperationMetaDataEnabled) processors[i];
            assertEquals("SUCCESS " + inputs[i], operation.getInputMetaData().toString());
            assertEquals("SUCCESS BOOLEAN", operation.getOutputMetaData(null).toString());
        }
    }

    @Test
    public void givesMetadataForAKeyAndFailsForAnUnknownOne() throws Exception {
        OperationMetaDataEnabled operation = (OperationMetaDataEnabled) processors("secret")[2];
        // The key is resolved by the payment-method processor, yet it names the address entity, so
        // any of the three entity names resolves on any operation. The unknown key must give a
        // FAILURE naming the operation.
        assertEquals("SUCCESS POJO com.magento.api.ShoppingCartCustomerAddressEntity",
            operation.getGenericMetaData(new DefaultMetaDataKey("ShoppingCartCustomerAddressEntity")).toString());
        Result<MetaData> unknown = operation.getGenericMetaData(new DefaultMetaDataKey("Unknown"));
        assertEquals(Result.Status.FAILURE, unknown.getStatus());
        assertTrue(unknown.getMessage().endsWith("at setShoppingCartPaymentMethod retrieving was successful but result is null"));
    }

    @Test
    public void magentoFaultsReachTheCaller() throws Exception {
        AbstractConnectedProcessor[] processors = processors("secret");
        // Quote 99 does not exist (1002). Quote 3 never receives addresses, so checkmo passes the
        // empty-method check and is then refused with 1072 for the missing billing address.
        assertEquals("1002", fault(processors[0], payloads[0], 99).getFault().getFaultCode());
        assertEquals("1072", fault(processors[2], payloads[2], 3).getFault().getFaultCode());
        ((ShoppingCartCustomerEntity) payloads[0]).setMode(null);
        assertEquals("1045", fault(processors[0], payloads[0], 4).getFault().getFaultCode());
        // With the wrong key the login itself fails with "Access denied.", and that fault shows up
        // on the first event because the manager connects lazily.
        assertEquals("Access denied.", fault(processors("wrong")[0], payloads[0], 4).getFault().getFaultString());
    }
}
