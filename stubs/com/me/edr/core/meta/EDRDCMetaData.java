// Stand-in of the host's EDR core; not rebuilt. Logs each call with its arguments.
package com.me.edr.core.meta;

import com.me.edr.core.util.EDRLogger;
import com.me.edr.framework.metadata.EDRDCMetaDataInterface;

import java.util.logging.Level;

public class EDRDCMetaData implements EDRDCMetaDataInterface {

    private void log(String call, Object... arguments) {
        EDRLogger.COMMON_LOGGER.log(Level.INFO, "[EDR core] " + call + " {0}", java.util.Arrays.asList(arguments));
    }

    @Override
    public void addOrUpdateMasterRepository(Long customerID) {
        log("addOrUpdateMasterRepository", customerID);
    }

    @Override
    public void generateMasterMeta(Long customerID) {
        log("generateMasterMeta", customerID);
    }

    @Override
    public void updateAndGenerateCustomerMeta(String metaDataKey, Long customerID) {
        log("updateAndGenerateCustomerMeta", metaDataKey, customerID);
    }

    @Override
    public void removeAndGenerateCustomerMeta(String metaDataKey, Long customerID) {
        log("removeAndGenerateCustomerMeta", metaDataKey, customerID);
    }

    @Override
    public void updateAndGenerateMasterMeta(Long customerID) {
        log("updateAndGenerateMasterMeta", customerID);
    }

    @Override
    public void updateAndGenerateMasterAndCustomerMeta(String metaDataKey, Long customerID) {
        log("updateAndGenerateMasterAndCustomerMeta", metaDataKey, customerID);
    }
}
