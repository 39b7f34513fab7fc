/* Stand-in for the Mule host API. */
package org.mule.common;

public enum FailureType {
    /**
     * Only value in this stub; the Mule enum has several failure types.
     */
    UNSPECIFIED
}
