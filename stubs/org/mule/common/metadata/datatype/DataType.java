/* Stand-in for the Mule host API. */
package org.mule.common.metadata.datatype;

public enum DataType {
    /**
     * Only two values in this stub; the Mule enum has more, such as STRING and NUMBER.
     */
    BOOLEAN, POJO
}
