/*
 * Checks that synchronousStart fills the proxy conf templates of nginx and nginxCustom.
 * %https.port% is replaced with the port from websettings.conf and %server.home% with the home
 * path. The checksum meta is written only when EDR tasks are allowed, while the proxy conf is
 * written either way. A template with a placeholder that has no value leaves an existing conf as
 * it was.
 */
package com.me.edr.onprem.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.me.edr.onprem.EDRTestBase;

import java.io.File;

import org.junit.Test;

public class EDROnPremServiceTest extends EDRTestBase {
    /**
     * The template uses both known placeholders, so one file checks both substitutions.
     */
    private static final String TEMPLATE = "proxy_pass https://localhost:%https.port%/edr/;\nalias %server.home%/webapps;\n";

    @Test
    public void startWritesChecksumMetaAndProxyConfForBothWebServers() throws Exception {
        write("nginx/conf/edr-nginx-proxy.conf.template", TEMPLATE);
        write("nginxCustom/conf/edr-nginx-proxy.conf.template", "listen %https.port%;\n");

        new EDROnPremService().synchronousStart();

        // Backslashes are turned into forward slashes, so the expectation also holds for Windows
        // paths.
        String serverHome = home.getPath().replace("\\", "/");
        assertEquals("proxy_pass https://localhost:8383/edr/;\nalias " + serverHome + "/webapps;\n", read("nginx/conf/edr-nginx-proxy.conf"));
        assertEquals("listen 8383;\n", read("nginxCustom/conf/edr-nginx-proxy.conf"));
        // The component version comes from conf/edr.conf as written by EDRTestBase.
        assertTrue(read("webapps/edr/meta/edr-meta.json").contains("\"component_version\":\"1.0.0\""));
    }

    @Test
    public void confWithoutMatchingPlaceholderIsLeftAlone() throws Exception {
        write("nginx/conf/edr-nginx-proxy.conf.template", "listen %unknown.key%;\n");
        write("nginx/conf/edr-nginx-proxy.conf", "earlier conf\n");

        new EDROnPremService().synchronousStart();

        assertEquals("earlier conf\n", read("nginx/conf/edr-nginx-proxy.conf"));
    }

    @Test
    public void proxyConfIsWrittenEvenWhenEDRTasksAreNotAllowed() throws Exception {
        write("conf/product.conf", "activeproductcodes=OTHER\n");
        write("nginx/conf/edr-nginx-proxy.conf.template", TEMPLATE);

        new EDROnPremService().synchronousStart();

        assertTrue(new File(home, "nginx/conf/edr-nginx-proxy.conf").exists());
        // With product code OTHER, no checksum meta is written.
        assertFalse(new File(home, "webapps/edr/meta/edr-meta.json").exists());
    }
}
