// Stand-in of the host's EDR core; not rebuilt. Logs each call with its arguments.
package com.me.edr.core;

import com.me.edr.core.util.EDRLogger;
import com.me.edr.framework.EDRAgentRequestInterface;

import java.util.logging.Level;

public class EDRAgentRequestImpl implements EDRAgentRequestInterface {

    @Override
    public boolean isNSEnabled() {
        EDRLogger.COMMON_LOGGER.info("[EDR core] isNSEnabled");
        return false;
    }

    @Override
    public boolean executeApplicationNIO(Long resourceId, String applicationType, Object requestObj) {
        EDRLogger.COMMON_LOGGER.log(Level.INFO, "[EDR core] executeApplicationNIO {0} {1} {2}", new Object[] { resourceId, applicationType, requestObj });
        return true;
    }
}
