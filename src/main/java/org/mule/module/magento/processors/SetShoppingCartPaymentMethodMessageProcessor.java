/*
 * Runs the connector's setShoppingCartPaymentMethod for each Mule event. Three configured values
 * (quote id, payment method entity, store id) are kept raw by the setters. doProcess evaluates
 * them against the current event and converts each to the declared type of its underscore helper
 * field, then hands them to the connector through the process template. The connector's result
 * replaces the message payload. The metadata methods describe a single payment method entity as
 * input and boolean as output, and getGenericMetaData asks the connection manager for keyed
 * metadata, converting every error into a FAILURE result instead of an exception.
 */
package org.mule.module.magento.processors;

import com.magento.api.ShoppingCartPaymentMethodEntity;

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
 *  Set payment method to be used for the current quote
 *
 */
public class SetShoppingCartPaymentMethodMessageProcessor extends AbstractConnectedProcessor implements MessageProcessor, OperationMetaDataEnabled {

    /**
     * Unresolved configured value; doProcess evaluates it against each event.
     */
    protected Object quoteId;
    /**
     * Never given a value; reflection reads its type so the quote id is converted to int and used
     * as an Integer.
     */
    protected int _quoteIdType;
    protected Object shoppingCartPaymentMethod;
    /**
     * Helper field whose declared class sets ShoppingCartPaymentMethodEntity as the conversion
     * target for the payment method value.
     */
    protected ShoppingCartPaymentMethodEntity _shoppingCartPaymentMethodType;
    protected Object storeId;
    /**
     * Marks String as the target type for the store id.
     */
    protected String _storeIdType;

    public SetShoppingCartPaymentMethodMessageProcessor(String operationName) {
        super(operationName);
    }

    /**
     * No setup is needed, since everything is evaluated per event.
     */
    public void initialise()
        throws InitialisationException
    {
    }

    /**
     * Start, stop and dispose only forward to the superclass.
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
     * Stores the value as given; no check is made before an event is processed.
     */
    public void setShoppingCartPaymentMethod(Object value) {
        this.shoppingCartPaymentMethod = value;
    }

    public void setStoreId(Object value) {
        this.storeId = value;
    }

    public MuleEvent doProcess(final MuleEvent event)
        throws Exception
    {
        Object moduleObject = null;
        try {
            // The object returned must be a ProcessAdapter to survive the cast below; otherwise a
            // ClassCastException leaves doProcess.
            moduleObject = findOrCreate(MagentoCloudConnectorConnectionManager.class, true, event);
            // The quoted field name selects the conversion target; if it no longer matches a
            // declared field, NoSuchFieldException is thrown before the connector is called.
            final Integer _transformedQuoteId = ((Integer) evaluateAndTransform(getMuleContext(), event, SetShoppingCartPaymentMethodMessageProcessor.class.getDeclaredField("_quoteIdType").getGenericType(), null, this.quoteId));
            // Converts the configured payment method to the entity type read from
            // _shoppingCartPaymentMethodType.
            final ShoppingCartPaymentMethodEntity _transformedShoppingCartPaymentMethod = ((ShoppingCartPaymentMethodEntity) evaluateAndTransform(getMuleContext(), event, SetShoppingCartPaymentMethodMessageProcessor.class.getDeclaredField("_shoppingCartPaymentMethodType").getGenericType(), null, this.shoppingCartPaymentMethod));
            final String _transformedStoreId = ((String) evaluateAndTransform(getMuleContext(), event, SetShoppingCartPaymentMethodMessageProcessor.class.getDeclaredField("_storeIdType").getGenericType(), null, this.storeId));
            ProcessTemplate<Object, Object> processTemplate = ((ProcessAdapter) moduleObject).getProcessTemplate();
            // The converted values are final so the anonymous callback can capture them; the
            // template chooses when to run process and passes in the connector object.
            Object resultPayload = processTemplate.execute(new ProcessCallback<Object, Object>() {


                public List<Class<? extends Exception>> getManagedExceptions() {
                    return null;
                }

				public boolean isProtected() {
					return false;
				}

				// Casts the supplied object to the connector and passes quote id, payment method
				// and store id in that order.
				public Object process(Object object)
                    throws Exception
                {
                    return ((MagentoCloudConnector) object).setShoppingCartPaymentMethod(_transformedQuoteId, _transformedShoppingCartPaymentMethod, _transformedStoreId);
                }

            }
            , this, event);
            // The payload is replaced entirely by the operation's result, and the event itself is
            // returned for the next processor.
            event.getMessage().setPayload(resultPayload);
            return event;
        } catch (java.lang.Exception e) {
            // Any exception, including reflection and conversion errors, propagates unchanged.
            throw e;
        }
    }

    public Result<MetaData> getInputMetaData() {
        // Input is described as one payment method entity.
        return ((new DefaultResult<MetaData>(new DefaultMetaData(getPojoOrSimpleModel(ShoppingCartPaymentMethodEntity.class)))));
    }

    public Result<MetaData> getOutputMetaData(final MetaData inputMetadata) {
        // Output is described from boolean.class through the same model selection.
        return ((new DefaultResult<MetaData>(new DefaultMetaData(getPojoOrSimpleModel(boolean.class)))));
    }

    /**
     * Returns a POJO model when DataTypeFactory reports POJO for the class, and a simple model for
     * the reported type otherwise.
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
            // No event exists during metadata lookup, so null is passed; if the manager cannot be
            // cast to ConnectorMetaDataEnabled, the ClassCastException branch answers.
            ConnectorMetaDataEnabled connector = ((ConnectorMetaDataEnabled) findOrCreate(MagentoCloudConnectorConnectionManager.class, true,null));
            try {
                Result<MetaData> metadata = connector.getMetaData(metaDataKey);
                // A failure is returned unchanged, and a success whose value is null is replaced
                // by a failure, so a successful result from here always holds metadata.
                if (Result.Status.FAILURE.equals(metadata.getStatus())) {
                    return metadata;
                } else {
                    if (metadata.get()!= null) {
                        return metadata;
                    } else {
                        return ((new DefaultResult<MetaData>(null, Result.Status.FAILURE, "There was an error processing metadata at MagentoCloudConnector at setShoppingCartPaymentMethod retrieving was successful but result is null")));
                    } 
                }
            } catch (java.lang.Exception e) {
                // Exceptions from the connector's lookup become FAILURE results holding the
                // message and the cause.
                return ((new DefaultResult<MetaData>(null, Result.Status.FAILURE, e.getMessage(), FailureType.UNSPECIFIED, e)));
            }
        } catch (ClassCastException cast) {
            // Only the failed cast is reported with a fixed message; other exceptions each yield
            // the same failure built from the exception.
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
