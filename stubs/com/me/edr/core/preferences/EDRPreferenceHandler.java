// Stand-in of the host's EDR core; not rebuilt. Records each customer's default policy.
package com.me.edr.core.preferences;

import com.me.devicemanagement.framework.server.util.HostState;

import java.util.Map;

public class EDRPreferenceHandler {
    private static final EDRPreferenceHandler INSTANCE = new EDRPreferenceHandler();

    public static EDRPreferenceHandler getInstance() {
        return INSTANCE;
    }

    public void populateDefaultPolicy(Long customerId, Map<String, Boolean> enabledStatus) {
        HostState.of("defaultPolicy").put(customerId, enabledStatus);
    }
}
