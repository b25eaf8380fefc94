/*
 * Runs the periodic on-prem EDR jobs in a fixed order. It first deletes old alerts and processes
 * events, then downloads the install details file. Next it runs the promo expiration check, then
 * updates the license expiry status, and last it starts malware tracking. Nothing is caught, so an
 * exception stops the remaining steps and reaches the caller.
 */
package com.me.edr.onprem.scheduler;

import com.me.edr.core.detection.handler.EDRSuspEventCleanHandler;
import com.me.edr.core.download.EDRDownloadUtil;
import com.me.edr.core.scheduler.EDRSchedulerInterface;
import com.me.edr.core.util.EDRLogger;
import com.me.edr.framework.factory.EDRApiFactoryProvider;
import com.me.edr.onprem.license.EDROnPremPromoHandler;

import java.util.logging.Level;

public class EDROnpremScheduler implements EDRSchedulerInterface {

    @Override
    public void invokeSchedulerTasks(Object[] schedulerArgs) throws Exception {
        EDRLogger.COMMON_LOGGER.log(Level.INFO, "EDROnpremScheduler Starts");
        EDRSuspEventCleanHandler.getInstance().deleteOldAlertsAndProcessEvent();
        EDRDownloadUtil.getInstance().downloadEDROpInstallDetailsFile();
        EDROnPremPromoHandler.getInstance().checkAndStartPromoExpirationProcess();
        EDROnPremPromoHandler.getInstance().updateLicenseExpiryStatus();
        EDRApiFactoryProvider.getEDRMalwareTrackerAPI().startTracking();
        EDRLogger.COMMON_LOGGER.log(Level.INFO, "EDROnpremScheduler Ends");
    }
}
