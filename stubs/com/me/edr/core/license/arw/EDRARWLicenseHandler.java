// Stand-in of the host's EDR core; not rebuilt. The licence listener that the service registers.
package com.me.edr.core.license.arw;

public class EDRARWLicenseHandler {
}
