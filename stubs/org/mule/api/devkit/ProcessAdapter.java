/* Stand-in for the Mule host API: a plain replacement for the runtime that hosts the processors. */
package org.mule.api.devkit;

/**
 * A connection manager that runs callbacks against a connected connector of type O.
 */
public interface ProcessAdapter<O> {

    <P> ProcessTemplate<P, O> getProcessTemplate();
}
