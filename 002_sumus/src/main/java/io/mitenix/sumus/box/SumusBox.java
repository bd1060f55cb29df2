package io.mitenix.sumus.box;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.sumus.box.jmx.MaintenanceTools;
import io.mitenix.sumus.box.scheduling.UpdateDashboardListener;
import io.mitenix.sumus.box.util.ReactiveHelper;
import io.mitenix.sumus.box.watcher.LedgerWatcher;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.DashboardBuilder;
import io.mitenix.sumus.reporting.ReactiveFunctions;
import io.mitenix.sumus.reporting.calendars.CustomWeekCalendar;
import io.mitenix.sumus.reporting.calendars.StandardWeekCalendar;
import io.mitenix.sumus.reporting.model.Scale;

import org.quartz.JobDataMap;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.management.ObjectName;

import static org.quartz.JobBuilder.newJob;
import static org.quartz.SimpleScheduleBuilder.repeatMinutelyForever;
import static org.quartz.TriggerBuilder.newTrigger;

/**
 * The server over its home folder: the maintenance operations on the platform MBean server, the
 * ledger watcher, and the job that rebuilds the reports whose ledgers changed, every minute.
 */
public class SumusBox extends Box {
	private static final String MaintenanceToolsName = "io.mitenix.sumus:type=MaintenanceTools";
	private final SumusConfiguration configuration;
	private final SumusArchetype archetype;
	private LedgerWatcher watcher;
	private Scheduler scheduler;

	public SumusBox(SumusConfiguration configuration) {
		this.configuration = configuration;
		this.archetype = new SumusArchetype(configuration.home());
	}

	public SumusBox start() {
		try {
			reloadReactiveFunctions();
			reloadWeekCalendar();
			ManagementFactory.getPlatformMBeanServer().registerMBean(new MaintenanceTools(this), new ObjectName(MaintenanceToolsName));
			startWatcher();
			scheduler = new StdSchedulerFactory(schedulerProperties()).getScheduler();
			scheduler.scheduleJob(newJob(UpdateDashboardListener.class).usingJobData(new JobDataMap(Map.of("box", this))).build(),
					newTrigger().startNow().withSchedule(repeatMinutelyForever()).build());
			scheduler.start();
			Logger.info("Sumus box started on " + archetype.root().getAbsolutePath());
			return this;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void stop() {
		try {
			stopWatcher();
			if (scheduler != null) scheduler.shutdown(true);
			ManagementFactory.getPlatformMBeanServer().unregisterMBean(new ObjectName(MaintenanceToolsName));
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	private static Properties schedulerProperties() {
		Properties properties = new Properties();
		properties.setProperty("org.quartz.scheduler.instanceName", "SumusBox");
		properties.setProperty("org.quartz.threadPool.threadCount", "1");
		return properties;
	}

	public SumusConfiguration configuration() {
		return configuration;
	}

	public SumusArchetype archetype() {
		return archetype;
	}

	public Dashboard dashboard(String name) {
		return archetype.dashboard(name);
	}

	public List<Dashboard> dashboards() {
		return archetype.dashboards();
	}

	public DashboardBuilder dashboardBuilder(Dashboard dashboard) {
		return new DashboardBuilder(dashboard, archetype.datamarts().dashboards().root());
	}

	public LedgerWatcher watcher() {
		return watcher;
	}

	/**
	 * A running watcher goes on; false when the ledgers folder can't be watched.
	 */
	public boolean startWatcher() {
		if (watcher != null && !watcher.isClosed()) return true;
		try {
			watcher = new LedgerWatcher(archetype.datamarts().ledgers().root()).start();
			return true;
		} catch (IOException e) {
			Logger.error(e);
			return false;
		}
	}

	public boolean stopWatcher() {
		if (watcher == null || watcher.isClosed()) return true;
		try {
			watcher.close();
			return true;
		} catch (IOException e) {
			Logger.error(e);
			return false;
		}
	}

	public void reloadReactiveFunctions() {
		ReactiveFunctions.register(ReactiveHelper.deserialize(archetype.datamarts().sumus().taraReactiveFunctions()));
	}

	/**
	 * The configuration's calendar, where there is one, gives the weeks; otherwise ISO weeks.
	 */
	public void reloadWeekCalendar() {
		File calendar = archetype.configuration().getCalendar();
		Scale.WeekCalendar = calendar.exists() ? new CustomWeekCalendar(calendar) : new StandardWeekCalendar();
	}
}
