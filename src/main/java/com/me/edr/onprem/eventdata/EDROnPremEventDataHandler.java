package com.me.edr.onprem.eventdata;

import com.me.edr.core.util.EDRLogger;
import com.me.edr.core.util.EDRParamHandler;

import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes the agents' event data to the EDR log and counts it; the count becomes feature data kept
 * as an EDR param.
 */
public class EDROnPremEventDataHandler {

    private static EDROnPremEventDataHandler eventDataHandler = null;

    private int eventDataCount = 0;

    /**
     * Creates one handler on first use and reuses it, so every caller adds to the same count.
     */
    public static EDROnPremEventDataHandler getInstance() {
        if (eventDataHandler == null) {
            eventDataHandler = new EDROnPremEventDataHandler();
        }
        return eventDataHandler;
    }

    /**
     * Each array element is logged and counted once, so an empty array adds nothing; synchronized
     * with collectFeatureData so no event is counted after a reading but before the reset.
     */
    public synchronized void processEventData(JSONArray eventDataArray, String version) {
        for (int index = 0; index < eventDataArray.length(); index++) {
            EDRLogger.COMMON_LOGGER.log(Level.INFO, "[EventData] version {0} : {1}", new Object[] { version, eventDataArray.get(index) });
            eventDataCount++;
        }
    }

    /**
     * Stores the events counted since the last collection as feature data and starts a new count.
     */
    public synchronized void collectFeatureData() {
        JSONObject featureData = new JSONObject();
        featureData.put("eventDataCount", eventDataCount);
        EDRParamHandler.getInstance().addOrUpdateEDRParams("EDR_EVENT_DATA_FEATURE", featureData.toString());
        EDRLogger.COMMON_LOGGER.log(Level.INFO, "[EventData] Feature data collected : {0}", featureData);
        // Reset only after the count is stored, so the next collection reports only events that
        // arrived after this one.
        eventDataCount = 0;
    }
}
