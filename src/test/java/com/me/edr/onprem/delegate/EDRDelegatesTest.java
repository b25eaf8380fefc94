/*
 * Checks that the on-prem delegates pass calls through to the core. The download URL is looked up
 * by file name in conf/edr-file-download.properties. Meta and agent-request calls are seen through
 * the log lines that show their arguments.
 */
package com.me.edr.onprem.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.me.edr.onprem.EDRTestBase;
import com.me.edr.onprem.agent.EDRAgentRequestImpl;
import com.me.edr.onprem.filedownload.EDROnPremFileDownloadImpl;
import com.me.edr.onprem.meta.EDRMetaDataImpl;

import org.junit.Test;

public class EDRDelegatesTest extends EDRTestBase {

    @Test
    public void fileDownloadURLComesFromTheDownloadProperties() throws Exception {
        write("conf/edr-file-download.properties", "edrComponent.zip=https://localhost:8383/agent/edrComponent.zip\n");
        assertEquals("https://localhost:8383/agent/edrComponent.zip", new EDROnPremFileDownloadImpl().getEDRFileDownloadURL("edrComponent.zip"));
    }

    @Test
    public void callsReachTheCoreWithTheirArguments() throws Exception {
        new EDRMetaDataImpl().updateAndGenerateMasterAndCustomerMeta("EDRComponentMeta", 7L);
        // The arguments appear as a bracketed list, here the table name and the id 7.
        assertTrue(logged("updateAndGenerateMasterAndCustomerMeta [EDRComponentMeta, 7]"));

        assertTrue(new EDRAgentRequestImpl().executeApplicationNIO(11L, "EDR", "scan-request"));
        assertTrue(logged("executeApplicationNIO 11 EDR scan-request"));
    }
}
