// Stand-in of the host's EDR core; not rebuilt. The vendor's installer-details file decides promo
// and expiry like a licence server, so its download always refuses and writes nothing.
package com.me.edr.core.download;

import com.me.devicemanagement.framework.server.util.HostState;
import com.me.edr.core.util.EDRLogger;

import java.util.logging.Level;

public class EDRDownloadUtil {
    private static final EDRDownloadUtil INSTANCE = new EDRDownloadUtil();

    public static EDRDownloadUtil getInstance() {
        return INSTANCE;
    }

    public String getLicenseJSONDownloadDestinationPath() {
        return HostState.path("EDR/edr-op-install-details.json");
    }

    public void downloadEDROpInstallDetailsFile() {
        EDRLogger.COMMON_LOGGER.log(Level.WARNING, "[EDR core] download of the installer-details file failed: refused");
    }
}
