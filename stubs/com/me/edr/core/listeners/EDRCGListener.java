// Stand-in of the host's EDR core; not rebuilt. The custom-group listener that the util registers.
package com.me.edr.core.listeners;

public class EDRCGListener {
}
