// Stand-in of the host's EDR framework; not rebuilt. Gives this module's implementations, created by
// class name as the host's configuration does.
package com.me.edr.framework.factory;

import com.me.edr.core.addon.handler.EDRAddonInterface;
import com.me.edr.core.license.EDRPromoInterface;
import com.me.edr.core.util.EDRLogger;
import com.me.edr.framework.EDRUtilInterface;

import java.util.HashMap;
import java.util.Map;

public class EDRApiFactoryProvider {
    private static final Map<String, Object> IMPLEMENTATIONS = new HashMap<>();

    private static synchronized Object getImplementation(String className) {
        return IMPLEMENTATIONS.computeIfAbsent(className, name -> {
            try {
                return Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException("Cannot create " + name, exception);
            }
        });
    }

    public static EDRUtilInterface getEDRUtilAPI() {
        return (EDRUtilInterface) getImplementation("com.me.edr.onprem.resource.EDROnPremUtilImpl");
    }

    public static EDRAddonInterface getEDRAddonAPI() {
        return (EDRAddonInterface) getImplementation("com.me.edr.onprem.addon.EDROnPremAddonImpl");
    }

    public static EDRPromoInterface getEDRPromoAPI() {
        return (EDRPromoInterface) getImplementation("com.me.edr.onprem.license.EDROnPremPromoHandler");
    }

    public static EDRMalwareTrackerAPI getEDRMalwareTrackerAPI() {
        return new EDRMalwareTrackerAPI();
    }

    /** The core's own malware tracker. */
    public static class EDRMalwareTrackerAPI {
        public void startTracking() {
            EDRLogger.COMMON_LOGGER.info("[EDR core] malware tracking started");
        }
    }
}
