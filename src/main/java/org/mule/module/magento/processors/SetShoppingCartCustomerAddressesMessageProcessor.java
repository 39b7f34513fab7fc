/*
 * Runs one connector operation for each Mule event. It resolves three configured values against
 * the event and passes them to the connector's setShoppingCartCustomerAddresses through the
 * process template. The returned value becomes the message payload. The setters store raw values,
 * and doProcess evaluates and converts them on every call, using the declared types of the
 * matching underscore fields as targets. The metadata methods describe the input as a list of
 * address entities and the output as boolean. getGenericMetaData asks the connection manager for
 * metadata by key and turns each error into a FAILURE result instead of throwing.
 */
package org.mule.module.magento.processors;

import com.magento.api.ShoppingCartCustomerAddressEntity;

import java.util.List;

import org.mule.api.MuleEvent;
import org.mule.api.MuleException;
import org.mule.api.config.ConfigurationException;
import org.mule.api.devkit.ProcessAdapter;
import org.mule.api.devkit.ProcessTemplate;
import org.mule.api.lifecycle.InitialisationException;
import org.mule.api.processor.MessageProcessor;
import org.mule.api.registry.RegistrationException;
import org.mule.common.DefaultResult;
import org.mule.common.FailureType;
import org.mule.common.Result;
import org.mule.common.metadata.ConnectorMetaDataEnabled;
import org.mule.common.metadata.DefaultListMetaDataModel;
import org.mule.common.metadata.DefaultMetaData;
import org.mule.common.metadata.DefaultPojoMetaDataModel;
import org.mule.common.metadata.DefaultSimpleMetaDataModel;
import org.mule.common.metadata.MetaData;
import org.mule.common.metadata.MetaDataKey;
import org.mule.common.metadata.MetaDataModel;
import org.mule.common.metadata.OperationMetaDataEnabled;
import org.mule.common.metadata.datatype.DataType;
import org.mule.common.metadata.datatype.DataTypeFactory;
import org.mule.module.magento.MagentoCloudConnector;
import org.mule.module.magento.connectivity.MagentoCloudConnectorConnectionManager;
import org.mule.security.oauth.callback.ProcessCallback;

/**
 *  Set addresses to current quote
 *
 */
public class SetShoppingCartCustomerAddressesMessageProcessor extends AbstractConnectedProcessor implements MessageProcessor, OperationMetaDataEnabled {

    /**
     * Raw configured value, possibly an expression, kept as given until doProcess resolves it
     * against each event.
     */
    protected Object quoteId;
    /**
     * Never assigned; only its declared type is read by reflection, so the quote id is converted
     * to int and then used boxed as an Integer.
     */
    protected int _quoteIdType;
    protected Object shoppingCartCustomerAddresses;
    /**
     * Holds no data; its generic type List<ShoppingCartCustomerAddressEntity> is read by
     * reflection, so the conversion target keeps the element type.
     */
    protected List<ShoppingCartCustomerAddressEntity> _shoppingCartCustomerAddressesType;
    protected Object storeId;
    /**
     * Type carrier only, telling doProcess to convert the store id to String.
     */
    protected String _storeIdType;

    public SetShoppingCartCustomerAddressesMessageProcessor(String operationName) {
        super(operationName);
    }

    /**
     * Nothing to prepare here, because all values are resolved per event in doProcess.
     */
    public void initialise()
        throws InitialisationException
    {
    }

    /**
     * Lifecycle calls are only forwarded to the superclass.
     */
    public void start()
        throws MuleException
    {
        super.start();
    }

    public void stop()
        throws MuleException
    {
        super.stop();
    }

    public void dispose() {
        super.dispose();
    }

    /**
     * Setters do no conversion or checking; a bad value surfaces only when an event is processed.
     */
    public void setQuoteId(Object value) {
        this.quoteId = value;
    }

    public void setShoppingCartCustomerAddresses(Object value) {
        this.shoppingCartCustomerAddresses = value;
    }

    public void setStoreId(Object value) {
        this.storeId = value;
    }

    public MuleEvent doProcess(final MuleEvent event)
        throws Exception
    {
        Object moduleObject = null;
        try {
            // The result must be a ProcessAdapter for the cast below, or a ClassCastException
            // leaves this method.
            moduleObject = findOrCreate(MagentoCloudConnectorConnectionManager.class, true, event);
            // The target type comes from the helper field's declared type, so the string must
            // match the field name exactly; a rename makes getDeclaredField throw
            // NoSuchFieldException.
            final Integer _transformedQuoteId = ((Integer) evaluateAndTransform(getMuleContext(), event, SetShoppingCartCustomerAddressesMessageProcessor.class.getDeclaredField("_quoteIdType").getGenericType(), null, this.quoteId));
            // getGenericType keeps the List element type, so the transformer can aim at a list of
            // address entities rather than a raw List.
            final List<ShoppingCartCustomerAddressEntity> _transformedShoppingCartCustomerAddresses = ((List<ShoppingCartCustomerAddressEntity> ) evaluateAndTransform(getMuleContext(), event, SetShoppingCartCustomerAddressesMessageProcessor.class.getDeclaredField("_shoppingCartCustomerAddressesType").getGenericType(), null, this.shoppingCartCustomerAddresses));
            final String _transformedStoreId = ((String) evaluateAndTransform(getMuleContext(), event, SetShoppingCartCustomerAddressesMessageProcessor.class.getDeclaredField("_storeIdType").getGenericType(), null, this.storeId));
            ProcessTemplate<Object, Object> processTemplate = ((ProcessAdapter) moduleObject).getProcessTemplate();
            // The converted values are final locals so the anonymous callback can capture them;
            // the template decides when process runs and which connector object it receives.
            Object resultPayload = processTemplate.execute(new ProcessCallback<Object, Object>() {


                public List<Class<? extends Exception>> getManagedExceptions() {
                    return null;
                }

				public boolean isProtected() {
					return false;
				}

				// Casts the object given by the template to the connector and forwards the values
				// in quote, addresses, store order.
				public Object process(Object object)
                    throws Exception
                {
                    return ((MagentoCloudConnector) object).setShoppingCartCustomerAddresses(_transformedQuoteId, _transformedShoppingCartCustomerAddresses, _transformedStoreId);
                }

            }
            , this, event);
            // The operation's result replaces the whole payload, and the same event is returned,
            // so later processors see only that result.
            event.getMessage().setPayload(resultPayload);
            return event;
        } catch (java.lang.Exception e) {
            // Any failure, including reflection and conversion errors, is rethrown unchanged.
            throw e;
        }
    }

    public Result<MetaData> getInputMetaData() {
        // Input is a list model whose element model comes from the address entity class, matching
        // the List parameter.
        return ((new DefaultResult<MetaData>(new DefaultMetaData(new DefaultListMetaDataModel(getPojoOrSimpleModel(ShoppingCartCustomerAddressEntity.class))))));
    }

    public Result<MetaData> getOutputMetaData(final MetaData inputMetadata) {
        return ((new DefaultResult<MetaData>(new DefaultMetaData(getPojoOrSimpleModel(boolean.class)))));
    }

    /**
     * Builds a bean-style model when the factory classifies the class as POJO, and a simple model
     * carrying the data type otherwise; boolean.class for the output goes through the same test.
     */
    private MetaDataModel getPojoOrSimpleModel(final Class clazz) {
        DataType dataType = DataTypeFactory.getInstance().getDataType(clazz);
        if (DataType.POJO.equals(dataType)) {
            return new DefaultPojoMetaDataModel(clazz);
        } else {
            return new DefaultSimpleMetaDataModel(dataType);
        }
    }

    public Result<MetaData> getGenericMetaData(MetaDataKey metaDataKey) {
        try {
            // There is no event here, so null is passed; a manager that is not
            // ConnectorMetaDataEnabled ends in the ClassCastException branch.
            ConnectorMetaDataEnabled connector = ((ConnectorMetaDataEnabled) findOrCreate(MagentoCloudConnectorConnectionManager.class, true,null));
            try {
                Result<MetaData> metadata = connector.getMetaData(metaDataKey);
                // A connector failure is returned as is, while a success whose value is null is
                // turned into a failure, so this method returns a successful result only when
                // metadata is present.
                if (Result.Status.FAILURE.equals(metadata.getStatus())) {
                    return metadata;
                } else {
                    if (metadata.get()!= null) {
                        return metadata;
                    } else {
                        return ((new DefaultResult<MetaData>(null, Result.Status.FAILURE, "There was an error processing metadata at MagentoCloudConnector at setShoppingCartCustomerAddresses retrieving was successful but result is null")));
                    } 
                }
            } catch (java.lang.Exception e) {
                // Errors raised while fetching metadata become FAILURE results carrying the
                // message and the exception.
                return ((new DefaultResult<MetaData>(null, Result.Status.FAILURE, e.getMessage(), FailureType.UNSPECIFIED, e)));
            }
        } catch (ClassCastException cast) {
            // Only the failed cast gets its own message; the remaining catches all build the same
            // failure from the exception.
            return ((new DefaultResult<MetaData>(null, Result.Status.FAILURE, "There was an error getting metadata, there was no connection manager available. Maybe you're trying to use metadata from an Oauth connector")));
        } catch (ConfigurationException e) {
            return ((new DefaultResult<MetaData>(null, Result.Status.FAILURE, e.getMessage(), FailureType.UNSPECIFIED, e)));
        } catch (RegistrationException e) {
            return ((new DefaultResult<MetaData>(null, Result.Status.FAILURE, e.getMessage(), FailureType.UNSPECIFIED, e)));
        } catch (IllegalAccessException e) {
            return ((new DefaultResult<MetaData>(null, Result.Status.FAILURE, e.getMessage(), FailureType.UNSPECIFIED, e)));
        } catch (InstantiationException e) {
            return ((new DefaultResult<MetaData>(null, Result.Status.FAILURE, e.getMessage(), FailureType.UNSPECIFIED, e)));
        } catch (java.lang.Exception e) {
            return ((new DefaultResult<MetaData>(null, Result.Status.FAILURE, e.getMessage(), FailureType.UNSPECIFIED, e)));
        }
    }

}
