/* Stand-in for the Mule host API. */
package org.mule.common.metadata;

import org.mule.common.Result;

public interface ConnectorMetaDataEnabled {

    Result<MetaData> getMetaData(MetaDataKey key) throws Exception;
}
