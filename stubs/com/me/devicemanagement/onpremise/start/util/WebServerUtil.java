// Stand-in of the host server that loads this module; not rebuilt. Web settings come from
// <server.home>/conf/websettings.conf.
package com.me.devicemanagement.onpremise.start.util;

import com.me.devicemanagement.framework.server.fileaccess.FileAccessUtil;
import com.me.devicemanagement.framework.server.util.HostState;

import java.util.Properties;

public class WebServerUtil {

    public static Properties getWebServerSettings() throws Exception {
        return FileAccessUtil.readProperties(HostState.path("conf/websettings.conf"));
    }

    public static void setBasicAuth(Properties webSettings) {
        System.out.println("[host web server] basic auth: " + webSettings.getProperty("basic.auth.enabled", "false"));
    }

    public static void includeGzipCompressionFiles(Properties webSettings) {
        System.out.println("[host web server] gzip compression: " + webSettings.getProperty("gzip.compression.enabled", "false"));
    }
}
