// Stand-in for the framework's scheduled trigger: a Quartz job.
package io.mitenix.alexandria.scheduler;

import org.quartz.Job;

public interface ScheduledTrigger extends Job {
}
