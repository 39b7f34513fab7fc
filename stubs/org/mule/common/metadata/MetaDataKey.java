/* Stand-in for the Mule host API. */
package org.mule.common.metadata;

public interface MetaDataKey {

    String getId();
}
