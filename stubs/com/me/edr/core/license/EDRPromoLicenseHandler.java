// Stand-in of the host's EDR core; not rebuilt. The base of the environment's promo licence handler.
package com.me.edr.core.license;

public abstract class EDRPromoLicenseHandler implements EDRPromoInterface {
}
