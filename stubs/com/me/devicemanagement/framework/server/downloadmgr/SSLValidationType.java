// Stand-in of the host server that loads this module; not rebuilt.
package com.me.devicemanagement.framework.server.downloadmgr;

public enum SSLValidationType {
    DEFAULT_SSL_VALIDATION
}
