// Stand-in of the host's EDR core; not rebuilt.
package com.me.edr.core.filedownload;

public interface EDRFileDownloadInterface {
    String getEDRFileDownloadURL(String fileName) throws Exception;
}
