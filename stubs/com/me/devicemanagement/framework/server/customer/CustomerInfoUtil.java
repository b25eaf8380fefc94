// Stand-in of the host server that loads this module; not rebuilt. On-premises, one customer.
package com.me.devicemanagement.framework.server.customer;

import java.util.Collections;
import java.util.List;

public class CustomerInfoUtil {
    private static final Long CUSTOMER_ID = 1L;
    private static final CustomerInfoUtil INSTANCE = new CustomerInfoUtil();

    public static CustomerInfoUtil getInstance() {
        return INSTANCE;
    }

    public static boolean isSAS() {
        return false;
    }

    public Long getCustomerId() {
        return CUSTOMER_ID;
    }

    public List<Long> getCustomers() {
        return getCustomerIdList();
    }

    public List<Long> getCustomerIdList() {
        return Collections.singletonList(CUSTOMER_ID);
    }
}
