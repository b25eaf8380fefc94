// Stand-in of the host's EDR framework; not rebuilt.
package com.me.edr.framework.metadata;

import com.me.devicemanagement.framework.server.util.HostState;

public class EDRMetaDataUtil {
    private static final EDRMetaDataUtil INSTANCE = new EDRMetaDataUtil();

    public static EDRMetaDataUtil getInstance() {
        return INSTANCE;
    }

    /** The web application folder; the agent archives are in its agent folder. */
    public String getDCWebAppParentDir() {
        return HostState.path("webapps");
    }
}
