/* Stand-in for the Mule host API. */
package org.mule.security.oauth.callback;

import java.util.List;

public interface ProcessCallback<P, O> {

    P process(O object) throws Exception;

    List<Class<? extends Exception>> getManagedExceptions();

    boolean isProtected();
}
