// Stand-in of the host server that loads this module; not rebuilt. File access, the server URL and
// the host's task scheduler, which records each task it is handed.
package com.me.devicemanagement.framework.server.factory;

import com.me.devicemanagement.framework.server.util.HostState;
import com.me.devicemanagement.onpremise.start.util.WebServerUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;

public class ApiFactoryProvider {

    public static FileAccessAPI getFileAccessAPI() {
        return new FileAccessAPI();
    }

    public static UtilAccessAPI getUtilAccessAPI() {
        return new UtilAccessAPI();
    }

    public static SchedulerAPI getSchedulerAPI() {
        return new SchedulerAPI();
    }

    public static class FileAccessAPI {
        public void writeFile(String fileName, byte[] content) throws Exception {
            new File(fileName).getAbsoluteFile().getParentFile().mkdirs();
            Files.write(Paths.get(fileName), content);
        }

        public String readFileIntoString(String fileName) throws Exception {
            return new String(Files.readAllBytes(Paths.get(fileName)), StandardCharsets.UTF_8);
        }
    }

    public static class UtilAccessAPI {
        public String getServerURL() {
            try {
                Properties settings = WebServerUtil.getWebServerSettings();
                return "https://" + settings.getProperty("server.name", "localhost") + ":" + settings.getProperty("https.port");
            } catch (Exception exception) {
                return null;
            }
        }
    }

    public static class SchedulerAPI {
        public void executeAsynchronously(String className, Map taskInfo, Properties taskProps) {
            HostState.of("scheduledTasks").put(className, taskInfo);
            System.out.println("[host scheduler] task " + taskInfo + " queued for " + className);
        }
    }
}
