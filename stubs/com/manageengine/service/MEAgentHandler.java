// Stand-in of the host's agent service; not rebuilt. Reads the agent rows that AddOnHandler writes.
package com.manageengine.service;

import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.Row;
import com.me.devicemanagement.framework.server.util.HostState;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MEAgentHandler {
    private static final MEAgentHandler INSTANCE = new MEAgentHandler();

    public static MEAgentHandler getInstance() {
        return INSTANCE;
    }

    public JSONArray getMeApplicationAgents(Criteria agentCriteria, Criteria tenantCriteria) {
        JSONArray agents = new JSONArray();
        Map<String, Row> agentRows = HostState.of("MeApplicationAgent");
        for (Row row : agentRows.values()) {
            if (agentCriteria.matches(row) && tenantCriteria.matches(row)) {
                agents.put(new JSONObject().put("APPLICATION_AGENT_NAME", row.get("APPLICATION_AGENT_NAME"))
                        .put("TENANT_REF_ID", row.get("TENANT_REF_ID")).put("STATUS", row.get("STATUS")));
            }
        }
        return agents;
    }
}
