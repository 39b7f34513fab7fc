/* Stand-in for the Mule host API. */
package org.mule.common.metadata;

/**
 * Stub keeps only toString; Mule's POJO model also exposes its class and data type.
 */
public class DefaultPojoMetaDataModel implements MetaDataModel {

    private final Class<?> clazz;

    public DefaultPojoMetaDataModel(Class<?> clazz) {
        this.clazz = clazz;
    }

    public String toString() {
        return "POJO " + clazz.getName();
    }
}
