// Stand-in of the host's EDR core; not rebuilt. Records the agent version of the EDR conf.
package com.me.edr.core.service;

import com.me.devicemanagement.framework.server.util.HostState;
import com.me.edr.core.util.EDRConfHandler;

import java.util.Objects;

public class EDRServiceUtil {
    private static final EDRServiceUtil INSTANCE = new EDRServiceUtil();

    public static EDRServiceUtil getInstance() {
        return INSTANCE;
    }

    /** True when the agent version in the EDR conf differs from the recorded one, which it then records. */
    public Boolean generateDefaultFiles() {
        Object confVersion = EDRConfHandler.getInstance().getFromConf("componentVersion", null);
        boolean changed = !Objects.equals(confVersion, getWindowsComponentVersionFromDB());
        HostState.of("EDRComponent").put("componentVersion", confVersion);
        return changed;
    }

    public String getWindowsComponentVersionFromDB() {
        return (String) HostState.of("EDRComponent").get("componentVersion");
    }
}
