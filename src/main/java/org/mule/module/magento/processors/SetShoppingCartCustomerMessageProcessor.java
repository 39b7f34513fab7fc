/*
 * Runs the connector's setShoppingCartCustomer for each Mule event. The quote id, the customer
 * entity and the store id are each configured through a setter and evaluated against the event in
 * doProcess. Each value is converted to the declared type of its underscore helper field and
 * passed to the connector through the process template. The connector's result replaces the
 * message payload. The metadata methods report a single customer entity as input and boolean as
 * output, and getGenericMetaData fetches keyed metadata from the connection manager, reporting
 * problems as FAILURE results rather than exceptions.
 */
package org.mule.module.magento.processors;

import com.magento.api.ShoppingCartCustomerEntity;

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
 *  Set user to quote
 *
 */
public class SetShoppingCartCustomerMessageProcessor extends AbstractConnectedProcessor implements MessageProcessor, OperationMetaDataEnabled {

    /**
     * Raw value set from configuration; resolved per event, never at set time.
     */
    protected Object quoteId;
    /**
     * Read only through reflection to choose int as the conversion target; the value is then used
     * as an Integer.
     */
    protected int _quoteIdType;
    protected Object customer;
    /**
     * Type carrier only: its declared class tells doProcess to convert the customer value to a
     * ShoppingCartCustomerEntity.
     */
    protected ShoppingCartCustomerEntity _customerType;
    protected Object storeId;
    protected String _storeIdType;

    public SetShoppingCartCustomerMessageProcessor(String operationName) {
        super(operationName);
    }

    /**
     * Nothing is set up here; values are resolved for each event instead.
     */
    public void initialise()
        throws InitialisationException
    {
    }

    /**
     * Lifecycle methods only delegate to the superclass.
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

    public void setQuoteId(Object value) {
        this.quoteId = value;
    }

    /**
     * Stored without conversion; an unsuitable value fails later, during doProcess.
     */
    public void setCustomer(Object value) {
        this.customer = value;
    }

    public void setStoreId(Object value) {
        this.storeId = value;
    }

    public MuleEvent doProcess(final MuleEvent event)
        throws Exception
    {
        Object moduleObject = null;
        try {
            // The object must implement ProcessAdapter, as the cast below requires; otherwise a
            // ClassCastException propagates.
            moduleObject = findOrCreate(MagentoCloudConnectorConnectionManager.class, true, event);
            // The field name string and the helper field must stay in step, since getDeclaredField
            // throws NoSuchFieldException for an unknown name.
            final Integer _transformedQuoteId = ((Integer) evaluateAndTransform(getMuleContext(), event, SetShoppingCartCustomerMessageProcessor.class.getDeclaredField("_quoteIdType").getGenericType(), null, this.quoteId));
            // Converts the configured customer value to the entity type read from _customerType.
            final ShoppingCartCustomerEntity _transformedCustomer = ((ShoppingCartCustomerEntity) evaluateAndTransform(getMuleContext(), event, SetShoppingCartCustomerMessageProcessor.class.getDeclaredField("_customerType").getGenericType(), null, this.customer));
            final String _transformedStoreId = ((String) evaluateAndTransform(getMuleContext(), event, SetShoppingCartCustomerMessageProcessor.class.getDeclaredField("_storeIdType").getGenericType(), null, this.storeId));
            ProcessTemplate<Object, Object> processTemplate = ((ProcessAdapter) moduleObject).getProcessTemplate();
            // Final locals let the anonymous callback capture the converted values; the template
            // invokes process with the connector object it selects.
            Object resultPayload = processTemplate.execute(new ProcessCallback<Object, Object>() {


                public List<Class<? extends Exception>> getManagedExceptions() {
                    return null;
                }

				public boolean isProtected() {
					return false;
				}

				// Casts the supplied object to the connector and calls the operation with quote
				// id, customer and store id in that order.
				public Object process(Object object)
                    throws Exception
                {
                    return ((MagentoCloudConnector) object).setShoppingCartCustomer(_transformedQuoteId, _transformedCustomer, _transformedStoreId);
                }

            }
            , this, event);
            // The returned value overwrites the payload, and the same event continues down the
            // flow.
            event.getMessage().setPayload(resultPayload);
            return event;
        } catch (java.lang.Exception e) {
            // Exceptions, including reflection and conversion errors, are rethrown unchanged.
            throw e;
        }
    }

    public Result<MetaData> getInputMetaData() {
        // Input is one customer entity, not a list.
        return ((new DefaultResult<MetaData>(new DefaultMetaData(getPojoOrSimpleModel(ShoppingCartCustomerEntity.class)))));
    }

    public Result<MetaData> getOutputMetaData(final MetaData inputMetadata) {
        return ((new DefaultResult<MetaData>(new DefaultMetaData(getPojoOrSimpleModel(boolean.class)))));
    }

    /**
     * Uses a POJO model when the factory reports the POJO data type, otherwise a simple model for
     * that type, which is the route boolean.class takes for the output.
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
            // A null event is passed because metadata lookup runs outside any message; a manager
            // lacking ConnectorMetaDataEnabled leads to the ClassCastException catch.
            ConnectorMetaDataEnabled connector = ((ConnectorMetaDataEnabled) findOrCreate(MagentoCloudConnectorConnectionManager.class, true,null));
            try {
                Result<MetaData> metadata = connector.getMetaData(metaDataKey);
                // A failure is passed back untouched, and a success without a value becomes a
                // failure, so no successful result here carries null metadata.
                if (Result.Status.FAILURE.equals(metadata.getStatus())) {
                    return metadata;
                } else {
                    if (metadata.get()!= null) {
                        return metadata;
                    } else {
                        return ((new DefaultResult<MetaData>(null, Result.Status.FAILURE, "There was an error processing metadata at MagentoCloudConnector at setShoppingCartCustomer retrieving was successful but result is null")));
                    } 
                }
            } catch (java.lang.Exception e) {
                // Errors from the connector's lookup are wrapped into FAILURE results with the
                // message and the exception.
                return ((new DefaultResult<MetaData>(null, Result.Status.FAILURE, e.getMessage(), FailureType.UNSPECIFIED, e)));
            }
        } catch (ClassCastException cast) {
            // The failed cast has a fixed message; every other exception type produces the same
            // generic failure.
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
