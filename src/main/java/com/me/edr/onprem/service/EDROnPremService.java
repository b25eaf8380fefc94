/*
 * Hooks EDR into the service lifecycle; only synchronousStart does work and the other hooks are
 * empty. On start, when EDR tasks are allowed and the server is not SAS, it does five things. It
 * registers the ARW license listener and regenerates agent checksum files when default file
 * generation reports a change. It then starts the promo installation, schedules the exclusion
 * migration and disables the ARW grace period when eligible. The nginx EDR proxy conf is generated
 * outside that gate. Exceptions are logged rather than thrown, so the start hook itself never
 * fails.
 */
package com.me.edr.onprem.service;

import com.adventnet.persistence.DataObject;
import com.me.devicemanagement.framework.server.customer.CustomerInfoUtil;
import com.me.devicemanagement.framework.server.factory.ApiFactoryProvider;
import com.me.devicemanagement.framework.server.license.LicenseListenerHandler;
import com.me.edr.core.license.arw.EDRARWLicenseHandler;
import com.me.edr.core.license.arw.EDRARWLicenseUtil;
import com.me.edr.core.service.EDRServiceInterface;
import com.me.edr.core.service.EDRServiceUtil;
import com.me.edr.core.util.EDRLogger;
import com.me.edr.framework.factory.EDRApiFactoryProvider;
import com.me.edr.onprem.checksum.EDROPAgentChecksumMetaGenerator;

import java.util.HashMap;
import java.util.Properties;
import java.util.logging.Level;

public class EDROnPremService extends EDRServiceInterface{

    public void synchronousCreate(DataObject dataObject) throws Exception{
    }

    public void synchronousStart() throws Exception{
        edrStartTasks();
    }

    public void asynchronousStart() throws Exception{
    }

    public void synchronousStop() throws Exception{
    }

    public void synchronousDestroy() throws Exception{
    }

    private void edrStartTasks() {
        try {
            if(EDRApiFactoryProvider.getEDRUtilAPI().isEDRTasksAllowed() && !CustomerInfoUtil.isSAS()){
                EDRLogger.COMMON_LOGGER.log(Level.INFO, "EDR OnPrem Service Starts");
                LicenseListenerHandler.getInstance().addLicenseListener(new EDRARWLicenseHandler());
                // A null result from generateDefaultFiles fails unboxing in
                // checkAndUpdateAgentVersion and lands in the outer catch.
                checkAndUpdateAgentVersion(EDRServiceUtil.getInstance().generateDefaultFiles());
                EDRApiFactoryProvider.getEDRPromoAPI().initiateInstallationProcess();
                initiateExclusionMigration();
                checkAndDisableArwGrace();
                EDRLogger.COMMON_LOGGER.log(Level.INFO, "EDR OnPrem Service Ends");
            }
            // Runs whether or not the gate passed, but is skipped if an earlier step in the gate
            // throws. The migration and grace steps catch their own exceptions, so they cannot
            // cause that skip.
            EDRStartUpConfGenerator.getInstance().generateNginxEDRProxy();
        } catch (Exception exp) {
            EDRLogger.COMMON_LOGGER.log(Level.SEVERE, "Exception occurred in EDROnPremService",exp);
        }
    }

    private void checkAndUpdateAgentVersion(Boolean ischanged) {
        if(ischanged){
            // Regenerates one set of checksum files for each customer ID.
            for(Long customerId : CustomerInfoUtil.getInstance().getCustomers()){
                EDROPAgentChecksumMetaGenerator.getInstance().generateEDRAgentChecksumFiles(customerId);
            }
            EDRLogger.COMMON_LOGGER.log(Level.INFO, "[EDROnPremService] Agent Version Updated and meta regenerated");
        }
    }

    private void initiateExclusionMigration(){
        try {
            EDRLogger.COMMON_LOGGER.log(Level.INFO, "Scheduling Async task for EDR Migration");
            HashMap taskInfoMap = new HashMap();
            taskInfoMap.put("taskName", "EDRExclusionMigration");
            taskInfoMap.put("schedulerTime",System.currentTimeMillis());
            // The migration class is named as a string and runs asynchronously, so the service
            // start does not wait for it.
            ApiFactoryProvider.getSchedulerAPI().executeAsynchronously("com.me.edr.core.service.EDRMigrationService", taskInfoMap, new Properties());
        } catch (Exception exception) {
            EDRLogger.COMMON_LOGGER.log(Level.SEVERE, "Exception in Migrating Exclusions", exception);
        }
    }

    private void checkAndDisableArwGrace(){
        try {
            // The grace period is disabled only when the customer is ARW-licensed and also
            // grace-eligible.
            if(EDRARWLicenseUtil.getInstance().isArwLicensedCustomer() && EDRARWLicenseUtil.getInstance().isArwGraceEligible()) {
                EDRARWLicenseUtil.getInstance().disableARWGracePeriod();
            }
        }catch (Exception exception){
            EDRLogger.COMMON_LOGGER.log(Level.SEVERE, "Exception in Disabling Grace",exception);
        }
    }
}
