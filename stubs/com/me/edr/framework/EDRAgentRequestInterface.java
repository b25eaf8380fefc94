// Stand-in of the host's EDR framework; not rebuilt.
package com.me.edr.framework;

public interface EDRAgentRequestInterface {
    boolean isNSEnabled() throws Exception;

    boolean executeApplicationNIO(Long resourceId, String applicationType, Object requestObj) throws Exception;
}
