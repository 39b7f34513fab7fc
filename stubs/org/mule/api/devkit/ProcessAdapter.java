/* Stand-in for the Mule host API. */
package org.mule.api.devkit;

/**
 * A connection manager that runs callbacks against a connected connector of type O.
 */
public interface ProcessAdapter<O> {

    <P> ProcessTemplate<P, O> getProcessTemplate();
}
