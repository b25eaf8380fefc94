// Stand-in of the host's EDR framework; not rebuilt.
package com.me.edr.framework.metadata;

public interface EDRDCMetaDataInterface {
    void addOrUpdateMasterRepository(Long customerID) throws Exception;

    void generateMasterMeta(Long customerID) throws Exception;

    void updateAndGenerateCustomerMeta(String metaDataKey, Long customerID) throws Exception;

    void removeAndGenerateCustomerMeta(String metaDataKey, Long customerID) throws Exception;

    void updateAndGenerateMasterMeta(Long customerID) throws Exception;

    void updateAndGenerateMasterAndCustomerMeta(String metaDataKey, Long customerID) throws Exception;
}
