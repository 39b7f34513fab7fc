/* Stand-in for the Mule host API. */
package org.mule.common.metadata;

public class DefaultMetaDataKey implements MetaDataKey {

    private final String id;

    public DefaultMetaDataKey(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
