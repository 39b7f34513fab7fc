/* Stand-in for the Mule host API. */
package org.mule.common.metadata;

/**
 * Describes a type to tooling; toString gives its readable form.
 */
public interface MetaDataModel {
}
