// Stand-in of the host server's start; not rebuilt. Does the server's part for this module against a
// server home folder: starts the EDR service, enables the add-on, hands on event data, runs the
// scheduler once and disables the add-on.
package com.me.devicemanagement.onpremise.start;

import com.me.devicemanagement.framework.server.customer.CustomerInfoUtil;
import com.me.edr.core.addon.handler.EDRAddonInterface;
import com.me.edr.framework.factory.EDRApiFactoryProvider;
import com.me.edr.onprem.license.EDROnPremPromoHandler;
import com.me.edr.onprem.scheduler.EDROnpremScheduler;
import com.me.edr.onprem.service.EDROnPremService;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartServer {

    public static void main(String[] args) throws Exception {
        System.setProperty("server.home", new File(args.length > 0 ? args[0] : "server").getAbsolutePath());
        Long customerId = CustomerInfoUtil.getInstance().getCustomerId();

        new EDROnPremService().synchronousStart();
        System.out.println("EDR service started in " + System.getProperty("server.home"));

        EDRAddonInterface addonAPI = EDRApiFactoryProvider.getEDRAddonAPI();
        addonAPI.enableAddon(customerId, 1);
        System.out.println("Add-on status after enable: " + addonAPI.getAddonStatus(customerId));
        System.out.println("Licence details: " + EDROnPremPromoHandler.getInstance().getEDRLicenseDetails());

        JSONArray eventData = new JSONArray().put(new JSONObject().put("eventType", "PROCESS_START").put("resourceId", 101))
                .put(new JSONObject().put("eventType", "FILE_ENCRYPTED").put("resourceId", 102));
        EDRApiFactoryProvider.getEDRUtilAPI().addEventDataToLog(eventData, 1.0f);
        EDRApiFactoryProvider.getEDRUtilAPI().collectFeatureData();
        System.out.println("Event data handed on: " + eventData.length() + " events");

        new EDROnpremScheduler().invokeSchedulerTasks(null);
        System.out.println("Scheduler tasks ran");

        addonAPI.disableAddon(customerId, 0);
        System.out.println("Add-on status after disable: " + addonAPI.getAddonStatus(customerId));
    }
}
