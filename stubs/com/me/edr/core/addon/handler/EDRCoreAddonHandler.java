// Stand-in of the host's EDR core; not rebuilt. Keeps each customer's local add-on status.
package com.me.edr.core.addon.handler;

import com.me.devicemanagement.framework.server.util.HostState;

import java.util.Arrays;
import java.util.List;

public class EDRCoreAddonHandler {
    private static final EDRCoreAddonHandler INSTANCE = new EDRCoreAddonHandler();

    public static EDRCoreAddonHandler getInstance() {
        return INSTANCE;
    }

    public Integer getEDRAddonStatusLocal(Long customerId) {
        return (Integer) HostState.of("EDRAddonStatus").get(customerId);
    }

    public void addOrUpdateEDRAddonStatus(Long customerId, int status) {
        HostState.of("EDRAddonStatus").put(customerId, status);
    }

    public String getAddonStatusAsString(Integer status) {
        return status != null && (status == 1 || status == 2) ? "enabled" : "disabled";
    }

    public void invokePostEnableTasks(Long customerId) {
        System.out.println("[EDR core] post-enable tasks for customer " + customerId);
    }

    public List<String> getEDRRoles() {
        return Arrays.asList("EDR_Read", "EDR_Write", "EDR_Admin");
    }
}
