/* Stand-in for the Mule host API: a plain replacement for the runtime that hosts the processors. */
package org.mule.common.metadata.datatype;

public enum DataType {
    BOOLEAN, POJO
}
