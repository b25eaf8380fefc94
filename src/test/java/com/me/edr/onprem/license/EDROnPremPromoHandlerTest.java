/*
 * Exercises promo and licence handling on the server home, reading results from EDR params and the
 * SyM parameter EDR_PROMO_ADDON_STATUS. A fresh installation must enable the add-on only once.
 * Promo activation must follow the build number, device count and stop flag in the installer
 * details, checked against the licence. Licence details must be filled only once the add-on is
 * enabled. An early-access expiry date must be stored only once, and under thirty days the promo
 * message shows while the add-on stays enabled.
 */
package com.me.edr.onprem.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.me.devicemanagement.framework.server.license.LicenseProvider;
import com.me.devicemanagement.framework.server.util.SyMUtil;
import com.me.edr.core.addon.handler.EDRAddonInterface;
import com.me.edr.core.util.EDRParamHandler;
import com.me.edr.framework.factory.EDRApiFactoryProvider;
import com.me.edr.onprem.EDRTestBase;

import java.util.Map;

import org.junit.Test;

public class EDROnPremPromoHandlerTest extends EDRTestBase {
    /**
     * One day in milliseconds, 86,400,000. The 24L keeps the arithmetic in long.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final EDROnPremPromoHandler promoHandler = EDROnPremPromoHandler.getInstance();
    private final EDRAddonInterface addonAPI = EDRApiFactoryProvider.getEDRAddonAPI();

    private static String param(String key) {
        return EDRParamHandler.getInstance().getEDRParam(key);
    }

    @Test
    public void freshServerInstallationEnablesTheAddonOnce() throws Exception {
        DataObject buildHistory = SyMUtil.getPersistence().constructDataObject();
        Row build = new Row("DCServerBuildHistory");
        // The build number equals the buildnumber EDRTestBase writes to conf/product.conf. With
        // this row and empty install details, the test expects the fresh-install path.
        build.set("BUILD_NUMBER", 110500);
        build.set("BUILD_TYPE", 1);
        buildHistory.addRow(build);
        SyMUtil.getPersistence().add(buildHistory);
        installDetails("{}");

        EDRApiFactoryProvider.getEDRPromoAPI().initiateInstallationProcess();
        assertTrue(addonAPI.getEDRAddonStatus(CUSTOMER_ID));
        assertEquals("Completed", param("FRESH_SERVER_INSTALL_STATUS"));

        // After a manual disable, a second fresh-install run must not enable the add-on again,
        // which shows the process runs once.
        addonAPI.disableAddon(CUSTOMER_ID, 0);
        promoHandler.initiateFreshInstallationProcess();
        assertFalse(addonAPI.getEDRAddonStatus(CUSTOMER_ID));
    }

    /** Runs the installation process of a server that is not fresh and gives its promo add-on status. */
    private String activate(String buildDetails, String computersManaged) throws Exception {
        // Calling this again gives each activate call in one test a new folder with rewritten conf
        // files. The TemporaryFolder rule still deletes every folder made.
        createServerHome();
        LicenseProvider.getInstance().setLicense("R", computersManaged);
        // Resetting the status to "1" before each run makes the returned value reflect only this
        // run.
        SyMUtil.updateSyMParameter("EDR_PROMO_ADDON_STATUS", "1");
        installDetails("{\"details\":[" + buildDetails + "]}");
        promoHandler.initiateInstallationProcess();
        return SyMUtil.getSyMParameter("EDR_PROMO_ADDON_STATUS");
    }

    @Test
    public void activationFollowsBuildNumberAndDeviceCount() throws Exception {
        // The closing brace is left off so callers can append fields: build + "}" closes it, and
        // build + ",\"stopPromo\":true}" adds the stop flag.
        String build = "{\"buildNumber\":\"110000\",\"devicesCount\":50,\"activationType\":\"enablePromo\"";
        // The expected results: 50 managed against devicesCount 50 gives "3", and so does
        // "unlimited". 51 stays "1". stopPromo stays "1" even with 10 devices. Build 120000
        // without activationType also stays "1".
        assertEquals("3", activate(build + "}", "50"));
        assertEquals("1", param("PROMO_LICENSE_STATE"));
        assertEquals("3", activate(build + "}", "unlimited"));
        assertEquals("1", activate(build + "}", "51"));
        assertEquals("1", activate(build + ",\"stopPromo\":true}", "10"));
        assertEquals("1", activate("{\"buildNumber\":\"120000\",\"devicesCount\":50}", "10"));
    }

    @Test
    public void licenceDetailsAreFilledOnceThePromoIsEnabled() throws Exception {
        // Before any enabling, no licence details are returned at all.
        assertTrue(promoHandler.getEDRLicenseDetails().isEmpty());

        addonAPI.enableAddon(CUSTOMER_ID, 1);

        Map<String, Object> details = promoHandler.getEDRLicenseDetails();
        assertEquals(1, details.get("isEnabled"));
        // No expiry date is stored in this test, so the promo message stays off.
        assertEquals(Boolean.FALSE, details.get("showPromoMsg"));
        assertTrue(details.containsKey("edrDetails"));
    }

    @Test
    public void expiryIsRecordedOnceAndUnderThirtyDaysOnlyTheMessageShows() throws Exception {
        installDetails("{\"stopEarlyAccess\":true,\"earlyAccessExpiryDate\":\"01-Jan-2020\"}");
        promoHandler.checkAndStartPromoExpirationProcess();
        String expiry = param("PROMO_EXPIRY_DATE");
        // The second run has a later date, yet the stored expiry keeps the first value.
        installDetails("{\"stopEarlyAccess\":true,\"earlyAccessExpiryDate\":\"01-Jan-2021\"}");
        promoHandler.checkAndStartPromoExpirationProcess();
        assertEquals(expiry, param("PROMO_EXPIRY_DATE"));
        assertEquals("True", param("EARLY_ACCESS_ENDED"));

        addonAPI.enableAddon(CUSTOMER_ID, 1);
        // The expiry is set to 10.5 days from now. The expected 10 shows the half day is dropped,
        // not rounded up to 11.
        EDRParamHandler.getInstance().addOrUpdateEDRParams("PROMO_EXPIRY_DATE", String.valueOf(System.currentTimeMillis() + 10 * DAY + DAY / 2));
        assertEquals(10, promoHandler.getLicensePendingDays());

        // With fewer than thirty days left, the test expects a log message and the promo message,
        // and the add-on stays enabled.
        promoHandler.updateLicenseExpiryStatus();
        assertTrue(logged("Promo Expiry Msg Activated"));
        assertTrue(addonAPI.getEDRAddonStatus(CUSTOMER_ID));
        assertTrue((Boolean) promoHandler.getEDRLicenseDetails().get("showPromoMsg"));
    }
}
