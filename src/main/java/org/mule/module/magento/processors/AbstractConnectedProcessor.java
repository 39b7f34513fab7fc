package org.mule.module.magento.processors;

import java.lang.reflect.Type;

import org.mule.api.MuleContext;
import org.mule.api.MuleEvent;
import org.mule.api.MuleException;
import org.mule.api.config.ConfigurationException;
import org.mule.api.lifecycle.InitialisationException;
import org.mule.api.processor.MessageProcessor;
import org.mule.api.registry.RegistrationException;

/**
 * Base of the connector's message processors: finds the connection manager, resolves parameters
 * against the event and turns any failure of an operation into a MuleException.
 */
public abstract class AbstractConnectedProcessor implements MessageProcessor {

    private final String operationName;
    private MuleContext muleContext;

    public AbstractConnectedProcessor(String operationName) {
        this.operationName = operationName;
    }

    public abstract MuleEvent doProcess(MuleEvent event) throws Exception;

    public MuleEvent process(MuleEvent event) throws MuleException {
        try {
            return doProcess(event);
        } catch (Exception e) {
            // Every exception is wrapped, including MuleExceptions and SOAP faults. The cause is
            // kept so a caller can unwrap Magento's fault. Example message: "Failed to invoke
            // setShoppingCartCustomer: Access denied."
            throw new MuleException("Failed to invoke " + operationName + ": " + e.getMessage(), e);
        }
    }

    /**
     * The registered object of the given class; when there is none, a new one, registered, if
     * autoCreate is true.
     */
    protected Object findOrCreate(Class<?> moduleClass, boolean autoCreate, MuleEvent event)
        throws IllegalAccessException, InstantiationException, ConfigurationException, RegistrationException
    {
        // muleContext must be set before this call, or this line throws NullPointerException.
        Object module = muleContext.lookupObject(moduleClass);
        if (module == null) {
            if (!autoCreate) {
                throw new ConfigurationException("Cannot find object of class " + moduleClass.getName());
            }
            // This needs a public no-argument constructor. The new object is registered under the
            // class's full name, so the next lookup finds it and no second one is created.
            module = moduleClass.newInstance();
            muleContext.registerObject(moduleClass.getName(), module);
        }
        return module;
    }

    /**
     * Evaluates an #[...] expression against the event, then converts the value to the expected
     * type: int or Integer from a number or a numeric string, String from any value; anything else
     * is returned as it is.
     */
    protected Object evaluateAndTransform(MuleContext muleContext, MuleEvent event, Type expectedType, String expectedMimeType, Object source) {
        // Evaluation uses the muleContext passed in, not the field.
        Object value = source;
        // Only strings starting with "#[" are evaluated. Any other string, such as "5", is taken
        // as a literal and then converted.
        if (source instanceof String && ((String) source).startsWith("#[")) {
            value = muleContext.evaluate((String) source, event);
        }
        // A null value skips conversion, so an int or Integer parameter can come back null.
        if (value == null) {
            return null;
        }
        if (expectedType == int.class || expectedType == Integer.class) {
            // For example, "2" and " 2 " both give 2, and 2.9 gives 2 because intValue truncates.
            // A non-numeric string throws NumberFormatException, which process wraps.
            return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString().trim());
        }
        if (expectedType == String.class) {
            return value.toString();
        }
        return value;
    }

    public MuleContext getMuleContext() {
        return muleContext;
    }

    public void setMuleContext(MuleContext muleContext) {
        this.muleContext = muleContext;
    }

    public void initialise() throws InitialisationException {
    }

    public void start() throws MuleException {
    }

    public void stop() throws MuleException {
    }

    public void dispose() {
    }
}
