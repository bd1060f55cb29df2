/*
 * Quartz job that, on each firing, reads the SumusBox stored under "box" and runs a new
 * UpdateDashboardAction against it. The action's return value is ignored.
 */
package io.mitenix.sumus.box.scheduling;

import io.mitenix.alexandria.scheduler.ScheduledTrigger;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.box.actions.UpdateDashboardAction;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class UpdateDashboardListener implements ScheduledTrigger {

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        // The merged map combines job and trigger data. A value of another type under "box" makes
        // this cast throw ClassCastException.
        final SumusBox box = (SumusBox) context.getMergedJobDataMap().get("box");
        UpdateDashboardAction action = new UpdateDashboardAction();
        action.box = box;
        action.execute();
    }
}
