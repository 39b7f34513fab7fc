/* Stand-in for the Mule host API. */
package org.mule.common.metadata;

/**
 * What an operation takes or returns; toString gives its readable form.
 */
public interface MetaData {
}
