/* Stand-in for the Mule host API. */
package org.mule.common.metadata;

/**
 * Stub keeps only toString; Mule's DefaultMetaData also exposes its payload through getPayload.
 */
public class DefaultMetaData implements MetaData {

    private final MetaDataModel payload;

    public DefaultMetaData(MetaDataModel payload) {
        this.payload = payload;
    }

    public String toString() {
        return String.valueOf(payload);
    }
}
