// Stand-in of the host's EDR core; not rebuilt. The same store as the server's.
package com.me.edr.core.util;

import com.adventnet.persistence.Persistence;

public class EDRDBUtil {

    public static Persistence getPersistence() {
        return Persistence.getInstance();
    }
}
