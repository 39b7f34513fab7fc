/* Stand-in for the Mule host API: a plain replacement for the runtime that hosts the processors. */
package org.mule.common.metadata;

/**
 * What an operation takes or returns; toString gives its readable form.
 */
public interface MetaData {
}
