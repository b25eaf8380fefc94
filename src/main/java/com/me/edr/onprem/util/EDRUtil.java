/*
 * Decides whether EDR tasks may run on this server by combining the product code, the server role,
 * a plugin flag read from conf/plugin_properties.conf, the license type and whether the add-on was
 * ever enabled. It also loads the downloaded license JSON and parses day-month-year date strings
 * into epoch milliseconds. Callers reach it through a lazily created shared instance, and it keeps
 * no other state.
 */
package com.me.edr.onprem.util;

import com.me.devicemanagement.framework.server.factory.ApiFactoryProvider;
import com.me.devicemanagement.framework.server.fileaccess.FileAccessUtil;
import com.me.devicemanagement.framework.server.license.LicenseProvider;
import com.me.devicemanagement.framework.server.util.SyMUtil;
import com.me.edr.core.download.EDRDownloadUtil;
import com.me.edr.core.util.EDRLogger;
import com.me.edr.framework.factory.EDRApiFactoryProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Level;

import org.json.JSONObject;

public class EDRUtil {

    /**
     * Created on the first getInstance call and shared by later calls.
     */
    private static EDRUtil edrUtil = null;

    public static final String PRODUCT_TYPE_REGISTERED = "R";
    public static final String PRODUCT_TYPE_TRIAL = "T";
    public static final String PRODUCT_TYPE_FREE = "F";
    
    public static EDRUtil getInstance() {
        if(edrUtil == null) {
            edrUtil = new EDRUtil();
        }
        return edrUtil;
    }

    public boolean isEDRTasksAllowed() {
        boolean isProduct = SyMUtil.getProductProperty("activeproductcodes").equalsIgnoreCase("DCEE");
        // EDR runs only on a DCEE server that is neither a probe nor a summary server and is not
        // running as a plugin.
        boolean isEDREnv = isProduct && !SyMUtil.isProbeServer() && !SyMUtil.isSummaryServer() && !isDCAsPlugin();
        return isEDREnv;
    }

    /**
     * Reads a single value from the given properties file.
     * @param propFileName properties file path
     * @param key property key
     * @return the value, or null if it could not be read
     */
    private String getValueFromProperties(String propFileName, String key){
        String value = null;
        try {
            // Any read failure is logged and null is returned, which getIsPluginProperty treats as
            // not "true".
            Properties props = FileAccessUtil.readProperties(propFileName);
            EDRLogger.COMMON_LOGGER.log(Level.INFO,"Plugin_properties for EDR : {0} ", props);
            value =props.getProperty(key);
        }catch (Exception exception){
            EDRLogger.COMMON_LOGGER.log(Level.SEVERE,"Exception in reading plugin_properties file for EDR : ", exception);
        }
        return value;
    }

    /**
     * Identify DC As Plugin
     * @return boolean
     */
    public Boolean isDCAsPlugin(){
        // Plugin mode counts only when the flag is "true", the license is free or trial, and the
        // add-on has never been enabled, so a registered license ("R") yields false even with the
        // flag set.
        return getIsPluginProperty("isPlugin") && (isFreeEdition() || isTrialAddition()) && !(EDRApiFactoryProvider.getEDRPromoAPI().isAddonEnabledAtleastOnce());
      }

    public Boolean getIsPluginProperty(String key){
        try {
            String propFileName = SyMUtil.getInstallationDir()+ File.separator+"conf"+File.separator+"plugin_properties.conf";
            // The comparison is case-insensitive and tolerates null, so a missing key or an
            // unreadable file gives false.
            return "true".equalsIgnoreCase(getValueFromProperties(propFileName, key));
        }
        catch(Exception exception) {
            EDRLogger.COMMON_LOGGER.log(Level.SEVERE,"Exception in getIsPluginProperty EDR : ", exception);
        }
        return Boolean.FALSE;
    }
    /**
     * Return If EDR Product Free version
     * @return if free
     */
    private boolean isFreeEdition() {
        // The free check matches "F" exactly, while the trial check below ignores case.
        return LicenseProvider.getInstance().getLicenseType().equals(PRODUCT_TYPE_FREE);
    }
    /**
     * Return If EDR Product Main product trial version
     * @return if trial
     */
    private boolean isTrialAddition() {
        return LicenseProvider.getInstance().getLicenseType().equalsIgnoreCase(PRODUCT_TYPE_TRIAL);
    }

    public JSONObject getEDRInstallationDetailsJSON() throws Exception {
        // The license JSON is read from the path EDRDownloadUtil supplies, and malformed content
        // raises an exception to the caller.
        String jsonObjectStr = ApiFactoryProvider.getFileAccessAPI().readFileIntoString(EDRDownloadUtil.getInstance().getLicenseJSONDownloadDestinationPath());
        return new JSONObject(jsonObjectStr);
    }

    public Long convertStrDateToLong(String currentDate) throws Exception {
        // The pattern expects a two-digit day, a month abbreviation in the default locale and a
        // four-digit year. The result is midnight of that day in the default time zone, as epoch
        // milliseconds, and input that does not match throws ParseException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        Date date = simpleDateFormat.parse(currentDate);
        return date.getTime();
    }

}
