/* Stand-in for the Mule host API. */
package org.mule.common.metadata;

import org.mule.common.metadata.datatype.DataType;

/**
 * Stub keeps only toString; Mule's simple model also returns its data type through getDataType.
 */
public class DefaultSimpleMetaDataModel implements MetaDataModel {

    private final DataType dataType;

    public DefaultSimpleMetaDataModel(DataType dataType) {
        this.dataType = dataType;
    }

    public String toString() {
        return dataType.toString();
    }
}
