/*
 * Forwards every metadata operation unchanged to one implementation loaded by class name through
 * reflection. The delegate is created on the first call and kept in a static field, so all
 * instances of this class share it. Each method goes through getInstance, so a failure to load or
 * construct the class surfaces as an exception from whichever method runs first.
 */
package com.me.edr.onprem.meta;

import com.me.edr.framework.metadata.EDRDCMetaDataInterface;

public class EDRMetaDataImpl implements EDRDCMetaDataInterface {

    /**
     * Shared by all instances; stays null until the first delegated call.
     */
    private static EDRDCMetaDataInterface metadataInterface = null;

    public EDRDCMetaDataInterface getInstance() throws Exception {
        if(metadataInterface == null) {
            // newInstance needs a public no-argument constructor, and the cast fails if the loaded
            // class does not implement the interface.
            metadataInterface = (EDRDCMetaDataInterface) Class.forName("com.me.edr.core.meta.EDRDCMetaData").newInstance();
        }

        return metadataInterface;
    }

    @Override
    public void addOrUpdateMasterRepository(Long customerID) throws Exception {
        getInstance().addOrUpdateMasterRepository(customerID);
    }

    @Override
    public void generateMasterMeta(Long customerID) throws Exception {
        getInstance().generateMasterMeta(customerID);
    }

    @Override
    public void updateAndGenerateCustomerMeta(String metaDataKey,Long customerID) throws Exception {
        getInstance().updateAndGenerateCustomerMeta(metaDataKey,customerID);
    }

    @Override
    public void removeAndGenerateCustomerMeta(String metaDataKey, Long customerID) throws Exception {
        getInstance().removeAndGenerateCustomerMeta(metaDataKey,customerID);
    }

    @Override
    public void updateAndGenerateMasterMeta(Long customerID) throws Exception {
        getInstance().updateAndGenerateMasterMeta(customerID);
    }

    @Override
    public void updateAndGenerateMasterAndCustomerMeta(String metaDataKey, Long customerID) throws Exception {
        getInstance().updateAndGenerateMasterAndCustomerMeta(metaDataKey,customerID);
    }
}
