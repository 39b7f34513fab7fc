/* Stand-in for the Mule host API: a plain replacement for the runtime that hosts the processors. */
package org.mule.common.metadata;

import org.mule.common.metadata.datatype.DataType;

public class DefaultSimpleMetaDataModel implements MetaDataModel {

    private final DataType dataType;

    public DefaultSimpleMetaDataModel(DataType dataType) {
        this.dataType = dataType;
    }

    public String toString() {
        return dataType.toString();
    }
}
