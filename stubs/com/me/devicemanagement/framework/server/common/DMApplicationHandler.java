// Stand-in of the host server that loads this module; not rebuilt. Records application statuses.
package com.me.devicemanagement.framework.server.common;

import com.me.devicemanagement.framework.server.util.HostState;

public class DMApplicationHandler {

    public static void setDCModulesInExtn() {
        System.out.println("[host] modules refreshed");
    }

    public static void updateDMApplicationStatus(String applicationName, Boolean status) {
        HostState.of("applicationStatus").put(applicationName, status);
    }
}
