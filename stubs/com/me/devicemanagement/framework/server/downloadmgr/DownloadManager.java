// Stand-in of the host server that loads this module; not rebuilt. Copies the source URL to the
// destination and checks its SHA-256; a file that fails the check is removed.
package com.me.devicemanagement.framework.server.downloadmgr;

import com.me.devicemanagement.framework.server.util.ChecksumProvider;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public DownloadStatus downloadSHA256FileWithCheckSumValidation(String sourceFile, String destinationFile, String checkSum,
            Properties formData, Properties headers, SSLValidationType... validationTypes) {
        File destination = new File(destinationFile);
        try (InputStream input = new URL(sourceFile).openStream()) {
            destination.getAbsoluteFile().getParentFile().mkdirs();
            Files.copy(input, destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception exception) {
            System.err.println("Download of " + sourceFile + " failed: " + exception);
            return new DownloadStatus(false);
        }
        String actual = ChecksumProvider.getInstance().GetSHA256HashFromFile(destinationFile, true);
        if (!actual.equalsIgnoreCase(checkSum)) {
            destination.delete();
            return new DownloadStatus(false);
        }
        return new DownloadStatus(true);
    }
}
