// Stand-in of the host's EDR core; not rebuilt. Keeps the anti-ransomware grace period; a customer
// holds no ARW licence unless a test's own call says so.
package com.me.edr.core.license.arw;

import com.me.devicemanagement.framework.server.util.HostState;

import java.util.Map;

public class EDRARWLicenseUtil {
    private static final EDRARWLicenseUtil INSTANCE = new EDRARWLicenseUtil();

    public static EDRARWLicenseUtil getInstance() {
        return INSTANCE;
    }

    private Map<String, Object> arw() {
        return HostState.of("ARWLicense");
    }

    public void enableARWGracePeriod(int days, boolean graceEligible) {
        arw().put("graceExpiry", System.currentTimeMillis() + days * 24L * 60 * 60 * 1000);
        arw().put("graceEligible", graceEligible);
    }

    public void disableARWGracePeriod() {
        arw().remove("graceExpiry");
        arw().put("graceEligible", false);
    }

    public boolean isArwGraceEligible() {
        return Boolean.TRUE.equals(arw().get("graceEligible"));
    }

    public boolean isArwLicensedCustomer() {
        return Boolean.TRUE.equals(arw().get("licensed"));
    }

    /** For tests alone. */
    public void setArwLicensedCustomer(boolean licensed) {
        arw().put("licensed", licensed);
    }
}
