/*
 * Stand-in for the Mule runtime and its tooling: wires the three processors as a Mule app's config
 * would, runs one event through each, then asks them for metadata.
 * Usage: HostExample <address> <username> <apiKey> <quoteId> [<storeId>]
 */
package host;

import java.util.Arrays;

import com.magento.api.ShoppingCartCustomerAddressEntity;
import com.magento.api.ShoppingCartCustomerEntity;
import com.magento.api.ShoppingCartPaymentMethodEntity;

import org.mule.api.MuleContext;
import org.mule.api.MuleEvent;
import org.mule.api.MuleException;
import org.mule.api.MuleMessage;
import org.mule.common.metadata.DefaultMetaDataKey;
import org.mule.common.metadata.OperationMetaDataEnabled;
import org.mule.module.magento.connectivity.MagentoCloudConnectorConnectionManager;
import org.mule.module.magento.processors.AbstractConnectedProcessor;
import org.mule.module.magento.processors.SetShoppingCartCustomerAddressesMessageProcessor;
import org.mule.module.magento.processors.SetShoppingCartCustomerMessageProcessor;
import org.mule.module.magento.processors.SetShoppingCartPaymentMethodMessageProcessor;

public class HostExample {

    public static final String[] OPERATIONS = {"setShoppingCartCustomer", "setShoppingCartCustomerAddresses", "setShoppingCartPaymentMethod"};

    /** A context holding a connection manager with these settings, as the config element leaves it. */
    public static MuleContext context(String address, String username, String apiKey) {
        MagentoCloudConnectorConnectionManager manager = new MagentoCloudConnectorConnectionManager();
        manager.setAddress(address);
        manager.setUsername(username);
        manager.setPassword(apiKey);
        MuleContext context = new MuleContext();
        context.registerObject("magento", manager);
        return context;
    }

    /** The three processors, started, taking the quote id from flowVars.quoteId, the entity from the payload. */
    public static AbstractConnectedProcessor[] processors(MuleContext context, String storeId) throws MuleException {
        SetShoppingCartCustomerMessageProcessor customer = new SetShoppingCartCustomerMessageProcessor(OPERATIONS[0]);
        customer.setQuoteId("#[flowVars.quoteId]");
        customer.setCustomer("#[payload]");
        customer.setStoreId(storeId);
        SetShoppingCartCustomerAddressesMessageProcessor addresses = new SetShoppingCartCustomerAddressesMessageProcessor(OPERATIONS[1]);
        addresses.setQuoteId("#[flowVars.quoteId]");
        addresses.setShoppingCartCustomerAddresses("#[payload]");
        addresses.setStoreId(storeId);
        SetShoppingCartPaymentMethodMessageProcessor payment = new SetShoppingCartPaymentMethodMessageProcessor(OPERATIONS[2]);
        payment.setQuoteId("#[flowVars.quoteId]");
        payment.setShoppingCartPaymentMethod("#[payload]");
        payment.setStoreId(storeId);
        AbstractConnectedProcessor[] processors = {customer, addresses, payment};
        for (AbstractConnectedProcessor processor : processors) {
            processor.setMuleContext(context);
            // Only start is called here, while Mule's lifecycle calls initialise before start.
            processor.start();
        }
        return processors;
    }

    /** A payload for each processor: a guest customer, a billing and a shipping address, checkmo. */
    public static Object[] payloads() {
        ShoppingCartCustomerEntity guest = new ShoppingCartCustomerEntity();
        guest.setMode("guest");
        guest.setEmail("ann@example.com");
        guest.setFirstname("Ann");
        guest.setLastname("Lee");
        ShoppingCartPaymentMethodEntity checkmo = new ShoppingCartPaymentMethodEntity();
        checkmo.setMethod("checkmo");
        return new Object[] {guest, Arrays.asList(address("billing"), address("shipping")), checkmo};
    }

    private static ShoppingCartCustomerAddressEntity address(String mode) {
        ShoppingCartCustomerAddressEntity address = new ShoppingCartCustomerAddressEntity();
        address.setMode(mode);
        address.setFirstname("Ann");
        address.setLastname("Lee");
        address.setStreet("1 Main Street");
        address.setCity("Springfield");
        address.setCountryId("US");
        address.setTelephone("555-0100");
        return address;
    }

    /** Runs an event with this payload and flowVars.quoteId; gives the payload that comes back. */
    public static Object run(AbstractConnectedProcessor processor, Object payload, Object quoteId) throws MuleException {
        MuleEvent event = new MuleEvent(new MuleMessage(payload));
        event.setFlowVariable("quoteId", quoteId);
        return processor.process(event).getMessage().getPayload();
    }

    public static void main(String[] args) throws MuleException {
        AbstractConnectedProcessor[] processors = processors(context(args[0], args[1], args[2]), args.length > 4 ? args[4] : null);
        Object[] payloads = payloads();
        for (int i = 0; i < processors.length; i++) {
            try {
                System.out.println(OPERATIONS[i] + ": " + run(processors[i], payloads[i], args[3]));
            } catch (MuleException e) {
                System.out.println(OPERATIONS[i] + " failed: " + e.getMessage());
            }
        }
        for (int i = 0; i < processors.length; i++) {
            OperationMetaDataEnabled operation = (OperationMetaDataEnabled) processors[i];
            System.out.println(OPERATIONS[i] + " input: " + operation.getInputMetaData() + "; output: " + operation.getOutputMetaData(null));
        }
        OperationMetaDataEnabled customer = (OperationMetaDataEnabled) processors[0];
        System.out.println("metadata of ShoppingCartCustomerEntity: " + customer.getGenericMetaData(new DefaultMetaDataKey("ShoppingCartCustomerEntity")));
        System.out.println("metadata of Unknown: " + customer.getGenericMetaData(new DefaultMetaDataKey("Unknown")));
    }
}
