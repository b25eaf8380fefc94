// Stand-in of the host's EDR core; not rebuilt. Where edr-meta.json goes.
package com.me.edr.core.checksum;

import com.me.edr.framework.metadata.EDRMetaDataUtil;

import java.io.File;

public class EDRCoreChecksumMetaUtil {

    public String getEDRChecksumMetaFullFilePath() {
        return EDRMetaDataUtil.getInstance().getDCWebAppParentDir() + getEDRChecksumMetaClientFilePath().replace("/", File.separator)
                + File.separator + "edr-meta.json";
    }

    public String getEDRChecksumMetaClientFilePath() {
        return "/edr/meta";
    }
}
