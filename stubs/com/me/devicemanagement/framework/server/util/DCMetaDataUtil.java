// Stand-in of the host server that loads this module; not rebuilt.
package com.me.devicemanagement.framework.server.util;

public class DCMetaDataUtil {
    private static final DCMetaDataUtil INSTANCE = new DCMetaDataUtil();

    public static DCMetaDataUtil getInstance() {
        return INSTANCE;
    }

    public String getClientDataParentDir() {
        return HostState.path("client-data");
    }
}
