/* Stand-in for the Mule host API. */
package org.mule.common.metadata;

import org.mule.common.Result;

public interface OperationMetaDataEnabled {

    Result<MetaData> getInputMetaData();

    Result<MetaData> getOutputMetaData(MetaData inputMetadata);

    Result<MetaData> getGenericMetaData(MetaDataKey metaDataKey);
}
