// Stand-in of the host server that loads this module; not rebuilt. Keeps the licence listeners.
package com.me.devicemanagement.framework.server.license;

import com.me.devicemanagement.framework.server.util.HostState;

public class LicenseListenerHandler {
    private static final LicenseListenerHandler INSTANCE = new LicenseListenerHandler();

    public static LicenseListenerHandler getInstance() {
        return INSTANCE;
    }

    public void addLicenseListener(Object listener) {
        HostState.of("licenseListeners").put(listener.getClass().getName(), listener);
    }
}
