// Stand-in of the host's EDR core; not rebuilt. The promo licence contract that the server calls.
package com.me.edr.core.license;

public interface EDRPromoInterface {
    String getPromoExpiryDate();

    int getLicensePendingDays();

    int getPromoState();

    void updateLicenseExpiryStatus();

    void checkAndStartPromoExpirationProcess();

    boolean isAddonEnabledAtleastOnce();

    String getEarlyAccessExpDocLink() throws Exception;

    boolean isPermanentDisable();

    void initiateInstallationProcess();
}
