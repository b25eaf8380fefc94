// Stand-in of the host's EDR framework; not rebuilt. Records which meta each customer was given.
package com.me.edr.framework.metadata;

import com.me.devicemanagement.framework.server.util.HostState;

public class EDRMetaDataGenerator {
    private static final EDRMetaDataGenerator INSTANCE = new EDRMetaDataGenerator();

    public static EDRMetaDataGenerator getInstance() {
        return INSTANCE;
    }

    public void updateAndGenerateCustomerMetaJSON(String metaDataKey, Long customerId) {
        HostState.of("customerMeta").put(customerId + "|" + metaDataKey, "");
    }

    public void updateAndGenerateEDRCoreMeta(String metaDataKey, String clientFilePath, String fileName, Long customerId) {
        HostState.of("customerMeta").put(customerId + "|" + metaDataKey, clientFilePath + "/" + fileName);
    }
}
