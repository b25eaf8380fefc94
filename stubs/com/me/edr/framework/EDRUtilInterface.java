// Stand-in of the host's EDR framework; not rebuilt. The environment's util contract.
package com.me.edr.framework;

import com.me.devicemanagement.framework.server.downloadmgr.DownloadStatus;
import com.me.devicemanagement.framework.server.downloadmgr.SSLValidationType;

import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

public interface EDRUtilInterface {
    void addEventDataToLog(JSONArray eventDataArray, Float version);

    void addToZLogData(String loggerMsg, Object[] loggerObjArr);

    JSONObject getEnvSpecificMETrack();

    void registerEnvSpecificListeners();

    boolean isSelectiveEnableActivated();

    boolean isEDRTasksAllowed();

    boolean storeSuppressedAlerts();

    void collectFeatureData();

    Map<String, String> getCloudAVPolicyDetialsMap();

    Map<String, String> getCloudAVPolicyKeys();

    Long getARWGraceExpiry();

    String getEDRAgentVersionFromConf();

    String getServerURL();

    DownloadStatus downloadSHA256FileWithCheckSumValidation(String sourceFile, String destinationFile, String checkSum,
            Properties formData, Properties headers, SSLValidationType... validationTypes);
}
