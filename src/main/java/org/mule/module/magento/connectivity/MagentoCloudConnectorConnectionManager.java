/*
 * Holds the username, password and address that the config sets, and builds one
 * MagentoCloudConnector from them the first time a process template runs a callback. Every later
 * callback gets that same connector and therefore the same session. getMetaData maps a key id to
 * the POJO model of one of three Magento entity classes.
 */
package org.mule.module.magento.connectivity;

import com.magento.api.ShoppingCartCustomerAddressEntity;
import com.magento.api.ShoppingCartCustomerEntity;
import com.magento.api.ShoppingCartPaymentMethodEntity;

import org.mule.api.MuleEvent;
import org.mule.api.devkit.ProcessAdapter;
import org.mule.api.devkit.ProcessTemplate;
import org.mule.api.processor.MessageProcessor;
import org.mule.common.DefaultResult;
import org.mule.common.Result;
import org.mule.common.metadata.ConnectorMetaDataEnabled;
import org.mule.common.metadata.DefaultMetaData;
import org.mule.common.metadata.DefaultPojoMetaDataModel;
import org.mule.common.metadata.MetaData;
import org.mule.common.metadata.MetaDataKey;
import org.mule.module.magento.MagentoCloudConnector;
import org.mule.security.oauth.callback.ProcessCallback;

/**
 * What the connector's config element creates: holds the connection settings and hands the
 * processors a connector, connected on first use and reused after.
 */
public class MagentoCloudConnectorConnectionManager implements ProcessAdapter<MagentoCloudConnector>, ConnectorMetaDataEnabled {

    /**
     * Matched by simple class name, so a key id of ShoppingCartPaymentMethodEntity selects the
     * third class.
     */
    private static final Class<?>[] ENTITIES = {ShoppingCartCustomerEntity.class, ShoppingCartCustomerAddressEntity.class, ShoppingCartPaymentMethodEntity.class};

    private String username;
    private String password;
    private String address;
    /**
     * Null until the first successful getConnector; setters called after that no longer affect the
     * connection.
     */
    private MagentoCloudConnector connector;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Synchronized so that concurrent first calls log in only once. The field is set only after
     * connect returns, so a failed login leaves it null and the next call tries again.
     */
    private synchronized MagentoCloudConnector getConnector() {
        if (connector == null) {
            MagentoCloudConnector connected = new MagentoCloudConnector();
            connected.connect(username, password, address);
            connector = connected;
        }
        return connector;
    }

    public <P> ProcessTemplate<P, MagentoCloudConnector> getProcessTemplate() {
        return new ProcessTemplate<P, MagentoCloudConnector>() {

            public P execute(ProcessCallback<P, MagentoCloudConnector> callback, MessageProcessor messageProcessor, MuleEvent event)
                throws Exception
            {
                // The connector is fetched on each execute, so the login happens on the first
                // event rather than when the manager is created.
                return callback.process(getConnector());
            }
        };
    }

    /**
     * The POJO metadata of the entity whose simple class name is the key's id; for any other key,
     * a success that holds no metadata.
     */
    public Result<MetaData> getMetaData(MetaDataKey key) {
        for (Class<?> entity : ENTITIES) {
            if (entity.getSimpleName().equals(key.getId())) {
                return new DefaultResult<MetaData>(new DefaultMetaData(new DefaultPojoMetaDataModel(entity)));
            }
        }
        return new DefaultResult<MetaData>(null);
    }
}
