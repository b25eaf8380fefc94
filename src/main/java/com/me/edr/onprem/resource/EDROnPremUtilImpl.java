/*
 * Supplies the on-premises answers for the EDR utility interface. Some methods hand work to
 * on-prem helpers: the event data handler, EDRUtil, the conf handler, the download manager and the
 * server URL API. Others return fixed values: true for selective enable, false for storing
 * suppressed alerts, null for the METrack data and empty maps for the cloud AV policy. The class
 * keeps no state of its own.
 */
package com.me.edr.onprem.resource;

import com.me.devicemanagement.framework.server.customgroup.CustomGroupUtil;
import com.me.devicemanagement.framework.server.downloadmgr.DownloadManager;
import com.me.devicemanagement.framework.server.downloadmgr.DownloadStatus;
import com.me.devicemanagement.framework.server.downloadmgr.SSLValidationType;
import com.me.devicemanagement.framework.server.factory.ApiFactoryProvider;
import com.me.edr.core.listeners.EDRCGListener;
import com.me.edr.core.util.EDRConfHandler;
import com.me.edr.core.util.EDRLogger;
import com.me.edr.framework.EDRUtilInterface;
import com.me.edr.onprem.eventdata.EDROnPremEventDataHandler;
import com.me.edr.onprem.util.EDRUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONObject;

public class EDROnPremUtilImpl implements EDRUtilInterface {

    @Override
    public void addEventDataToLog(JSONArray eventDataArray, Float version) {
        // Concatenation turns the Float into its decimal text, and a null version becomes the text
        // "null".
        EDROnPremEventDataHandler.getInstance().processEventData(eventDataArray, version+"");
    }

    @Override
    public void addToZLogData(String loggerMsg, Object[] loggerObjArr) {

    }

    @Override
    public JSONObject getEnvSpecificMETrack(){
        return null;
    }

    @Override
    public void registerEnvSpecificListeners() {
        // Each call hands a fresh EDRCGListener to CustomGroupUtil.
        CustomGroupUtil.addCustomGroupListener(new EDRCGListener());
        EDRLogger.COMMON_LOGGER.log(Level.INFO, "[EDROnPremUtilImpl] Completed Registration of OnPrem Listeners");
    }

    @Override
    public boolean isSelectiveEnableActivated() {
        return true;
    }

    @Override
    public boolean isEDRTasksAllowed() {
        return EDRUtil.getInstance().isEDRTasksAllowed();
    }

    @Override
    public boolean storeSuppressedAlerts() {
        return false;
    }

    @Override
    public void collectFeatureData() {
        EDROnPremEventDataHandler.getInstance().collectFeatureData();
    }

    @Override
    public Map<String, String> getCloudAVPolicyDetialsMap() {
        // A new empty map each call, so callers find no cloud AV policy entries here.
        return new HashMap<>();
    }

    @Override
    public Map<String, String> getCloudAVPolicyKeys() {
        return new HashMap<>();
    }

    @Override
    public Long getARWGraceExpiry() {
        try {
            // The expiry is read from the installation details JSON held by EDRUtil.
            JSONObject edrPatchDetailsJSON = EDRUtil.getInstance().getEDRInstallationDetailsJSON();
            // optString with a null default gives null when the key is absent, so a missing key
            // and an empty value both end in null below.
            String expDateStr = edrPatchDetailsJSON.optString("arwGraceExpiryDate", null);
            if(expDateStr == null || expDateStr.isEmpty()) {
                return null;
            }
            return EDRUtil.getInstance().convertStrDateToLong(expDateStr);
        } catch (Exception exception) {
            EDRLogger.COMMON_LOGGER.log(Level.SEVERE, "Exception in Parsing EDR Patch Details");
        }
        return null;
    }

    @Override
    public String getEDRAgentVersionFromConf() {
        // Returns "" when the conf has no componentVersion; the cast assumes the stored value is a
        // String.
        return (String) EDRConfHandler.getInstance().getFromConf("componentVersion", "");
    }

    @Override
    public String getServerURL() {
        return ApiFactoryProvider.getUtilAccessAPI().getServerURL();
    }

    @Override
    public DownloadStatus downloadSHA256FileWithCheckSumValidation(String sourceFile, String destinationFile, String checkSum, Properties formData, Properties headers, SSLValidationType... validationTypes) {
        return DownloadManager.getInstance().downloadSHA256FileWithCheckSumValidation(sourceFile, destinationFile, checkSum, formData, headers, validationTypes);
    }
}
