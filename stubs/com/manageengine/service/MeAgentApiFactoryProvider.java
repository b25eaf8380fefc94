// Stand-in of the host's agent service; not rebuilt.
package com.manageengine.service;

public class MeAgentApiFactoryProvider {

    public static MeAgentProvisioningAPI getMeAgentProvisioningAPI() {
        return new MeAgentProvisioningAPI();
    }

    public static class MeAgentProvisioningAPI {
        public void applicationAgentProvisioning(String applicationName) {
            System.out.println("[host agent service] provisioned application agent " + applicationName);
        }
    }
}
