/* Stand-in for the Mule host API: a plain replacement for the runtime that hosts the processors. */
package org.mule.common.metadata;

/**
 * Describes a type to tooling; toString gives its readable form.
 */
public interface MetaDataModel {
}
