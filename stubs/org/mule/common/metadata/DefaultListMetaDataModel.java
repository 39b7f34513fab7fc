/* Stand-in for the Mule host API. */
package org.mule.common.metadata;

/**
 * Stub keeps only toString; Mule's list model also exposes its element model and data type.
 */
public class DefaultListMetaDataModel implements MetaDataModel {

    private final MetaDataModel elementModel;

    public DefaultListMetaDataModel(MetaDataModel elementModel) {
        this.elementModel = elementModel;
    }

    public String toString() {
        return "LIST<" + elementModel + ">";
    }
}
