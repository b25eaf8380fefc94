// Stand-in of the host's EDR core; not rebuilt.
package com.me.edr.core.util;

import java.util.logging.Logger;

public class EDRLogger {
    public static final Logger COMMON_LOGGER = Logger.getLogger("EDRCommonLogger");
    public static final Logger COMPONENT_REGISTRATION = Logger.getLogger("EDRComponentRegistration");
}
