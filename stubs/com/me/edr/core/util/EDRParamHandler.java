// Stand-in of the host's EDR core; not rebuilt. EDR params live in memory.
package com.me.edr.core.util;

import com.me.devicemanagement.framework.server.util.HostState;

public class EDRParamHandler {
    private static final EDRParamHandler INSTANCE = new EDRParamHandler();

    public static EDRParamHandler getInstance() {
        return INSTANCE;
    }

    public String getEDRParam(String key) {
        return (String) HostState.of("EDRParams").get(key);
    }

    public void addOrUpdateEDRParams(String key, String value) {
        HostState.of("EDRParams").put(key, value);
    }
}
