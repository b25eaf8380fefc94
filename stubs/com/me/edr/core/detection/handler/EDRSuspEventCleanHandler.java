// Stand-in of the host's EDR core; not rebuilt.
package com.me.edr.core.detection.handler;

import com.me.edr.core.util.EDRLogger;

public class EDRSuspEventCleanHandler {
    private static final EDRSuspEventCleanHandler INSTANCE = new EDRSuspEventCleanHandler();

    public static EDRSuspEventCleanHandler getInstance() {
        return INSTANCE;
    }

    public void deleteOldAlertsAndProcessEvent() {
        EDRLogger.COMMON_LOGGER.info("[EDR core] old alerts deleted, events processed");
    }
}
