/*
 * Stand-in for a Magento server: the SOAP API v2 (WS-I) operations that the connector calls, with one
 * store (id 1, code default) and a number of empty quotes held in memory.
 * Usage: MagentoServer <port> <username> <apiKey> <quotes>
 */
package magento;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.jws.WebService;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.ws.Endpoint;
import javax.xml.ws.soap.SOAPFaultException;

import com.magento.api.*;

@WebService(endpointInterface = "com.magento.api.MageApiModelServerWsiHandlerPortType", targetNamespace = "urn:Magento",
    serviceName = "MagentoService", portName = "Mage_Api_Model_Server_Wsi_HandlerPort")
public class MagentoServer implements MageApiModelServerWsiHandlerPortType {

    private static class Quote {
        ShoppingCartCustomerEntity customer;
        ShoppingCartCustomerAddressEntity billing;
        ShoppingCartCustomerAddressEntity shipping;
        String paymentMethod;
    }

    private final String username;
    private final String apiKey;
    /**
     * Session ids stay valid for the server's whole life in this stub, unlike Magento, where an
     * API session ends after the configured client session timeout.
     */
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final Map<Integer, Quote> quotes = new ConcurrentHashMap<Integer, Quote>();

    public MagentoServer(String username, String apiKey, int quoteCount) {
        this.username = username;
        this.apiKey = apiKey;
        // Quotes 1 to quoteCount exist from the start in this stub; in Magento a quote is made by
        // the shoppingCartCreate call.
        for (int id = 1; id <= quoteCount; id++) {
            quotes.put(id, new Quote());
        }
    }

    public static void main(String[] args) {
        String address = "http://127.0.0.1:" + args[0] + "/api/v2_soap";
        Endpoint.publish(address, new MagentoServer(args[1], args[2], Integer.parseInt(args[3])));
        System.out.println("Magento stand-in listening at " + address);
    }

    /**
     * A SOAP fault as Magento sends it: its code as faultcode, its message as faultstring.
     */
    private static SOAPFaultException fault(int code, String message) {
        try {
            return new SOAPFaultException(SOAPFactory.newInstance().createFault(message, new QName(String.valueOf(code))));
        } catch (SOAPException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean missing(String... values) {
        for (String value : values) {
            if (value == null || value.trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private Quote quote(String sessionId, int quoteId, String store) {
        if (!sessions.contains(sessionId)) {
            throw fault(5, "Session expired. Try to relogin.");
        }
        if (!Arrays.asList(null, "", "1", "default").contains(store)) {
            throw fault(1001, "Can not make operation because store is not exists");
        }
        Quote quote = quotes.get(quoteId);
        if (quote == null) {
            throw fault(1002, "Can not make operation because quote is not exists");
        }
        return quote;
    }

    public LoginResponseParam login(LoginParam parameters) {
        if (!username.equals(parameters.getUsername()) || !apiKey.equals(parameters.getApiKey())) {
            throw fault(2, "Access denied.");
        }
        LoginResponseParam response = new LoginResponseParam();
        response.setResult(UUID.randomUUID().toString().replace("-", ""));
        sessions.add(response.getResult());
        return response;
    }

    public ShoppingCartCustomerSetResponseParam shoppingCartCustomerSet(ShoppingCartCustomerSetRequestParam parameters) {
        Quote quote = quote(parameters.getSessionId(), parameters.getQuoteId(), parameters.getStore());
        ShoppingCartCustomerEntity customer = parameters.getCustomerData();
        String mode = customer == null ? null : customer.getMode();
        if (!Arrays.asList("guest", "register", "customer").contains(mode)) {
            throw fault(1045, "Customer's mode is unknown");
        }
        if (mode.equals("customer") && customer.getCustomerId() == null) {
            throw fault(1042, "The customer's identifier is not valid or customer is not existed");
        }
        if (!mode.equals("customer") && missing(customer.getEmail(), customer.getFirstname(), customer.getLastname())) {
            throw fault(1044, "Customer data is not valid.");
        }
        quote.customer = customer;
        System.out.println("quote " + parameters.getQuoteId() + ": customer " + mode + " "
            + (mode.equals("customer") ? customer.getCustomerId() : customer.getEmail()));
        ShoppingCartCustomerSetResponseParam response = new ShoppingCartCustomerSetResponseParam();
        response.setResult(true);
        return response;
    }

    public ShoppingCartCustomerAddressesResponseParam shoppingCartCustomerAddresses(ShoppingCartCustomerAddressesRequestParam parameters) {
        Quote quote = quote(parameters.getSessionId(), parameters.getQuoteId(), parameters.getStore());
        List<ShoppingCartCustomerAddressEntity> addresses = parameters.getCustomerAddressData() == null
            ? null : parameters.getCustomerAddressData().getComplexObjectArray();
        if (addresses == null || addresses.isEmpty()) {
            throw fault(1051, "Customer address data is empty.");
        }
        for (ShoppingCartCustomerAddressEntity address : addresses) {
            if (!Arrays.asList("billing", "shipping").contains(address.getMode()) || missing(address.getFirstname(),
                address.getLastname(), address.getStreet(), address.getCity(), address.getCountryId(), address.getTelephone())) {
                throw fault(1052, "Customer's address data is not valid.");
            }
        }
        for (ShoppingCartCustomerAddressEntity address : addresses) {
            if (address.getMode().equals("billing")) {
                quote.billing = address;
            } else {
                quote.shipping = address;
            }
            System.out.println("quote " + parameters.getQuoteId() + ": " + address.getMode() + " address " + address.getFirstname()
                + " " + address.getLastname() + ", " + address.getStreet() + ", " + address.getCity() + ", " + address.getCountryId());
        }
        ShoppingCartCustomerAddressesResponseParam response = new ShoppingCartCustomerAddressesResponseParam();
        response.setResult(true);
        return response;
    }

    public ShoppingCartPaymentMethodResponseParam shoppingCartPaymentMethod(ShoppingCartPaymentMethodRequestParam parameters) {
        Quote quote = quote(parameters.getSessionId(), parameters.getQuoteId(), parameters.getStore());
        String method = parameters.getPaymentData() == null ? null : parameters.getPaymentData().getMethod();
        if (missing(method)) {
            throw fault(1071, "Payment method data is empty.");
        }
        if (quote.billing == null) {
            throw fault(1072, "Customer's billing address is not set. Required for payment method data.");
        }
        if (quote.shipping == null) {
            throw fault(1073, "Customer's shipping address is not set. Required for payment method data.");
        }
        // This stub accepts only these two methods, while Magento allows whichever payment methods
        // are active for the store.
        if (!Arrays.asList("checkmo", "purchaseorder").contains(method)) {
            throw fault(1074, "Payment method is not allowed");
        }
        quote.paymentMethod = method;
        System.out.println("quote " + parameters.getQuoteId() + ": payment method " + method);
        ShoppingCartPaymentMethodResponseParam response = new ShoppingCartPaymentMethodResponseParam();
        response.setResult(true);
        return response;
    }
}
