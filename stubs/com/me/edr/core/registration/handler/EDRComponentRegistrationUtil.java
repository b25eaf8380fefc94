// Stand-in of the host's EDR core; not rebuilt. Counts the rows of EDRComponentRegistration.
package com.me.edr.core.registration.handler;

import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.me.edr.core.util.EDRDBUtil;

import java.util.Iterator;

public class EDRComponentRegistrationUtil {
    private static final EDRComponentRegistrationUtil INSTANCE = new EDRComponentRegistrationUtil();

    public static EDRComponentRegistrationUtil getInstance() {
        return INSTANCE;
    }

    public int getRegisteredComponentsCount() throws DataAccessException {
        int count = 0;
        for (Iterator rows = EDRDBUtil.getPersistence().get(new SelectQueryImpl(Table.getTable("EDRComponentRegistration")))
                .getRows("EDRComponentRegistration"); rows.hasNext(); rows.next()) {
            count++;
        }
        return count;
    }
}
