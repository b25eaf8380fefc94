// Stand-in of the host server that loads this module; not rebuilt. Records the roles it is given.
package com.me.devicemanagement.framework.server.roles.handler;

import com.me.devicemanagement.framework.server.util.HostState;

import java.util.List;

public class RoleHandlerImpl {
    private static final RoleHandlerImpl INSTANCE = new RoleHandlerImpl();

    public static RoleHandlerImpl getInstance() {
        return INSTANCE;
    }

    public void populateRolesinAAAAuthorizedTable(List<String> roles) {
        for (String role : roles) {
            HostState.of("authorizedRoles").put(role, Boolean.TRUE);
        }
    }
}
