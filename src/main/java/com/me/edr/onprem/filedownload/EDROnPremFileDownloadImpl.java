/*
 * Resolves a download URL for a named file by looking the name up as a key through the inherited
 * property reader.
 */
package com.me.edr.onprem.filedownload;

import com.me.edr.core.filedownload.EDRFileDownloadInterface;
import com.me.edr.core.filedownload.EDRReadProperties;

public class EDROnPremFileDownloadImpl extends EDRReadProperties implements EDRFileDownloadInterface{
    @Override
    public String getEDRFileDownloadURL(String fileName) throws Exception{
        return getPropertyValue(fileName);
    }
}
