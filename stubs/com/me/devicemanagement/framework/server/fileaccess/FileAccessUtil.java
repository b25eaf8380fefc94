// Stand-in of the host server that loads this module; not rebuilt.
package com.me.devicemanagement.framework.server.fileaccess;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class FileAccessUtil {

    public static Properties readProperties(String fileName) throws Exception {
        Properties properties = new Properties();
        try (InputStream input = new FileInputStream(fileName)) {
            properties.load(input);
        }
        return properties;
    }
}
