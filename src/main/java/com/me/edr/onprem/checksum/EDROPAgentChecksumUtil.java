/*
 * Computes a file's SHA-256 checksum and a SHA-256 of its slash-normalised URL, then inserts or
 * updates one EDRChecksumValues row holding both. A non-null checksumId updates that row, while
 * null inserts a new one. When the file checksum comes back as "--", nothing is written and an
 * empty data object is returned. A single instance is created lazily, and the private constructor
 * allows no other instances.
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
import com.adventnet.persistence.WritableDataObject;
import com.me.devicemanagement.framework.server.util.ChecksumProvider;
import com.me.devicemanagement.framework.server.util.DCMetaDataUtil;
import com.me.devicemanagement.framework.server.util.SyMUtil;
import com.me.edr.core.util.EDRLogger;

import java.io.File;
import java.util.logging.Level;

public class EDROPAgentChecksumUtil {
    public static final String CHECKSUM_SHA256 = "sha256";

    private EDROPAgentChecksumUtil() {
    }

    private static EDROPAgentChecksumUtil edrAgentChecksumUtil = null;

    public static EDROPAgentChecksumUtil getInstance() {
        if (edrAgentChecksumUtil == null) {
            edrAgentChecksumUtil = new EDROPAgentChecksumUtil();
        }

        return edrAgentChecksumUtil;
    }

    public DataObject addOrUpdateSHA256CheckSumValues(Long checksumId, String downloadURL, String storePath) throws Exception {

        EDRLogger.COMMON_LOGGER.log(Level.INFO, "In addOrUpdateSHA256CheckSumValues(): checksumID: {0}, downloadURL: {1}, storePath: {2}",
                new Object[] { checksumId, downloadURL, storePath });

        // The file is hashed using the URL as given, before backslashes are replaced.
        String checksumValue = getSHA256ChecksumFromFile(storePath, downloadURL);

        String sanitizedDownloadURL = downloadURL.replace('\\', '/');

        // The URL is normalised first, so paths that differ only in slash direction produce the
        // same URL checksum.
        String downloadURLChecksum = ChecksumProvider.getInstance().GetSHA256hashFromString(sanitizedDownloadURL);

        // Callers read CHECKSUM_VALUE from the returned object, so the empty object from the "--"
        // case has no row for them to read.
        return checksumValue.equals("--") ? new WritableDataObject() : addOrUpdateDB(checksumId, sanitizedDownloadURL, checksumValue, downloadURLChecksum);

    }

    private String getSHA256ChecksumFromFile(String storePath, String downloadURL) throws Exception {
        String agentFilePath = DCMetaDataUtil.getInstance().getClientDataParentDir() + File.separator + downloadURL;
        // A non-null storePath always wins. Only a null storePath builds the path as client data
        // dir plus downloadURL, for example "<clientData>/agent/x.zip".
        String fullFilePath = (storePath != null) ? storePath : agentFilePath;

        return ChecksumProvider.getInstance().GetSHA256HashFromFile(fullFilePath, true);
    }

    private DataObject addOrUpdateDB(Long checksumId, String sanitizedDownloadURL, String checksumValue, String downloadURLChecksum) throws DataAccessException {
        DataObject checksumDO = SyMUtil.getPersistence().constructDataObject();
        Row checksumTableRow;

        // The length check runs after the file is already hashed but before any database access. A
        // 255-character URL throws IllegalArgumentException, while 254 passes.
        if (sanitizedDownloadURL.length() > 254) {
            throw new IllegalArgumentException("downloadURL Length Greater than 254 characters");
        }

        if (checksumId != null) {
            final SelectQuery sq = getChecksumSQ(getChecksumCriteria(checksumId));
            // The row is read again by id so that the update is applied to the stored row rather
            // than to a new one.
            checksumDO = SyMUtil.getPersistenceLite().get(sq);

            // A null criteria takes the first EDRChecksumValues row, which is the one matched by
            // id.
            checksumTableRow = checksumDO.getRow("EDRChecksumValues", (Criteria) null);

            checksumTableRow = getChecksumRow(checksumTableRow, checksumValue, sanitizedDownloadURL, downloadURLChecksum);

            checksumDO.updateRow(checksumTableRow);
            checksumDO = SyMUtil.getPersistence().update(checksumDO);
        } else {
            // A new row is used only when no id was supplied, and the object from
            // constructDataObject receives it.
            checksumTableRow = getChecksumRow(null, checksumValue, sanitizedDownloadURL, downloadURLChecksum);
            checksumDO.addRow(checksumTableRow);
            checksumDO = SyMUtil.getPersistence().add(checksumDO);
        }

        return checksumDO;
    }

    private Row getChecksumRow(Row currentChecksumTableRow, String checksumVal, String sanitizedDownloadURL, String downloadURLChecksum) {
        // Reusing the stored row keeps its CHECKSUM_ID, so the update replaces that row's values
        // instead of adding a row.
        Row checksumTableRow = (currentChecksumTableRow != null) ? currentChecksumTableRow : new Row("EDRChecksumValues");

        checksumTableRow.set("CHECKSUM_VALUE", checksumVal);

        checksumTableRow.set("DOWNLOAD_URL", sanitizedDownloadURL);

        checksumTableRow.set("DOWNLOAD_URL_CHECKSUM", downloadURLChecksum);

        checksumTableRow.set("CHECKSUM_TYPE", 1);

        return checksumTableRow;
    }

    private SelectQuery getChecksumSQ(final Criteria checksumCriteria) {

        final SelectQuery query = new SelectQueryImpl(new Table("EDRChecksumValues"));

        query.setCriteria(checksumCriteria);

        query.addSelectColumn(new Column("EDRChecksumValues", "*"));

        return query;

    }

    private Criteria getChecksumCriteria(final Long checksumId) {
        return new Criteria(Column.getColumn("EDRChecksumValues", "CHECKSUM_ID"), checksumId, 0);
    }

}
