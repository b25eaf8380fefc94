/*
 * Runs the agent checksum meta generator over the three archives made by EDRTestBase. It then
 * reads the JSON written to webapps/edr/meta/edr-meta.json and the rows stored in
 * EDRChecksumValues. Expected values are hashed from the same strings written as archive content.
 * The tests check that a second run updates the stored rows instead of adding to them, that a
 * missing archive leaves out its key, and that an overlong archive path is refused.
 */
package com.me.edr.onprem.checksum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.me.devicemanagement.framework.server.util.SyMUtil;
import com.me.edr.onprem.EDRTestBase;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class EDROPAgentChecksumMetaGeneratorTest extends EDRTestBase {

    private static String sha256(String content) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, …) reads the digest as a positive number. %064x pads it to 64 hex digits,
        // so a digest starting with byte 0x0a gives "0a…" and not "a…".
        return String.format("%064x", new BigInteger(1, digest));
    }

    private JSONObject generate() throws Exception {
        EDROPAgentChecksumMetaGenerator.getInstance().generateEDRAgentChecksumFiles(CUSTOMER_ID);
        // Each run rewrites the meta file, so this always parses the latest result.
        return new JSONObject(read("webapps/edr/meta/edr-meta.json"));
    }

    private List<Row> checksumRows() throws Exception {
        DataObject rows = SyMUtil.getPersistenceLite().get(new SelectQueryImpl(Table.getTable("EDRChecksumValues")));
        List<Row> list = new ArrayList<>();
        // getRows returns a raw Iterator, hence the cast to Row.
        rows.getRows("EDRChecksumValues").forEachRemaining(row -> list.add((Row) row));
        return list;
    }

    @Test
    public void metaHoldsTheArchiveChecksumsAndASecondRunUpdatesTheSameRows() throws Exception {
        JSONObject meta = generate();
        assertEquals(sha256("edrComponent"), meta.getString("checksum_value"));
        assertEquals(sha256("Standalone32"), meta.getString("checksum_standalone32_value"));
        assertEquals(sha256("Standalone64"), meta.getString("checksum_standalone64_value"));

        // Only edrComponent changes; the two standalone archives keep their content.
        write("webapps/agent/edrComponent.zip", "edrComponent 2");
        assertEquals(sha256("edrComponent 2"), generate().getString("checksum_value"));
        List<Row> rows = checksumRows();
        // After two runs there are still 3 rows, not 6, so the second run updated the rows. The
        // first row keeps CHECKSUM_ID 1 but holds the new hash.
        assertEquals(3, rows.size());
        assertEquals(1L, rows.get(0).get("CHECKSUM_ID"));
        assertEquals(sha256("edrComponent 2"), rows.get(0).get("CHECKSUM_VALUE"));
    }

    @Test
    public void missingArchiveGivesNoChecksum() throws Exception {
        new File(home, "webapps/agent/Standalone32.zip").delete();
        JSONObject meta = generate();
        assertFalse(meta.has("checksum_standalone32_value"));
        assertEquals(sha256("Standalone64"), meta.getString("checksum_standalone64_value"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void pathOverTwoHundredFiftyFourCharactersIsRefused() throws Exception {
        // The relative part is 8 + 120 + 1 + 120 + 10 = 259 characters, so the absolute path under
        // the temporary home is surely longer than 254.
        String longPath = "webapps/" + "a".repeat(120) + "/" + "b".repeat(120) + "/agent.zip";
        String archive = write(longPath, "agent").getPath();
        EDROPAgentChecksumUtil.getInstance().addOrUpdateSHA256CheckSumValues(null, archive, archive);
    }
}
