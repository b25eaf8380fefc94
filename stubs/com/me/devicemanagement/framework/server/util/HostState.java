// Stand-in of the host server that loads this module; not rebuilt. Holds the host's in-memory state,
// one set a server home (the system property server.home), for the life of the JVM.
package com.me.devicemanagement.framework.server.util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class HostState {
    private static final Map<String, Map<Object, Object>> STATE = new HashMap<>();

    private HostState() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <K, V> Map<K, V> of(String part) {
        return (Map<K, V>) STATE.computeIfAbsent(serverHome() + "|" + part, key -> new HashMap<>());
    }

    public static String serverHome() {
        return System.getProperty("server.home");
    }

    public static String path(String relativePath) {
        return serverHome() + File.separator + relativePath.replace("/", File.separator);
    }
}
