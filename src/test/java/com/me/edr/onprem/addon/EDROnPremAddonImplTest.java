/*
 * Checks the add-on API from EDRApiFactoryProvider against the server home of EDRTestBase.
 * Enabling and disabling must change all three status getters together. The status is read from
 * the local store when one is set, and from the host's add-on table otherwise. A failed
 * product-code check or a refusal by the host must leave no local status.
 */
package com.me.edr.onprem.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.me.devicemanagement.framework.addons.AddOnHandler;
import com.me.devicemanagement.framework.server.util.HostState;
import com.me.edr.api.util.EDRAPIException;
import com.me.edr.core.addon.handler.EDRAddonInterface;
import com.me.edr.core.addon.handler.EDRCoreAddonHandler;
import com.me.edr.framework.factory.EDRApiFactoryProvider;
import com.me.edr.onprem.EDRTestBase;

import org.json.JSONObject;
import org.junit.Test;

public class EDROnPremAddonImplTest extends EDRTestBase {
    private final EDRAddonInterface addonAPI = EDRApiFactoryProvider.getEDRAddonAPI();

    @Test
    public void enableAndDisableChangeTheStatus() throws Exception {
        // The second argument is the status value stored: 1 here and 0 on disable, as
        // getEDRAddonStatusValue then reports.
        addonAPI.enableAddon(CUSTOMER_ID, 1);
        assertTrue(addonAPI.getEDRAddonStatus(CUSTOMER_ID));
        assertEquals("enabled", addonAPI.getAddonStatus(CUSTOMER_ID).get("result"));
        assertEquals(1, addonAPI.getEDRAddonStatusValue(CUSTOMER_ID));

        addonAPI.disableAddon(CUSTOMER_ID, 0);
        assertFalse(addonAPI.getEDRAddonStatus(CUSTOMER_ID));
        assertEquals("disabled", addonAPI.getAddonStatus(CUSTOMER_ID).get("result"));
        assertEquals(0, addonAPI.getEDRAddonStatusValue(CUSTOMER_ID));
    }

    @Test
    public void statusIsReadLocallyFirstAndFromTheAgentTableOtherwise() throws Exception {
        // Only the host table holds a status at this point, so the API is expected to return its
        // 2.
        AddOnHandler.getInstance().updateAddOnStatusForCustomers(new JSONObject().put("add_on_name", "EDR").put("status", 2).put("customer_id", CUSTOMER_ID));
        assertEquals(Integer.valueOf(2), addonAPI.getEDRAddonStatusAsInt(CUSTOMER_ID));

        // Once a local 0 is stored it wins, even though the host table still says 2.
        EDRCoreAddonHandler.getInstance().addOrUpdateEDRAddonStatus(CUSTOMER_ID, 0);
        assertEquals(Integer.valueOf(0), addonAPI.getEDRAddonStatusAsInt(CUSTOMER_ID));
    }

    @Test
    public void enablingIsRefusedWhenTheProductCodeCheckFails() throws Exception {
        // This overwrites product.conf with a code other than DCEE.
        write("conf/product.conf", "activeproductcodes=OTHER\n");
        try {
            addonAPI.enableAddon(CUSTOMER_ID, 1);
            fail("enabled despite the product code");
        } catch (EDRAPIException expected) {
            // A null local status shows that enabling stopped before anything was stored.
            assertNull(EDRCoreAddonHandler.getInstance().getEDRAddonStatusLocal(CUSTOMER_ID));
        }
    }

    @Test
    public void enablingFailsWhenTheHostRefusesTheStatusChange() throws Exception {
        // The host is told to refuse status changes for the EDR add-on. The test catches any
        // Exception, because it does not fix which type the refusal raises.
        HostState.of("refusedAddOns").put("EDR", true);
        try {
            addonAPI.enableAddon(CUSTOMER_ID, 1);
            fail("enabled though the host refused");
        } catch (Exception expected) {
            assertNull(EDRCoreAddonHandler.getInstance().getEDRAddonStatusLocal(CUSTOMER_ID));
        }
    }
}
