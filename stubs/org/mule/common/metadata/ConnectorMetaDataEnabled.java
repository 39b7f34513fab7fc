/* Stand-in for the Mule host API: a plain replacement for the runtime that hosts the processors. */
package org.mule.common.metadata;

import org.mule.common.Result;

public interface ConnectorMetaDataEnabled {

    Result<MetaData> getMetaData(MetaDataKey key) throws Exception;
}
