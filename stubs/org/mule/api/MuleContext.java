/* Stand-in for the Mule host API. */
package org.mule.api;

import java.util.LinkedHashMap;
import java.util.Map;

import org.mule.api.registry.RegistrationException;

/**
 * The registry of named objects, and evaluation of #[payload] and #[flowVars.NAME] expressions.
 */
public class MuleContext {

    private final Map<String, Object> registry = new LinkedHashMap<String, Object>();

    public void registerObject(String key, Object value) {
        registry.put(key, value);
    }

    /**
     * The one registered object of the given type, or null when there is none.
     */
    public <T> T lookupObject(Class<T> type) throws RegistrationException {
        T found = null;
        for (Object value : registry.values()) {
            if (type.isInstance(value)) {
                if (found != null) {
                    throw new RegistrationException("More than one object of type " + type.getName() + " is registered");
                }
                found = type.cast(value);
            }
        }
        return found;
    }

    /**
     * Only #[payload] and #[flowVars.NAME] work in this stub, and anything else throws, unlike
     * Mule's expression language.
     */
    public Object evaluate(String expression, MuleEvent event) {
        if (expression.startsWith("#[") && expression.endsWith("]")) {
            String body = expression.substring(2, expression.length() - 1).trim();
            if (body.equals("payload")) {
                return event.getMessage().getPayload();
            }
            if (body.startsWith("flowVars.")) {
                return event.getFlowVariable(body.substring("flowVars.".length()));
            }
        }
        throw new IllegalArgumentException("Unsupported expression: " + expression);
    }
}
