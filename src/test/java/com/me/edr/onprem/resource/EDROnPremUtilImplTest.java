/*
 * Checks the EDR util API from EDRApiFactoryProvider against the server home. Event data must be
 * logged and counted, and the count is reset on each collection. The anti-ransomware grace expiry
 * must come from the installer details, and the agent version from conf/edr.conf. A file download
 * must be accepted or rejected by its SHA-256 value.
 */
package com.me.edr.onprem.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.me.edr.core.util.EDRParamHandler;
import com.me.edr.framework.EDRUtilInterface;
import com.me.edr.framework.factory.EDRApiFactoryProvider;
import com.me.edr.onprem.EDRTestBase;

import java.io.File;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class EDROnPremUtilImplTest extends EDRTestBase {
    private final EDRUtilInterface utilAPI = EDRApiFactoryProvider.getEDRUtilAPI();

    @Test
    public void eventDataIsLoggedAndCountedIntoFeatureData() {
        // Two events are passed, and the second is an empty object. The float version 2.5 prints
        // as "2.5" in the message.
        utilAPI.addEventDataToLog(new JSONArray().put(new JSONObject().put("eventType", "FILE_ENCRYPTED")).put(new JSONObject()), 2.5f);
        assertTrue(logged("version 2.5 : {\"eventType\":\"FILE_ENCRYPTED\"}"));

        utilAPI.collectFeatureData();
        // Both events count, including the empty one. The next collection reports 0 because
        // collecting resets the count.
        assertEquals(2, new JSONObject(EDRParamHandler.getInstance().getEDRParam("EDR_EVENT_DATA_FEATURE")).getInt("eventDataCount"));
        utilAPI.collectFeatureData();
        assertEquals(0, new JSONObject(EDRParamHandler.getInstance().getEDRParam("EDR_EVENT_DATA_FEATURE")).getInt("eventDataCount"));
    }

    @Test
    public void arwGraceExpiryComesFromTheInstallerDetails() throws Exception {
        // Before an installer-details file exists, the expiry is null.
        assertNull(utilAPI.getARWGraceExpiry());
        installDetails("{\"arwGraceExpiryDate\":\"05-Mar-2027\"}");
        // The expected milliseconds come from parsing the same date with dd-MMM-yyyy in the JVM's
        // default zone and locale.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").parse("05-Mar-2027").getTime(), (long) utilAPI.getARWGraceExpiry());
    }

    @Test
    public void agentVersionComesFromTheConf() throws Exception {
        assertEquals("1.0.0", utilAPI.getEDRAgentVersionFromConf());
        write("conf/edr.conf", "");
        // An edr.conf without componentVersion gives an empty string, not null.
        assertEquals("", utilAPI.getEDRAgentVersionFromConf());
    }

    @Test
    public void downloadIsValidatedAgainstItsSHA256() throws Exception {
        // A file: URI lets the download run without a network.
        String source = write("source/agent.zip", "agent").toURI().toString();
        String checksum = "d4f0bc5a29de06b510f9aa428f1eedba926012b591fef7a518e776a7c9bd1824";
        String destination = new File(home, "downloads/agent.zip").getPath();

        assertTrue(utilAPI.downloadSHA256FileWithCheckSumValidation(source, destination, checksum, null, null).isSuccess());
        assertEquals("agent", read("downloads/agent.zip"));
        // The checksum contains 'd', so replacing it changes the value and validation must fail,
        // even though the destination already holds the file.
        assertFalse(utilAPI.downloadSHA256FileWithCheckSumValidation(source, destination, checksum.replace('d', 'e'), null, null).isSuccess());
    }
}
