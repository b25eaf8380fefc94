// Stand-in of the host's EDR core; not rebuilt.
package com.me.edr.core.scheduler;

public interface EDRSchedulerInterface {
    void invokeSchedulerTasks(Object[] schedulerArgs) throws Exception;
}
