// Stand-in of the host server that loads this module; not rebuilt. Real SHA-256 over files and text.
package com.me.devicemanagement.framework.server.util;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ChecksumProvider {
    private static final ChecksumProvider INSTANCE = new ChecksumProvider();

    public static ChecksumProvider getInstance() {
        return INSTANCE;
    }

    /** Hex SHA-256 of the file, or "--" when it cannot be read. */
    public String GetSHA256HashFromFile(String filePath, boolean logError) {
        try {
            return sha256(Files.readAllBytes(Paths.get(filePath)));
        } catch (Exception exception) {
            if (logError) {
                System.err.println("Cannot hash " + filePath + ": " + exception);
            }
            return "--";
        }
    }

    public String GetSHA256hashFromString(String text) throws NoSuchAlgorithmException {
        return sha256(text.getBytes(StandardCharsets.UTF_8));
    }

    private String sha256(byte[] data) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte value : MessageDigest.getInstance("SHA-256").digest(data)) {
            hex.append(String.format("%02x", value));
        }
        return hex.toString();
    }
}
