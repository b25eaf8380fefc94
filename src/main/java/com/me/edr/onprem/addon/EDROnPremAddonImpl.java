/*
 * Implements the EDR add-on contract for on-premises installs. Status reads use the value cached
 * by EDRCoreAddonHandler and fall back to the agent-table query in EDROnPremAddonUtil when nothing
 * is cached. enableAddon runs the utility's enable, turns on early access, stores the caller's
 * status in the core handler, and then runs post-enable handling. disableAddon runs the utility's
 * disable and then stores the caller's status.
 */
package com.me.edr.onprem.addon;

import com.me.edr.core.addon.handler.EDRAddonInterface;
import com.me.edr.core.addon.handler.EDRCoreAddonHandler;
import com.me.edr.core.util.EDRLogger;
import com.me.edr.onprem.checksum.EDROPAgentChecksumMetaGenerator;
import com.me.edr.onprem.license.EDROnPremPromoHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

public class EDROnPremAddonImpl implements EDRAddonInterface {

    @Override
    public boolean getEDRAddonStatus(Long customerId) throws Exception {

        int status = getEDRAddonStatusAsInt(customerId);

        // Both 1 and 2 count as enabled, so a stored 2 returns true; 0 and every other value
        // return false.
        return status == 1 || status == 2;

    }

    @Override
    public Integer getEDRAddonStatusAsInt(Long customerId) throws Exception {

        return getEDRAddonStatusForOnPrem(customerId);
    }

    @Override
    public Map getAddonStatus(Long customerId) throws Exception {

        return new HashMap() {
            {
                // The integer status is turned into its display string by the core handler and
                // returned under the single key "result".
                put("result", EDRCoreAddonHandler.getInstance().getAddonStatusAsString(getEDRAddonStatusAsInt(customerId)));
            }
        };
    }

    private Integer getEDRAddonStatusForOnPrem(Long customerId) throws Exception {

        Integer localStatus = EDRCoreAddonHandler.getInstance().getEDRAddonStatusLocal(customerId);

        // A cached local value always wins, so the agent-table query only runs for customers with
        // no cached status.
        return (localStatus == null) ? EDROnPremAddonUtil.getInstance().getEDRAddonStatus(customerId) : localStatus;
    }

    @Override
    public void enableAddon(Long customerId, int status) throws Exception {

        EDROnPremAddonUtil.getInstance().enableEDRAddon(customerId);

        EDROnPremPromoHandler.getInstance().enableEDRAddonEarlyAccess(customerId);

        // enableEDRAddon has already stored 1, so this call leaves the caller's status as the
        // final stored value.
        EDRCoreAddonHandler.getInstance().addOrUpdateEDRAddonStatus(customerId, status);

        // Post-enable handling catches its own exceptions, so failures there do not make
        // enableAddon throw.
        invokePostEnableHandling(customerId);
    }

    @Override
    public void disableAddon(Long customerId, int status) throws Exception {

        EDROnPremAddonUtil.getInstance().disableEDRAddon(customerId);

        // Replaces the 0 that disableEDRAddon stored with the caller's status.
        EDRCoreAddonHandler.getInstance().addOrUpdateEDRAddonStatus(customerId, status);
    }

    @Override
    public int getEDRAddonStatusValue(Long customerId) throws Exception {

        // Unlike getEDRAddonStatusAsInt, this skips the local cache and always queries the agent
        // table.
        return EDROnPremAddonUtil.getInstance().getEDRAddonStatus(customerId);

    }

    @Override
    public void invokePreEnableHandling(Long customerId) {

    }

    @Override
    public void invokePostEnableHandling(Long customerId) {
        try {
            // The checksum generator logs and absorbs its own errors, so a checksum failure does
            // not stop the two steps after it.
            EDROPAgentChecksumMetaGenerator.getInstance().generateEDRAgentChecksumFiles(customerId);

            EDRCoreAddonHandler.getInstance().invokePostEnableTasks(customerId);
            
            EDROnPremPromoHandler.getInstance().enableEDRAddonEarlyAccess(customerId);


        }

        catch (Exception exception) {
            // Any failure in the three post-enable steps is logged here and not rethrown, so
            // enabling still succeeds.
            EDRLogger.COMMON_LOGGER.log(Level.SEVERE, "Exception occurred in EDR post enable handling", exception);
        }

    }

    @Override
    public void invokePreDisableHandling(Long customerId) {

    }

    @Override
    public void invokePostDisableHandling(Long customerId) {

    }

}
