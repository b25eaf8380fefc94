/*
 * Checks when isEDRTasksAllowed allows EDR tasks. The product code DCEE is accepted in any letter
 * case. In plugin mode the test expects a refusal under the default and T licences, and a pass
 * under R, or under F once the Antiransomware_Promo_License param is "Enabled".
 */
package com.me.edr.onprem.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.me.devicemanagement.framework.server.license.LicenseProvider;
import com.me.edr.core.util.EDRParamHandler;
import com.me.edr.onprem.EDRTestBase;

import org.junit.Test;

public class EDRUtilTest extends EDRTestBase {

    @Test
    public void edrTasksNeedTheProductCode() throws Exception {
        assertTrue(EDRUtil.getInstance().isEDRTasksAllowed());
        // Lower-case dcee is accepted, so the code is matched without regard to case.
        write("conf/product.conf", "activeproductcodes=dcee\n");
        assertTrue(EDRUtil.getInstance().isEDRTasksAllowed());
        write("conf/product.conf", "activeproductcodes=DCSE\n");
        assertFalse(EDRUtil.getInstance().isEDRTasksAllowed());
    }

    @Test
    public void pluginModeAllowsEDRTasksOnlyForAPaidLicenceOrAnAddonEnabledBefore() throws Exception {
        // Setting isPlugin=true makes the licence checks decide, even though product.conf still
        // names DCEE.
        write("conf/plugin_properties.conf", "isPlugin=true\n");
        assertFalse(EDRUtil.getInstance().isEDRTasksAllowed());
        LicenseProvider.getInstance().setLicense("T", "25");
        assertFalse(EDRUtil.getInstance().isEDRTasksAllowed());

        LicenseProvider.getInstance().setLicense("R", "25");
        assertTrue(EDRUtil.getInstance().isEDRTasksAllowed());

        LicenseProvider.getInstance().setLicense("F", "25");
        EDRParamHandler.getInstance().addOrUpdateEDRParams("Antiransomware_Promo_License", "Enabled");
        assertTrue(EDRUtil.getInstance().isEDRTasksAllowed());
    }
}
