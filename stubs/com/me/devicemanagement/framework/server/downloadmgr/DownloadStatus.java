// Stand-in of the host server that loads this module; not rebuilt. Says whether a download succeeded.
package com.me.devicemanagement.framework.server.downloadmgr;

public class DownloadStatus {
    private final boolean success;

    public DownloadStatus(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
