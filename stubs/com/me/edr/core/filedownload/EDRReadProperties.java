// Stand-in of the host's EDR core; not rebuilt. Reads <server.home>/conf/edr-file-download.properties.
package com.me.edr.core.filedownload;

import com.me.devicemanagement.framework.server.fileaccess.FileAccessUtil;
import com.me.devicemanagement.framework.server.util.HostState;

public class EDRReadProperties {

    public String getPropertyValue(String name) throws Exception {
        return FileAccessUtil.readProperties(HostState.path("conf/edr-file-download.properties")).getProperty(name);
    }
}
