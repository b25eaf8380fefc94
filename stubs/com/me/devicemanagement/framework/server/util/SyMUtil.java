// Stand-in of the host server that loads this module; not rebuilt. Product properties come from
// <server.home>/conf/product.conf, parameters live in memory.
package com.me.devicemanagement.framework.server.util;

import com.adventnet.persistence.Persistence;
import com.me.devicemanagement.framework.server.fileaccess.FileAccessUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SyMUtil {

    public static String getProductProperty(String key) {
        try {
            return FileAccessUtil.readProperties(HostState.path("conf/product.conf")).getProperty(key);
        } catch (Exception exception) {
            return null;
        }
    }

    public static boolean isProbeServer() {
        return false;
    }

    public static boolean isSummaryServer() {
        return false;
    }

    public static String getInstallationDir() {
        return HostState.serverHome();
    }

    public static String getSyMParameter(String name) {
        return (String) HostState.of("SyMParameter").get(name);
    }

    public static void updateSyMParameter(String name, String value) {
        HostState.of("SyMParameter").put(name, value);
    }

    public static String getDate(long time) {
        return new SimpleDateFormat("MMM dd, yyyy").format(new Date(time));
    }

    public static Long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTimeInMillis() {
        return System.currentTimeMillis();
    }

    public static Persistence getPersistence() {
        return Persistence.getInstance();
    }

    public static Persistence getPersistenceLite() {
        return Persistence.getInstance();
    }
}
