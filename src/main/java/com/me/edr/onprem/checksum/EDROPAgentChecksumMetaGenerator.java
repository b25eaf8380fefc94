/*
 * Computes SHA-256 checksums for the EDR component zip and the 32-bit and 64-bit standalone zips
 * in the agent folder under the web app parent directory. Each checksum is stored or refreshed in
 * the EDRChecksumValues table through EDROPAgentChecksumUtil. The component version and checksums
 * are then written as JSON to the meta file path, and EDRMetaDataGenerator registers that file as
 * EDRComponentMeta for the customer. Control runs from generateEDRAgentChecksumFiles through
 * getAgentChecksumValues, one lookup per zip, and then generateEDRChecksumJSON.
 */
package com.me.edr.onprem.checksum;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.me.devicemanagement.framework.server.factory.ApiFactoryProvider;
import com.me.devicemanagement.framework.server.util.SyMUtil;
import com.me.edr.core.checksum.EDRCoreChecksumMetaUtil;
import com.me.edr.core.service.EDRServiceUtil;
import com.me.edr.core.util.EDRLogger;
import com.me.edr.framework.metadata.EDRMetaDataGenerator;
import com.me.edr.framework.metadata.EDRMetaDataUtil;

import java.io.File;
import java.util.logging.Level;

import org.json.JSONObject;

public class EDROPAgentChecksumMetaGenerator extends EDRCoreChecksumMetaUtil {
    private static EDROPAgentChecksumMetaGenerator instance = null;

    public static EDROPAgentChecksumMetaGenerator getInstance() {
        if (instance == null) {
            instance = new EDROPAgentChecksumMetaGenerator();
        }

        return instance;
    }

    /**
     * Errors are logged and not rethrown, so the caller's post-enable steps go on even when no
     * meta file is written.
     */
    public void generateEDRAgentChecksumFiles(Long customerId) {
        try {
            EDROPAgentChecksumBean agentChecksumBean = getAgentChecksumValues();
            generateEDRChecksumJSON(agentChecksumBean, customerId);
        } catch (Exception exp) {
            EDRLogger.COMPONENT_REGISTRATION.log(Level.SEVERE, "Exception occurred while generating EDRChecksumMetaJSON", exp);
        }
    }

    private EDROPAgentChecksumBean getAgentChecksumValues() {

        String componentVersion = EDRServiceUtil.getInstance().getWindowsComponentVersionFromDB();

        // Each zip is handled separately, so one failing file gives a null entry while the others
        // still get checksums.
        String edrComponentChecksum = getOrGenerateEDRAgentChecksum(getEDRComponentUrl());

        String standalone32Checksum = getOrGenerateEDRAgentChecksum(getStandAlone32Url());

        String standalone64Checksum = getOrGenerateEDRAgentChecksum(getStandAlone64Url());

        return getEDRAgentChecksumBean(componentVersion, edrComponentChecksum, standalone32Checksum, standalone64Checksum);

    }

    private String getOrGenerateEDRAgentChecksum(String downloadUrl) {
        try {
            // Looks up an existing row by URL so that the utility updates it. When no row is
            // found, checksumId stays null and a new row is inserted.
            final DataObject DO = getChecksumDO(downloadUrl);
            Long checksumId = null;
            if (!DO.isEmpty()) {
                Row checkSumRow = DO.getRow("EDRChecksumValues");
                checksumId = (Long) checkSumRow.get("CHECKSUM_ID");
            }

            // The full path is passed as both URL and store path, so the file is hashed at that
            // path and not under the client data directory.
            DataObject checkSumDo = EDROPAgentChecksumUtil.getInstance().addOrUpdateSHA256CheckSumValues(checksumId, downloadUrl, downloadUrl);

            Row checkSumRow = checkSumDo.getRow("EDRChecksumValues");
            return (String) checkSumRow.get("CHECKSUM_VALUE");
        } catch (Exception e) {
            EDRLogger.COMPONENT_REGISTRATION.log(Level.SEVERE, "Exception occurred while generating Agent Checksum ", e);
        }

        return null;
    }

    private DataObject getChecksumDO(final String downloadURL) throws DataAccessException {
        // Backslashes become slashes to match how the utility stores URLs; for example,
        // "C:\app\agent\edrComponent.zip" is looked up as "C:/app/agent/edrComponent.zip".
        String newDownloadURL = downloadURL.replace('\\', '/');
        return SyMUtil.getPersistenceLite().get(getEDRCheckSumValuesSQ(newDownloadURL));

    }

    private SelectQuery getEDRCheckSumValuesSQ(final String downloadURL) {

        final SelectQuery query = new SelectQueryImpl(new Table("EDRChecksumValues"));

        query.setCriteria(getEDRChecksumValuesCri(downloadURL));

        query.addSelectColumn(new Column("EDRChecksumValues", "*"));

        return query;

    }

    private Criteria getEDRChecksumValuesCri(final String downloadURL) {

        return new Criteria(new Column("EDRChecksumValues", "DOWNLOAD_URL"), downloadURL, 0, false);

    }

    private EDROPAgentChecksumBean getEDRAgentChecksumBean(String componentVersion, String edrComponentChecksum, String edrStandalone32Checksum, String edrStandalone64Checksum) {
        EDROPAgentChecksumBean edrAgentChecksumBean = new EDROPAgentChecksumBean();
        edrAgentChecksumBean.setComponentVersion(componentVersion);
        edrAgentChecksumBean.setEdrComponentChecksum(edrComponentChecksum);
        edrAgentChecksumBean.setEdrStandalone32Checksum(edrStandalone32Checksum);
        edrAgentChecksumBean.setEdrStandalone64Checksum(edrStandalone64Checksum);

        return edrAgentChecksumBean;
    }

    private JSONObject getEDRChecksumMetaJSON(EDROPAgentChecksumBean agentChecksumBean) {

        JSONObject metaJson = new JSONObject();

        metaJson.put("component_version", agentChecksumBean.getComponentVersion());
        // With org.json, putting a null value removes the key, so a failed checksum leaves its key
        // out of the JSON.
        metaJson.put("checksum_value", agentChecksumBean.getEdrComponentChecksum());
        metaJson.put("checksum_standalone32_value", agentChecksumBean.getEdrStandalone32Checksum());
        metaJson.put("checksum_standalone64_value", agentChecksumBean.getEdrStandalone64Checksum());

        return metaJson;
    }

    private void generateEDRChecksumJSON(EDROPAgentChecksumBean agentChecksumBean, Long customerId) throws Exception {
        EDRLogger.COMPONENT_REGISTRATION.log(Level.INFO, "Generating EDR Agent Files Checksum");

        final JSONObject checkSumMetaJSON = getEDRChecksumMetaJSON(agentChecksumBean);

        // String.getBytes() with no argument encodes with the platform's default charset.
        ApiFactoryProvider.getFileAccessAPI().writeFile(getEDRChecksumMetaFullFilePath(), checkSumMetaJSON.toString().getBytes());

        // The file path from the base class's client-path method and the name "edr-meta.json" are
        // what the metadata generator records for this customer.
        EDRMetaDataGenerator.getInstance().updateAndGenerateEDRCoreMeta("EDRComponentMeta", getEDRChecksumMetaClientFilePath(), "edr-meta.json", customerId);

    }

    private String getEDRComponentUrl() {
        // Gives the full path to a file in the agent folder, such as "<webapp
        // parent>/agent/edrComponent.zip" on Unix-style separators.
        return getEDRAgentFolderPath() + File.separator + "edrComponent.zip";
    }

    private String getStandAlone32Url() {
        return getEDRAgentFolderPath() + File.separator + "Standalone32.zip";
    }

    private String getStandAlone64Url() {
        return getEDRAgentFolderPath() + File.separator + "Standalone64.zip";
    }

    private String getEDRAgentFolderPath() {
        return EDRMetaDataUtil.getInstance().getDCWebAppParentDir() + File.separator + "agent";
    }

}
