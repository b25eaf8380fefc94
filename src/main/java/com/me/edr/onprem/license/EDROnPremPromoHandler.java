/*
 * Drives the on-premises promotional (early access) license for the anti-ransomware addon, keeping
 * its state in EDR parameters and in one SyM parameter, EDR_PROMO_ADDON_STATUS.
 * initiateInstallationProcess downloads an installer details JSON file, and later steps read that
 * file back from disk to pick a build-specific entry, check the licensed device count and decide
 * whether to enable the addon. EDR_PROMO_ADDON_STATUS moves to "2" when the device check passes
 * and to "3" once the promo is enabled, and "3" blocks any further activation check. Expiry runs
 * separately: checkAndStartPromoExpirationProcess records the expiry date once, and
 * updateLicenseExpiryStatus disables the addon for each listed customer once that date has passed.
 */
package com.me.edr.onprem.license;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.i18n.I18N;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.me.devicemanagement.framework.server.common.DMApplicationHandler;
import com.me.devicemanagement.framework.server.customer.CustomerInfoUtil;
import com.me.devicemanagement.framework.server.factory.ApiFactoryProvider;
import com.me.devicemanagement.framework.server.license.LicenseProvider;
import com.me.devicemanagement.framework.server.roles.handler.RoleHandlerImpl;
import com.me.devicemanagement.framework.server.util.SyMUtil;
import com.me.edr.core.addon.handler.EDRCoreAddonHandler;
import com.me.edr.core.addon.service.EDRAddonService;
import com.me.edr.core.download.EDRDownloadUtil;
import com.me.edr.core.license.EDRPromoInterface;
import com.me.edr.core.license.EDRPromoLicenseHandler;
import com.me.edr.core.license.arw.EDRARWLicenseUtil;
import com.me.edr.core.preferences.EDRPreferenceHandler;
import com.me.edr.core.registration.handler.EDRComponentRegistrationUtil;
import com.me.edr.core.util.EDRDBUtil;
import com.me.edr.core.util.EDRLogger;
import com.me.edr.core.util.EDRParamHandler;
import com.me.edr.framework.factory.EDRApiFactoryProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONObject;

public class EDROnPremPromoHandler extends EDRPromoLicenseHandler implements EDRPromoInterface {

    /**
     * Single shared instance, created lazily by getInstance; it holds no other state, since all
     * promo state lives in the parameter stores.
     */
    private static EDROnPremPromoHandler handler;
    
    public static EDROnPremPromoHandler getInstance() {
        if (handler == null) {
            handler = new EDROnPremPromoHandler();
        }
        return handler;
    }
    
    
    /**
     * Logs success and swallows any exception thrown while enabling, so callers never see a
     * failure.
     */
    public void enableEDRAddonEarlyAccess(Long customerId){
        try{
            enableEDRPromo(customerId);
            EDRLogger.COMMON_LOGGER.log(Level.INFO, "[PROMO] Promo License enabled successfully");
        } catch(Exception e) {
            EDRLogger.COMMON_LOGGER.log(Level.SEVERE, "Exception while enabling promo",e);
        }
    }

    /**
     * Acts only while Antiransomware_Promo_License is null or blank, so calls after the first
     * success do nothing. It starts the ARW grace period with arguments 30 and true, records state
     * "1" and "Enabled", and sets EDR_PROMO_ADDON_STATUS to "3", which makes
     * isDownloadCheckAvailable return false from then on.
     */
    private void enableEDRPromo(Long customerId) {
        String promoStatus = EDRParamHandler.getInstance().getEDRParam("Antiransomware_Promo_License");
        if(isParamValueNull(promoStatus)){
            EDRARWLicenseUtil.getInstance().enableARWGracePeriod(30,true);
            addPromoEDRParams();
            SyMUtil.updateSyMParameter("EDR_PROMO_ADDON_STATUS", "3");
        }
    }

    private void addPromoEDRParams() {
        EDRParamHandler.getInstance().addOrUpdateEDRParams("PROMO_LICENSE_STATE", "1");
        EDRParamHandler.getInstance().addOrUpdateEDRParams("Antiransomware_Promo_License", "Enabled");
    }
    
    /**
     * The puts run in order, so an exception partway through is logged and the keys already added
     * stay in the returned map.
     */
    public Map<String, Object> getEDRLicenseDetails(){
        HashMap edrLicenseDetails = new HashMap();
        try {
            String promoStatus = EDRParamHandler.getInstance().getEDRParam("Antiransomware_Promo_License");
            // The details are filled only when the promo is "Enabled"; otherwise the map stays empty.
            if(promoStatus != null && promoStatus.equals("Enabled")){
                edrLicenseDetails.put("isEnabled", EDRApiFactoryProvider.getEDRAddonAPI().getEDRAddonStatus(CustomerInfoUtil.getInstance().getCustomerId()) ? 1 : 0 );
                edrLicenseDetails.put("showPromoMsg",promoMsgStatus());//display promo message
                edrLicenseDetails.put("licenseExpiryDate",getPromoExpiryDate());
                edrLicenseDetails.put("promoLicenseRemainingDays",getLicensePendingDays());
                edrLicenseDetails.put("edrLicenseEdition",getLicenseType());
                edrLicenseDetails.put("edrDetails",getLicensedDevicesMap());
            }
        } catch (Exception exp) {
            EDRLogger.COMMON_LOGGER.log(Level.SEVERE, "Exception occurred in getting EDRLicense Details",exp);
        }
        return edrLicenseDetails;
    }
    
    /**
     * True when getPromoExpiryDate yields a non-blank string, which requires PROMO_EXPIRY_DATE to
     * be stored.
     */
    private boolean promoMsgStatus() {
        String expDate = getPromoExpiryDate();
        return isParamValueNotNull(expDate);
    }
    
    /**
     * Returns "" when PROMO_EXPIRY_DATE is absent; the stored value is epoch milliseconds, and a
     * non-numeric value makes Long.parseLong throw NumberFormatException.
     */
    @Override
    public String getPromoExpiryDate() {
        String expDate = "";
        String dateInLongStr = EDRParamHandler.getInstance().getEDRParam("PROMO_EXPIRY_DATE");
        if(dateInLongStr != null){
            Long dataLong = Long.parseLong(dateInLongStr);
           expDate = SyMUtil.getDate(dataLong);
        }
        return expDate;
    }
    
    /**
     * Stays 0 when no expiry date is stored, the same value an expiry less than one day away
     * produces.
     */
    @Override
    public int getLicensePendingDays() {
        int remainingDays = 0;
        String dateInLongStr = EDRParamHandler.getInstance().getEDRParam("PROMO_EXPIRY_DATE");
        if (dateInLongStr != null) {
            Long dataLong = Long.parseLong(dateInLongStr);
            Long currentDate = SyMUtil.getCurrentTime();
            // The result turns negative once the expiry time has passed; see
            // getTimeDifferenceIndays for the rounding.
            remainingDays = getTimeDifferenceIndays(dataLong, currentDate);
        }
        return remainingDays;
    }

    /**
     * Returns the localized text for key dc.es_addon.trial.
     */
    private String getLicenseType() {
        String licenseType = I18N.getMsg("dc.es_addon.trial");
        if(getPromoState()==1){
            licenseType =  I18N.getMsg("dc.es_addon.trial");
        }
        return licenseType;
    }
    
    /**
     * "purchased" is the license's managed computer count as the provider returns it, which can be
     * "unlimited"; "managed" is the number of registered components.
     */
    private Map getLicensedDevicesMap() throws Exception{
        Map licensedDeviceDetail = new HashMap();
        licensedDeviceDetail.put("purchased", LicenseProvider.getInstance().getNoOfComutersManaged());
        licensedDeviceDetail.put("managed", EDRComponentRegistrationUtil.getInstance().getRegisteredComponentsCount());
        return licensedDeviceDetail;
    }
  
    /**
     * Defaults to 3 when PROMO_LICENSE_STATE is absent; this class writes "1" when the promo is
     * enabled and "2" when it expires and the addon is disabled.
     */
    @Override
    public int getPromoState() {
        int promoState = 3;
        String stateStr = EDRParamHandler.getInstance().getEDRParam("PROMO_LICENSE_STATE");
        if(stateStr != null){
            promoState  = Integer.parseInt(stateStr);
        }
        return promoState;
    }
    
    /**
     * Converts the millisecond difference to whole days by integer division by 86,400,000, which
     * truncates toward zero, then takes the remainder modulo 365. For example, an expiry 10.5 days
     * ahead gives 10, one 1.5 days past gives -1, and one 400 days ahead gives 35.
     */
    private int getTimeDifferenceIndays(long fromTime, long toTime) {
        long difference_In_Time = fromTime - toTime;
        int difference_In_Days = (int)((difference_In_Time / (1000 * 60 * 60 * 24)) % 365);
       return difference_In_Days;
    }

    /**
     * checkAndAddPromoLicenseStatus must run first because it may set EDR_PROMO_ADDON_STATUS to
     * "2", which updateEDRAddonStatus then reads.
     */
    public void promoActivationProcess() throws Exception {
        if (isDownloadCheckAvailable()) {
            checkAndAddPromoLicenseStatus();           
            updateEDRAddonStatus();
        }
    }

    /**
     * A missing or blank status returns false, as does "3"; any other value allows the activation
     * check.
     */
    private boolean isDownloadCheckAvailable() {
        boolean status = false;
        String currentPromoStatus = SyMUtil.getSyMParameter("EDR_PROMO_ADDON_STATUS");
        if(isParamValueNotNull(currentPromoStatus) && !currentPromoStatus.equals("3")){
            status = true;
            EDRLogger.COMMON_LOGGER.log(Level.INFO, "[PROMO] Download permission available");
        }
        EDRLogger.COMMON_LOGGER.log(Level.INFO, "[PROMO] Current Promo Status ",currentPromoStatus);
        return status;
    }
    
    /**
     * Fetches the installer details file to the local path that getEDRInstallationDetailsJSON
     * reads, so it must run before any method that parses that file.
     */
    public void downloadOpInstallerJSON() {
        EDRDownloadUtil.getInstance().downloadEDROpInstallDetailsFile();
    }

    /**
     * Stores activationType and copies the "2" status only when the map has a non-blank
     * activationType. Any exception, including the reason messages thrown by
     * getActivationDetailsMap, is logged and swallowed, leaving the earlier parameters unchanged.
     */
    private void checkAndAddPromoLicenseStatus() {
        try{
            Map activationDetailsMap = getActivationDetailsMap(getEDRInstallationDetailsJSON());
            if (activationDetailsMap != null) {
                String activationType = (String) activationDetailsMap.get("activationType");
                if (isParamValueNotNull(activationType)){
                    EDRParamHandler.getInstance().addOrUpdateEDRParams("activationType", activationType);
                    SyMUtil.updateSyMParameter("EDR_PROMO_ADDON_STATUS", (String)activationDetailsMap.get("EDR_PROMO_ADDON_STATUS"));
                }
            }
        }catch(Exception exp){
            EDRLogger.COMMON_LOGGER.log(Level.SEVERE, "Exception occurred in Downloading File",exp);
        }
    }

   
   /**
    * Picks the entry for the current build and compares its devicesCount with the licensed
    * computer count, where "unlimited" counts as 0. For example, devicesCount 500 with 250
    * licensed gives a map holding that entry's activationType and status "2"; devicesCount 100
    * with 250 licensed throws "Device Count Criteria Dissatisfied". A missing build entry or a
    * failed check throws rather than returning null.
    */
   private Map getActivationDetailsMap(JSONObject edrInstallationDetailsJSON) throws Exception {
        Map installDetailsMap = null;
        String currentBuildNumber = SyMUtil.getProductProperty("buildnumber");
        String licensedComputerCountStr = LicenseProvider.getInstance().getNoOfComutersManaged();
        int licensedComputersCount = licensedComputerCountStr.equalsIgnoreCase("unlimited") ? 0 : Integer.parseInt(licensedComputerCountStr);
        JSONObject installDetailsJSON = getInstallSpecJSON(edrInstallationDetailsJSON, currentBuildNumber);
        Integer permittedDevicesCount =null;
        if (installDetailsJSON != null) {
            installDetailsMap = new HashMap();
            permittedDevicesCount = installDetailsJSON.getInt("devicesCount");
            if (permittedDevicesCount != null && permittedDevicesCount >= licensedComputersCount) {
                installDetailsMap.put("activationType", installDetailsJSON.getString("activationType"));
                installDetailsMap.put("EDR_PROMO_ADDON_STATUS", "2");
                EDRLogger.COMMON_LOGGER.log(Level.INFO, "[Promo License] Device Count Criteria Satisfied");
            } else {
                if (licensedComputerCountStr.equals("unlimited")) {
                    throw new Exception("Trial License Case - Addon Inactive");
                } else if (permittedDevicesCount == null) {
                    throw new Exception("Selective Activation Not Available - Addon Inactive");
                }
                throw new Exception("Device Count Criteria Dissatisfied - Addon Inactive");
            }
        } else {
            throw new Exception("Build Number Match Not Found - Addon Inactive");
        }
        return installDetailsMap;
    }

    /**
     * Reads the whole downloaded file as a string and parses it as one JSON object; a missing file
     * or malformed content throws to the caller.
     */
    private JSONObject getEDRInstallationDetailsJSON() throws Exception {
        String jsonObjectStr = ApiFactoryProvider.getFileAccessAPI().readFileIntoString(EDRDownloadUtil.getInstance().getLicenseJSONDownloadDestinationPath());
        JSONObject edrInstallationDetailsJSON = new JSONObject(jsonObjectStr);
        return edrInstallationDetailsJSON;
    }

    /**
     * Scans "details" in array order and returns the first entry whose buildNumber is at or below
     * the current build, so the result depends on that order. For example, with current build
     * 11200 and entries 11300, 11100, 11000 in that order, the 11100 entry is chosen. If that
     * entry has stopPromo true, null is returned without looking at later entries; non-numeric
     * build numbers make Integer.parseInt throw.
     */
    private JSONObject getInstallSpecJSON(JSONObject productJSON, String currBuildNumber) {
        int currBuildNumberInt = Integer.parseInt(currBuildNumber);
        JSONArray detailsJSON = productJSON.optJSONArray("details");
        for (int itr = 0; itr < detailsJSON.length(); itr++) {
            JSONObject buildDetailsJSON = detailsJSON.getJSONObject(itr);
            int jsonBuildNumberInt = Integer.parseInt(buildDetailsJSON.getString("buildNumber"));
            if (currBuildNumberInt >= jsonBuildNumberInt) {
                if(buildDetailsJSON.optBoolean("stopPromo")){
                    EDRLogger.COMMON_LOGGER.log(Level.INFO, "[PROMO] Promo Activation - Stopped");
                    return null;
                }
                EDRLogger.COMMON_LOGGER.log(Level.INFO, "[PROMO] Promo Activation - Available");
                return buildDetailsJSON;
            }
        }
        EDRLogger.COMMON_LOGGER.log(Level.INFO, "[PROMO] Promo Activation - Unavailable");
        return null;
    }

    /**
     * Enables the promo only when the status is "2" and activationType equals "enablePromo"
     * ignoring case; any other combination changes nothing.
     */
    private void updateEDRAddonStatus() throws DataAccessException {
        String addonEnableStatus = SyMUtil.getSyMParameter("EDR_PROMO_ADDON_STATUS");
        String activationType = EDRParamHandler.getInstance().getEDRParam("activationType");
        if (addonEnableStatus.equals("2")) {
            EDRLogger.COMMON_LOGGER.log(Level.INFO, "[PROMO] License Param Status - Enable On Start");
            if (activationType.equalsIgnoreCase("enablePromo")) {
               enableAntiRansomwarePromo();
                EDRLogger.COMMON_LOGGER.log(Level.INFO, "[PROMO] License Activation - Enable Promo");
            }
        }
    }
    
    /**
     * Marks the EDR application enabled, adds the EDR roles to the authorization table, sets
     * PROMO_LICENSE_STATE to "1" and moves the status to "3" so activation is not attempted again.
     */
    private void enableAntiRansomwarePromo() throws DataAccessException {
        DMApplicationHandler.updateDMApplicationStatus("EDR", Boolean.TRUE);
        RoleHandlerImpl.getInstance().populateRolesinAAAAuthorizedTable(EDRCoreAddonHandler.getInstance().getEDRRoles());
        EDRParamHandler.getInstance().addOrUpdateEDRParams("PROMO_LICENSE_STATE", "1");
        SyMUtil.updateSyMParameter("EDR_PROMO_ADDON_STATUS", "3");
    }

    /**
     * Acts only after EARLY_ACCESS_ENDED is "True". With 0 to 29 pending days it only logs;
     * otherwise, once the stored expiry time has passed, it sets PROMO_LICENSE_STATE to "2" and
     * disables the addon for each customer id in the list. For example, an expiry 40 days ahead
     * reaches the else branch but isPermanentDisable is false, so nothing changes; an expiry 2
     * days past gives -2 and disables the addon. With no expiry stored, pending days is 0 and only
     * the log runs.
     */
    @Override
    public void updateLicenseExpiryStatus() {
        try {
            String earlyAccessParam = EDRParamHandler.getInstance().getEDRParam("EARLY_ACCESS_ENDED");
            if (earlyAccessParam != null && earlyAccessParam.equals("True")){
                int licensePendingDays = getInstance().getLicensePendingDays();
                List customerList = CustomerInfoUtil.getInstance().getCustomerIdList();
                Iterator item = customerList.iterator();
                if (licensePendingDays >= 0 && licensePendingDays < 30) {
                    EDRLogger.COMMON_LOGGER.log(Level.INFO, "[License] Promo Expiry Msg Activated");
                } else {
                    if (isPermanentDisable()) {
                        EDRParamHandler.getInstance().addOrUpdateEDRParams("PROMO_LICENSE_STATE", "2");
                        while (item.hasNext()) {
                            Long customerId = (Long) item.next();
                            EDRAddonService.getInstance().disableEDRAddon(customerId);
                        }
                        EDRLogger.COMMON_LOGGER.log(Level.INFO, "[License] Promo License Expired");
                        EDRLogger.COMMON_LOGGER.log(Level.INFO, "[License] Promo License Status updated & addon Deactivated");
                    }
                }
            }
        } catch (Exception exp) {
            EDRLogger.COMMON_LOGGER.log(Level.SEVERE, "Exception occurred in EDRLicenseUtil", exp);
        }
    }

    /**
     * The Promo_Expiry_Handling flag is written only after updateEarlyAccessExpDate succeeds, so a
     * failed file read or date parse is logged and the whole step runs again on the next call.
     */
    @Override
    public void checkAndStartPromoExpirationProcess() {
        try {
            if (!isPromoExpiryHandlingDone() && isPromoEnded()) {
                updateEarlyAccessExpDate();
                EDRParamHandler.getInstance().addOrUpdateEDRParams("Promo_Expiry_Handling", "Completed");
                EDRParamHandler.getInstance().addOrUpdateEDRParams("EARLY_ACCESS_ENDED","True");        
            }
        } catch (Exception exp) {
            EDRLogger.COMMON_LOGGER.log(Level.SEVERE, "Exception occurred in checkAndStartPromoExpirationProcess ", exp);
        }
    }

    /**
     * Any non-empty value counts as done.
     */
    private boolean isPromoExpiryHandlingDone() {
        boolean status = false;
        String promoStatus = EDRParamHandler.getInstance().getEDRParam("Promo_Expiry_Handling");
        if(promoStatus != null && !promoStatus.isEmpty()){
            status = true;
        }
        return status;
    }

    /**
     * Reads the downloaded file on every call; a missing stopEarlyAccess key gives false.
     */
    public boolean isEarlyAccessStopped() throws Exception {
        return getEDRInstallationDetailsJSON().optBoolean("stopEarlyAccess");
    }

    /**
     * Checks the stored EARLY_ACCESS_ENDED flag first and reads the downloaded file only when the
     * flag is not "True".
     */
    private boolean isPromoEnded() throws Exception{
        boolean status = false;
        String paramVal = EDRParamHandler.getInstance().getEDRParam("EARLY_ACCESS_ENDED");
        if(isParamValueNotNull(paramVal)){
            status = paramVal.equals("True");
        }
        if(!status){
            status = isEarlyAccessStopped();
        }
        return status;
    }
    
    /**
     * optString gives "" for a missing earlyAccessExpiryDate, and parsing "" then throws, so no
     * expiry date is stored in that case.
     */
    private void updateEarlyAccessExpDate() throws Exception {
        JSONObject promoDetailsJSON = getEDRInstallationDetailsJSON();
        String expDateStr  = promoDetailsJSON.optString("earlyAccessExpiryDate");
        Long expDateLong = convertStrDateToLong(expDateStr);
        EDRParamHandler.getInstance().addOrUpdateEDRParams("PROMO_EXPIRY_DATE",expDateLong.toString());
    }
    
    /**
     * Parses with pattern dd-MMM-yyyy in the JVM default locale and time zone, giving midnight
     * local time of that day in epoch milliseconds; month abbreviations must match the default
     * locale.
     */
    private Long convertStrDateToLong(String currentDate) throws Exception {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        Date parsedDate = dateFormat.parse(currentDate);
        Long milliseconds = parsedDate.getTime();
        return milliseconds;
    }
    
    /**
     * True once Antiransomware_Promo_License holds any non-blank value, which addPromoEDRParams
     * sets to "Enabled".
     */
    @Override
    public boolean isAddonEnabledAtleastOnce() {
        boolean status = false;
        String promoStatus = EDRParamHandler.getInstance().getEDRParam("Antiransomware_Promo_License");
        status = isParamValueNotNull(promoStatus);
        return status;
    }
    
    
    /**
     * getString throws if promoExpDocLink is absent from the downloaded file.
     */
    @Override
    public String getEarlyAccessExpDocLink() throws Exception{
        JSONObject installDetailsJSON = getEDRInstallationDetailsJSON();
        return installDetailsJSON.getString("promoExpDocLink");
    } 
    
    public boolean isParamValueNotNull(String paramValue) {
        return !isParamValueNull(paramValue);
    }

    /**
     * Treats null, empty and whitespace-only strings alike as unset.
     */
    public boolean isParamValueNull(String paramValue) {
        return paramValue == null || paramValue.trim().length() == 0;
    }

    /**
     * True only when PROMO_EXPIRY_DATE is set and its millisecond value is earlier than the
     * current time.
     */
    @Override
    public boolean isPermanentDisable() {
        String expDateStr = EDRParamHandler.getInstance().getEDRParam("PROMO_EXPIRY_DATE");
        return isParamValueNotNull(expDateStr) && Long.parseLong(expDateStr) < SyMUtil.getCurrentTimeInMillis();
    }
    
    /**
     * Queries DCServerBuildHistory with a criterion on BUILD_NUMBER, counts the returned rows and
     * keeps the BUILD_TYPE of the last one read. The server counts as fresh only when exactly one
     * row comes back and its BUILD_TYPE is 1; an empty result, or two rows of any type, gives
     * false.
     */
    public boolean isFreshInstallationServer() throws Exception {
        SelectQuery selectQuery = new SelectQueryImpl(Table.getTable("DCServerBuildHistory"));
        selectQuery.addSelectColumn(Column.getColumn("DCServerBuildHistory", "*"));
        selectQuery.setCriteria(new Criteria(Column.getColumn("DCServerBuildHistory", "BUILD_NUMBER"), null, 1));
        DataObject DO = EDRDBUtil.getPersistence().get(selectQuery);
        int rowsCount =0;
        int installationType = 0;
        if(!DO.isEmpty()){
            Iterator itr = DO.getRows("DCServerBuildHistory");
            while(itr.hasNext()){
                Row row = (Row)itr.next();
                rowsCount++;
                installationType = row.getInt("BUILD_TYPE");
            }
        }
        return ((installationType == 1 && rowsCount == 1));
    }
    
    public void initiateFreshInstallationProcess() throws Exception {
        //check status flag to ensure this action is performed only once
        String serverStatus = EDRParamHandler.getInstance().getEDRParam("FRESH_SERVER_INSTALL_STATUS");
        // The flag is written only after enableAddon returns, so an exception there leaves it
        // unset and the next call tries again.
        if (serverStatus == null || serverStatus.isEmpty()) {
            Long customerID = CustomerInfoUtil.getInstance().getCustomerId();
            EDRApiFactoryProvider.getEDRAddonAPI().enableAddon(customerID,1);
            EDRParamHandler.getInstance().addOrUpdateEDRParams("FRESH_SERVER_INSTALL_STATUS", "Completed");
        }
    }


    /**
     * Skips everything when EDR tasks are not allowed or the server is SAS. After downloading the
     * details file, a server where the promo was never enabled takes the fresh-install path or
     * promoActivationProcess unless early access is stopped, while one already enabled only gets
     * the default policy. Exceptions are logged, and the completion message is logged in finally
     * on both outcomes.
     */
    @Override
    public void initiateInstallationProcess() {
        try {
            EDRLogger.COMMON_LOGGER.log(Level.INFO, "[EDRPromoLicenseHandler] Installation Process Task initiated ");
            if(EDRApiFactoryProvider.getEDRUtilAPI().isEDRTasksAllowed() && !CustomerInfoUtil.isSAS()){
                downloadOpInstallerJSON();
                if(!isAddonEnabledAtleastOnce()){
                    if(!isEarlyAccessStopped()){
                        EDRLogger.COMMON_LOGGER.log(Level.INFO, "[EDRPromoLicenseHandler] New Installation ");
                        if(isFreshInstallationServer()){
                            EDRLogger.COMMON_LOGGER.log(Level.INFO, "[EDRPromoLicenseHandler] Fresh Server Installation ");
                            initiateFreshInstallationProcess();
                        } else{
                            EDRLogger.COMMON_LOGGER.log(Level.INFO, "[EDRPromoLicenseHandler] PPM Installation ");
                            promoActivationProcess();
                        }
                    } else{
                        EDRLogger.COMMON_LOGGER.log(Level.INFO, "[EDRPromoLicenseHandler] early Access ended ");
                    }
                } else{
                    enableDefaultPolicy();
                    EDRLogger.COMMON_LOGGER.log(Level.INFO, "[EDRPromoLicenseHandler] already Installed ");
                }
            }
        } catch (Exception exp) {
            EDRLogger.COMMON_LOGGER.log(Level.SEVERE, "[EDRPromoLicenseHandler] Exception in Activation handling process ", exp);
        } finally{
            EDRLogger.COMMON_LOGGER.log(Level.INFO, "[EDRPromoLicenseHandler] Installation Process Task completed ");
        }
    }
    
    /**
     * The default policy for the current customer turns ARW on and leaves ML and BEHAVIOUR off.
     */
    private void enableDefaultPolicy(){
        Map<String,Boolean> enabledStatus = new HashMap();
        enabledStatus.put("ARW",true);
        enabledStatus.put("ML", false);
        enabledStatus.put("BEHAVIOUR", false);
        Long customerId = CustomerInfoUtil.getInstance().getCustomerId();
        EDRPreferenceHandler.getInstance().populateDefaultPolicy(customerId,enabledStatus);
    }
}
