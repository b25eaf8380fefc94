/*
 * Enables the add-on and then records an ended early access with an expiry date in the past. One
 * scheduler run must mark early access ended, set PROMO_LICENSE_STATE to "2", disable the add-on
 * and log its end message.
 */
package com.me.edr.onprem.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.me.edr.core.util.EDRParamHandler;
import com.me.edr.framework.factory.EDRApiFactoryProvider;
import com.me.edr.onprem.EDRTestBase;

import org.junit.Test;

public class EDROnpremSchedulerTest extends EDRTestBase {

    @Test
    public void endedEarlyAccessPastItsExpiryDisablesTheAddon() throws Exception {
        EDRApiFactoryProvider.getEDRAddonAPI().enableAddon(CUSTOMER_ID, 1);
        installDetails("{\"stopEarlyAccess\":true,\"earlyAccessExpiryDate\":\"01-Jan-2020\"}");

        new EDROnpremScheduler().invokeSchedulerTasks(null);

        assertEquals("True", EDRParamHandler.getInstance().getEDRParam("EARLY_ACCESS_ENDED"));
        assertEquals("2", EDRParamHandler.getInstance().getEDRParam("PROMO_LICENSE_STATE"));
        assertFalse(EDRApiFactoryProvider.getEDRAddonAPI().getEDRAddonStatus(CUSTOMER_ID));
        assertTrue(logged("EDROnpremScheduler Ends"));
    }
}
