// Stand-in of the host server that loads this module; not rebuilt. Records each customer's add-on
// status in the agent rows that MEAgentHandler reads. An add-on that a test puts in the host state
// "refusedAddOns" has its status change refused.
package com.me.devicemanagement.framework.addons;

import com.adventnet.persistence.Row;
import com.me.devicemanagement.framework.server.util.HostState;

import org.json.JSONObject;

public class AddOnHandler {
    private static final AddOnHandler INSTANCE = new AddOnHandler();

    public static AddOnHandler getInstance() {
        return INSTANCE;
    }

    public boolean enableOrDisableAddOns(JSONObject addonDetails) {
        if (HostState.of("refusedAddOns").containsKey(addonDetails.getString("add_on_name"))) {
            return false;
        }
        HostState.of("addonStatus").put(addonDetails.getString("add_on_name"), addonDetails.getInt("status"));
        return true;
    }

    public void updateAddOnStatusForCustomers(JSONObject addonDetails) {
        String addonName = addonDetails.getString("add_on_name");
        long customerId = addonDetails.getLong("customer_id");
        Row agentRow = new Row("MeApplicationAgent");
        agentRow.set("APPLICATION_AGENT_NAME", addonName);
        agentRow.set("TENANT_REF_ID", customerId);
        agentRow.set("STATUS", addonDetails.getInt("status"));
        HostState.of("MeApplicationAgent").put(addonName + "|" + customerId, agentRow);
    }
}
