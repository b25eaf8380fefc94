// Stand-in of the host's licence server; not rebuilt. It answers an unpaid free edition; only a
// test's own call to setLicense changes that.
package com.me.devicemanagement.framework.server.license;

import com.me.devicemanagement.framework.server.util.HostState;

import java.util.Map;

public class LicenseProvider {
    private static final LicenseProvider INSTANCE = new LicenseProvider();

    public static LicenseProvider getInstance() {
        return INSTANCE;
    }

    private Map<String, String> license() {
        return HostState.of("license");
    }

    /** "R" registered, "T" trial or "F" free. */
    public String getLicenseType() {
        return license().getOrDefault("type", "F");
    }

    public String getNoOfComutersManaged() {
        return license().getOrDefault("computers", "25");
    }

    /** For tests alone. */
    public void setLicense(String licenseType, String computersManaged) {
        license().put("type", licenseType);
        license().put("computers", computersManaged);
    }
}
