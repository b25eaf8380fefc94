// Stand-in of the host server that loads this module; not rebuilt. Keeps the custom-group listeners.
package com.me.devicemanagement.framework.server.customgroup;

import com.me.devicemanagement.framework.server.util.HostState;

public class CustomGroupUtil {

    public static void addCustomGroupListener(Object listener) {
        HostState.of("customGroupListeners").put(listener.getClass().getName(), listener);
    }
}
