/*
 * Wraps the Magento SOAP v2 port: connect builds the port, points it at the given address and logs
 * in, keeping the session id that comes back. Each cart operation then copies that session id, the
 * quote id, its entity and the store into a request object and returns the call's boolean result.
 * connect must run first, since port and sessionId are null until it does.
 */
package org.mule.module.magento;

import java.util.List;

import javax.xml.ws.BindingProvider;

import com.magento.api.LoginParam;
import com.magento.api.MageApiModelServerWsiHandlerPortType;
import com.magento.api.MagentoService;
import com.magento.api.ShoppingCartCustomerAddressEntity;
import com.magento.api.ShoppingCartCustomerAddressEntityArray;
import com.magento.api.ShoppingCartCustomerAddressesRequestParam;
import com.magento.api.ShoppingCartCustomerEntity;
import com.magento.api.ShoppingCartCustomerSetRequestParam;
import com.magento.api.ShoppingCartPaymentMethodEntity;
import com.magento.api.ShoppingCartPaymentMethodRequestParam;

/**
 * Calls the Magento SOAP API v2 with the session that connect opens. Magento's faults reach the
 * caller unchanged.
 */
public class MagentoCloudConnector {

    private MageApiModelServerWsiHandlerPortType port;
    /**
     * Set from the login result and sent in every request; nothing here renews it, so an expired
     * session surfaces as a fault from each later call.
     */
    private String sessionId;

    /**
     * Logs in to the API at address; the password is the API key.
     */
    public void connect(String username, String password, String address) {
        port = new MagentoService().getMageApiModelServerWsiHandlerPort();
        ((BindingProvider) port).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, address);
        LoginParam login = new LoginParam();
        login.setUsername(username);
        login.setApiKey(password);
        sessionId = port.login(login).getResult();
    }

    public boolean setShoppingCartCustomer(Integer quoteId, ShoppingCartCustomerEntity customer, String storeId) {
        ShoppingCartCustomerSetRequestParam request = new ShoppingCartCustomerSetRequestParam();
        request.setSessionId(sessionId);
        request.setQuoteId(quoteId);
        request.setCustomerData(customer);
        request.setStore(storeId);
        return port.shoppingCartCustomerSet(request).isResult();
    }

    public boolean setShoppingCartCustomerAddresses(Integer quoteId, List<ShoppingCartCustomerAddressEntity> addresses, String storeId) {
        ShoppingCartCustomerAddressEntityArray array = new ShoppingCartCustomerAddressEntityArray();
        // The list is copied in order into the JAXB array; a null list makes addAll throw
        // NullPointerException before any request is sent.
        array.getComplexObjectArray().addAll(addresses);
        ShoppingCartCustomerAddressesRequestParam request = new ShoppingCartCustomerAddressesRequestParam();
        request.setSessionId(sessionId);
        request.setQuoteId(quoteId);
        request.setCustomerAddressData(array);
        request.setStore(storeId);
        return port.shoppingCartCustomerAddresses(request).isResult();
    }

    public boolean setShoppingCartPaymentMethod(Integer quoteId, ShoppingCartPaymentMethodEntity paymentMethod, String storeId) {
        ShoppingCartPaymentMethodRequestParam request = new ShoppingCartPaymentMethodRequestParam();
        request.setSessionId(sessionId);
        request.setQuoteId(quoteId);
        request.setPaymentData(paymentMethod);
        request.setStore(storeId);
        return port.shoppingCartPaymentMethod(request).isResult();
    }
}
