/*
 * Changes and reads the EDR add-on status of a customer. Enabling first checks that EDR tasks are
 * allowed; disabling has no such check. Both paths go through modifyAddonStatus and then store the
 * new value in EDRCoreAddonHandler. Reads come from the MeApplicationAgent rows named "EDR" for
 * the customer's tenant. A single instance is created lazily by getInstance.
 */
package com.me.edr.onprem.addon;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.manageengine.service.MEAgentHandler;
import com.manageengine.service.MeAgentApiFactoryProvider;
import com.me.devicemanagement.framework.addons.AddOnHandler;
import com.me.devicemanagement.framework.server.common.DMApplicationHandler;
import com.me.edr.api.util.EDRAPIException;
import com.me.edr.core.addon.handler.EDRCoreAddonHandler;
import com.me.edr.core.util.EDRLogger;
import com.me.edr.framework.factory.EDRApiFactoryProvider;
import com.me.edr.framework.metadata.EDRMetaDataGenerator;

import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONObject;

public class EDROnPremAddonUtil {

    private static EDROnPremAddonUtil edrOnPremAddonUtil = null;

    public static EDROnPremAddonUtil getInstance() {
        if (edrOnPremAddonUtil == null) {
            edrOnPremAddonUtil = new EDROnPremAddonUtil();
        }

        return edrOnPremAddonUtil;
    }

    public void enableEDRAddon(Long customerId) throws Exception {
        // Throws EDRAPIException before any status changes, so a failed product check leaves
        // everything untouched.
        validateProductCode();

        modifyAddonStatus(1, customerId);

        // Only reached when modifyAddonStatus did not throw, so the cached status is written only
        // after the add-on handler accepted the change.
        EDRCoreAddonHandler.getInstance().addOrUpdateEDRAddonStatus(customerId, 1);
    }

    public void disableEDRAddon(Long customerId) throws Exception {

        modifyAddonStatus(0, customerId);

        EDRCoreAddonHandler.getInstance().addOrUpdateEDRAddonStatus(customerId, 0);
    }

    public int getEDRAddonStatus(Long customerId) throws DataAccessException {

        Criteria targetIdCriteria = new Criteria(Column.getColumn("MeTenantDetails", "TENANT_REF_ID"), customerId, 0);

        Criteria addonNameCriteria = new Criteria(Column.getColumn("MeApplicationAgent", "APPLICATION_AGENT_NAME"), "EDR", 0);

        JSONArray meAgentArray = MEAgentHandler.getInstance().getMeApplicationAgents(addonNameCriteria, targetIdCriteria);

        // Only the first matching agent is read, and a missing STATUS gives 0. An empty result
        // makes org.json's getJSONObject throw a JSONException.
        return meAgentArray.getJSONObject(0).optInt("STATUS", 0);
    }

    private void modifyAddonStatus(int addonStatus, Long customerId) throws Exception {
        EDRLogger.COMMON_LOGGER.log(Level.INFO, "Changing Status of {0} addon to {1}", new Object[] { "EDR", addonStatus });

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("add_on_name", "EDR");
        jsonObject.put("status", addonStatus);
        jsonObject.put("customer_id", customerId);

        // Provisioning, per-customer update and module refresh run only when this returns true;
        // otherwise an error is logged and, after the metadata below, thrown.
        boolean addonStatusBool = AddOnHandler.getInstance().enableOrDisableAddOns(jsonObject);

        // Provisioning, the per-customer update and the module refresh all use the same payload,
        // so the customer id and status match the request.
        if (addonStatusBool) {
            MeAgentApiFactoryProvider.getMeAgentProvisioningAPI().applicationAgentProvisioning("EDR");

            AddOnHandler.getInstance().updateAddOnStatusForCustomers(jsonObject);

            DMApplicationHandler.setDCModulesInExtn();
        } else {
            EDRLogger.COMMON_LOGGER.log(Level.SEVERE, "Failed updating status of addon");
        }

        // The customer meta JSON is regenerated even when the status change failed, before the
        // exception below is thrown.
        EDRMetaDataGenerator.getInstance().updateAndGenerateCustomerMetaJSON("me-fw-agent", customerId);

        if (!addonStatusBool) {
            throw new Exception("Failed updating status of addon");
        }
    }

    private void validateProductCode() throws EDRAPIException {
        if (!EDRApiFactoryProvider.getEDRUtilAPI().isEDRTasksAllowed()) {
            // The error code and message identify a product-check failure to callers that handle
            // EDRAPIException.
            throw new EDRAPIException("EDRADDON003", "Product Code Check to Enable Addon has failed");
        }
    }

}
