// Stand-in of the host's EDR core; not rebuilt. Hands on to the add-on implementation.
package com.me.edr.core.addon.service;

import com.me.edr.framework.factory.EDRApiFactoryProvider;

public class EDRAddonService {
    private static final EDRAddonService INSTANCE = new EDRAddonService();

    public static EDRAddonService getInstance() {
        return INSTANCE;
    }

    public void disableEDRAddon(Long customerId) throws Exception {
        EDRApiFactoryProvider.getEDRAddonAPI().disableAddon(customerId, 0);
    }
}
