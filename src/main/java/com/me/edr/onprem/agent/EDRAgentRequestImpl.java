/*
 * Forwards agent requests to an implementation loaded by class name through reflection. The loaded
 * object is created once, cached in a static field, and returned by getInstance in place of this
 * class.
 */
package com.me.edr.onprem.agent;

import com.me.edr.framework.EDRAgentRequestInterface;

public class EDRAgentRequestImpl implements EDRAgentRequestInterface {
    private static EDRAgentRequestInterface agentRequestImpl = null;

    private static final String EDR_AGENT_REQUEST_CLASS = "com.me.edr.core.EDRAgentRequestImpl";

    public static EDRAgentRequestInterface getInstance() throws Exception {
        if (agentRequestImpl == null) {
            // Class.forName throws if the named class is absent, and the cast fails if it does not
            // implement EDRAgentRequestInterface.
            agentRequestImpl = (EDRAgentRequestInterface) Class.forName(EDR_AGENT_REQUEST_CLASS).newInstance();
        }
        return agentRequestImpl;
    }

    @Override
    public boolean isNSEnabled() throws Exception {
        // Delegates to the reflectively loaded object, not to this instance.
        return getInstance().isNSEnabled();
    }

    @Override
    public boolean executeApplicationNIO(Long resourceId, String applicationType, Object requestObj) throws Exception {
        return getInstance().executeApplicationNIO(resourceId, applicationType, requestObj);
    }

}
