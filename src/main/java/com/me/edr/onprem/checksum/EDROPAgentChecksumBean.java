/*
 * Carries the agent component version and three file checksums from getAgentChecksumValues to
 * getEDRChecksumMetaJSON, which copies them into the meta JSON.
 */
package com.me.edr.onprem.checksum;

public class EDROPAgentChecksumBean {
    /**
     * The fields are package-private, so classes in this package can also read them directly.
     */
    String componentVersion;
    /**
     * Each checksum may be null when generating it failed, because getOrGenerateEDRAgentChecksum
     * returns null on error.
     */
    String edrComponentChecksum;
    String edrStandalone32Checksum;
    String edrStandalone64Checksum;

    public String getComponentVersion() {
        return componentVersion;
    }

    public void setComponentVersion(String componentVersion) {
        this.componentVersion = componentVersion;
    }

    public String getEdrComponentChecksum() {
        return edrComponentChecksum;
    }

    public void setEdrComponentChecksum(String edrComponentChecksum) {
        this.edrComponentChecksum = edrComponentChecksum;
    }

    public String getEdrStandalone32Checksum() {
        return edrStandalone32Checksum;
    }

    public void setEdrStandalone32Checksum(String edrStandalone32Checksum) {
        this.edrStandalone32Checksum = edrStandalone32Checksum;
    }

    public String getEdrStandalone64Checksum() {
        return edrStandalone64Checksum;
    }

    public void setEdrStandalone64Checksum(String edrStandalone64Checksum) {
        this.edrStandalone64Checksum = edrStandalone64Checksum;
    }
}
