/* Stand-in for the Mule host API: a plain replacement for the runtime that hosts the processors. */
package org.mule.common.metadata;

public class DefaultPojoMetaDataModel implements MetaDataModel {

    private final Class<?> clazz;

    public DefaultPojoMetaDataModel(Class<?> clazz) {
        this.clazz = clazz;
    }

    public String toString() {
        return "POJO " + clazz.getName();
    }
}
