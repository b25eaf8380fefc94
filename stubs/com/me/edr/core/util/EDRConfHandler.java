// Stand-in of the host's EDR core; not rebuilt. The EDR conf is <server.home>/conf/edr.conf.
package com.me.edr.core.util;

import com.me.devicemanagement.framework.server.fileaccess.FileAccessUtil;
import com.me.devicemanagement.framework.server.util.HostState;

public class EDRConfHandler {
    private static final EDRConfHandler INSTANCE = new EDRConfHandler();

    public static EDRConfHandler getInstance() {
        return INSTANCE;
    }

    public Object getFromConf(String key, Object defaultValue) {
        try {
            return FileAccessUtil.readProperties(HostState.path("conf/edr.conf")).getOrDefault(key, defaultValue);
        } catch (Exception exception) {
            return defaultValue;
        }
    }
}
