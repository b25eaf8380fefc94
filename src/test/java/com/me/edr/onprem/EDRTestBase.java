/*
 * Gives each JUnit test its own temporary server home, set as the server.home system property, and
 * captures the messages of EDRLogger.COMMON_LOGGER so tests can check them. The conf files name
 * product code DCEE, build 110500, https port 8383 and component version 1.0.0. Each of the three
 * agent archives holds its own name as content. Subclasses change files with write and
 * installDetails, read results with read, and check messages with logged.
 */
package com.me.edr.onprem;

import com.me.edr.core.util.EDRLogger;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Gives each test a fresh server home (the host's state is kept a server home) and the EDR log.
 */
public abstract class EDRTestBase {
    protected static final Long CUSTOMER_ID = 1L;

    /**
     * TemporaryFolder makes a new folder for each test and deletes it afterwards, so files written
     * by one test never reach the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected File home;
    /**
     * JUnit creates a new test instance for each test method, so this list starts empty every
     * time.
     */
    protected final List<String> log = new ArrayList<>();
    private final Handler logHandler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            // formatMessage puts the record's parameters into its {0} and {1} slots, so entries
            // hold the finished text without level or time.
            log.add(new SimpleFormatter().formatMessage(record));
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @Before
    public void createServerHome() throws Exception {
        home = folder.newFolder();
        // The property is global to the JVM, so it always points at the folder of the test running
        // now.
        System.setProperty("server.home", home.getPath());
        write("conf/product.conf", "activeproductcodes=DCEE\nbuildnumber=110500\n");
        write("conf/websettings.conf", "https.port=8383\n");
        write("conf/edr.conf", "componentVersion=1.0.0\n");
        // The archive content equals its name, so checksum tests can compute the expected hash
        // from that name.
        for (String archive : new String[] { "edrComponent", "Standalone32", "Standalone64" }) {
            write("webapps/agent/" + archive + ".zip", archive);
        }
    }

    @Before
    public void addLogHandler() {
        EDRLogger.COMMON_LOGGER.addHandler(logHandler);
        // This keeps captured messages off the console. COMPONENT_REGISTRATION is only silenced,
        // not captured.
        EDRLogger.COMMON_LOGGER.setUseParentHandlers(false);
        EDRLogger.COMPONENT_REGISTRATION.setUseParentHandlers(false);
    }

    @After
    public void removeLogHandler() {
        // The loggers are static, so without this line the handlers of earlier tests would pile up
        // on the same logger.
        EDRLogger.COMMON_LOGGER.removeHandler(logHandler);
    }

    protected File write(String relativePath, String content) throws Exception {
        File file = new File(home, relativePath);
        // Parent folders are created first. Files.write then creates the file or truncates an
        // existing one.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    protected String read(String relativePath) throws Exception {
        return new String(Files.readAllBytes(new File(home, relativePath).toPath()), StandardCharsets.UTF_8);
    }

    /** Puts the vendor's installer-details file where its download would have put it. */
    protected void installDetails(String json) throws Exception {
        write("EDR/edr-op-install-details.json", json);
    }

    /**
     * This is a substring match against every captured line, so a test can check one fragment of a
     * longer message.
     */
    protected boolean logged(String text) {
        return log.stream().anyMatch(line -> line.contains(text));
    }
}
