/*
 * Runs a box over its home folder and answers the UI's questions about it. start brings the parts
 * up in order: reactive functions and week calendar, the maintenance MBean, the ledger watcher, a
 * one-thread Quartz scheduler that fires UpdateDashboardListener at once and then every minute
 * with this box in its job data, and last the web UI. stop takes them down again. The watcher,
 * scheduler and UI server are fields set as start reaches them, so stop checks each one before
 * using it. Most other methods pass straight through to the SumusArchetype built from the home
 * folder.
 */
package io.mitenix.sumus.box;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.ui.RouteManager;
import io.mitenix.alexandria.ui.UISpark;
import io.mitenix.alexandria.ui.displays.DisplayRouteDispatcher;
import io.mitenix.alexandria.ui.services.push.PushService;
import io.mitenix.sumus.box.jmx.MaintenanceTools;
import io.mitenix.sumus.box.scheduling.UpdateDashboardListener;
import io.mitenix.sumus.box.ui.SumusElementsService;
import io.mitenix.sumus.box.ui.Theme;
import io.mitenix.sumus.box.ui.datasources.Range;
import io.mitenix.sumus.box.util.DataFormatter;
import io.mitenix.sumus.box.util.NodeRealtimeBuilder;
import io.mitenix.sumus.box.util.ReactiveHelper;
import io.mitenix.sumus.box.util.TimetagHelper;
import io.mitenix.sumus.box.watcher.LedgerWatcher;
import io.mitenix.sumus.engine.Ledger;
import io.mitenix.sumus.engine.model.LedgerDefinition;
import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.DashboardBuilder;
import io.mitenix.sumus.reporting.ReactiveFunctions;
import io.mitenix.sumus.reporting.Storyboard;
import io.mitenix.sumus.reporting.calendars.CustomWeekCalendar;
import io.mitenix.sumus.reporting.calendars.StandardWeekCalendar;
import io.mitenix.sumus.reporting.loaders.LedgerLoader;
import io.mitenix.sumus.reporting.model.Scale;

import org.quartz.JobDataMap;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.management.ObjectName;

import static org.quartz.JobBuilder.newJob;
import static org.quartz.SimpleScheduleBuilder.repeatMinutelyForever;
import static org.quartz.TriggerBuilder.newTrigger;

/**
 * The server over its home folder: the maintenance operations on the platform MBean server, the
 * ledger watcher, the job that rebuilds the reports whose ledgers changed, every minute, and the
 * web UI on the configured port.
 */
public class SumusBox extends Box {
	/**
	 * start registers and stop unregisters under this one name; a second registration in the same
	 * JVM fails with InstanceAlreadyExistsException, so a second start fails too.
	 */
	private static final String MaintenanceToolsName = "io.mitenix.sumus:type=MaintenanceTools";
	private final SumusConfiguration configuration;
	private final SumusArchetype archetype;
	/**
	 * Null until startWatcher runs; once closed it stays set, and startWatcher replaces it.
	 */
	private LedgerWatcher watcher;
	/**
	 * Null if start failed before reaching it, which stop allows for.
	 */
	private Scheduler scheduler;
	private UISpark spark;
	/**
	 * start never sets it; it stays null until routeManager(RouteManager) is called.
	 */
	private RouteManager routeManager;

	public SumusBox(SumusConfiguration configuration) {
		this.configuration = configuration;
		// Built once; every folder, definition and translation the box reads is reached through
		// it.
		this.archetype = new SumusArchetype(configuration.home());
	}

	public SumusBox start() {
		try {
			// Functions and calendar load before the scheduler and UI start, so the first job run
			// and the first request already see them.
			reloadReactiveFunctions();
			reloadWeekCalendar();
			ManagementFactory.getPlatformMBeanServer().registerMBean(new MaintenanceTools(this), new ObjectName(MaintenanceToolsName));
			// The false returned for an unwatchable folder is not checked; start goes on without a
			// watcher.
			startWatcher();
			// One worker thread, so two runs of the job never execute at the same time on this
			// scheduler.
			scheduler = new StdSchedulerFactory(schedulerProperties()).getScheduler();
			// The job receives the box through its JobDataMap under the key "box".
			scheduler.scheduleJob(newJob(UpdateDashboardListener.class).usingJobData(new JobDataMap(Map.of("box", this))).build(),
					newTrigger().startNow().withSchedule(repeatMinutelyForever()).build());
			scheduler.start();
			spark = new UISpark(configuration.port());
			// Services are set up on spark before it starts serving.
			SumusElementsService.init(spark, this, new PushService(), new DisplayRouteDispatcher());
			spark.start();
			Logger.info("Sumus box started on " + archetype.root().getAbsolutePath());
			return this;
		} catch (Exception e) {
			// Any failure ends start with an unchecked exception; the parts already started keep
			// running.
			throw new RuntimeException(e);
		}
	}

	public void stop() {
		try {
			stopWatcher();
			// shutdown(true) waits for a running job to finish.
			if (scheduler != null) scheduler.shutdown(true);
			if (spark != null) spark.stop();
			// If an earlier step throws, this step and the ones after it are skipped and the
			// exception is only logged; after a start that never registered the MBean, this call
			// throws InstanceNotFoundException.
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

	public RouteManager routeManager() {
		return routeManager;
	}

	public void routeManager(RouteManager routeManager) {
		this.routeManager = routeManager;
	}

	public Dashboard dashboard(String name) {
		return archetype.dashboard(name);
	}

	public List<Dashboard> dashboards() {
		return archetype.dashboards();
	}

	/**
	 * The builder gets the dashboards datamart root as its folder.
	 */
	public DashboardBuilder dashboardBuilder(Dashboard dashboard) {
		return new DashboardBuilder(dashboard, archetype.datamarts().dashboards().root());
	}

	public Storyboard storyboard(String name) {
		return archetype.storyboard(name);
	}

	public List<String> dashboardNames() {
		return archetype.dashboardNames();
	}

	public List<String> storyboardNames() {
		return archetype.storyboardNames();
	}

	public List<String> reportNames(String dashboard) {
		return archetype.reportNames(dashboard);
	}

	/**
	 * The report's zips, one per period (and window).
	 */
	public Collection<File> reportFiles(String dashboard, String report) {
		return archetype.datamarts().dashboards().getDashboardPeriods(dashboard, report);
	}

	public Map<String, String> dashboardTranslations(String dashboard, String lang) {
		return archetype.dashboardTranslations(dashboard, lang);
	}

	public Map<String, String> storyboardTranslations(String storyboard, String lang) {
		return archetype.storyboardTranslations(storyboard, lang);
	}

	public String reportNode(String dashboard, String report, Timetag period, Scale scale, String window, String node) {
		return archetype.reportNode(dashboard, report, period, scale, window, node);
	}

	public String singletonReportNode(String dashboard, String report, String node) {
		return archetype.singletonReportNode(dashboard, report, node);
	}

	public String defaultReportNodeName(String dashboard, String report, Timetag period, Scale scale, String window) {
		return archetype.defaultReportNodeName(dashboard, report, period, scale, window);
	}

	public String viewNode(String dashboard, String view, Timetag timetag, String node) {
		return archetype.viewNode(dashboard, view, timetag, node);
	}

	/**
	 * Builds a report node's page at request time, for realtime dashboards and reports.
	 */
	public RealtimeBuilder realtimeBuilder() {
		// A new builder on each call, working over this box.
		return new NodeRealtimeBuilder(this);
	}

	public List<String> ledgers() {
		return archetype.ledgers();
	}

	public LedgerDefinition ledgerDefinition(String name) {
		return archetype.ledgerDefinition(name);
	}

	public Map<String, String> ledgerTranslations(String ledger, String lang) {
		return archetype.ledgerTranslations(ledger, lang);
	}

	/**
	 * The ledger's facts at the timetag, read from the ledgers folder as the report builder reads
	 * them: an EmptyLedger when there are none.
	 */
	public Ledger ledger(String name, Timetag timetag) {
		// A new loader on each call, so nothing is cached between calls.
		return new LedgerLoader(archetype.datamarts().ledgers().root()).ledger(name, timetag);
	}

	/**
	 * The first and last timetags among the ledger's files; both null when it has none. Files
	 * whose name is not a timetag are left out.
	 */
	public Range ledgerRange(String name) {
		// A file's timetag is its name up to the first dot, so "x.zip" gives "x"; timetags that
		// are not valid are dropped before sorting.
		List<Timetag> timetags = archetype.datamarts().ledgers().getLedgerRange(name).stream()
				.map(f -> new Timetag(f.getName().substring(0, f.getName().indexOf("."))))
				.filter(TimetagHelper::isValid)
				.sorted(Timetag::compare)
				.toList();
		// After sorting, the two ends are min and max; a single file gives the same timetag for
		// both.
		return timetags.isEmpty() ? new Range(null, null) : new Range(timetags.get(0), timetags.get(timetags.size() - 1));
	}

	/**
	 * Each ledger by its label, sorted by label: the label its definition gives, or else its name.
	 */
	public Map<String, String> labelLedgerMap() {
		// Keys are labels in TreeMap order; when two ledgers share a label, the one later in
		// ledgers() order wins, so labels A and A for ledgers x and y leave A→y.
		Map<String, String> result = new TreeMap<>();
		for (String ledger : ledgers()) {
			LedgerDefinition definition = ledgerDefinition(ledger);
			String label = definition != null ? definition.label() : null;
			// A missing definition, a null label and an empty label all fall back to the ledger's
			// name.
			result.put(label != null && !label.isEmpty() ? label : ledger, ledger);
		}
		return result;
	}

	public String logoContent() {
		return archetype.logoContent();
	}

	/**
	 * The configuration's logo.png, or null when there is none.
	 */
	public URL logoUrl() {
		try {
			File logo = archetype.configuration().getLogo();
			// A missing file gives null rather than a URL to nothing.
			return logo.exists() ? logo.toURI().toURL() : null;
		} catch (MalformedURLException e) {
			Logger.error(e);
			return null;
		}
	}

	public Theme theme() {
		return archetype.theme();
	}

	public DataFormatter dataFormatter() {
		// A fresh formatter on each call, so callers share no state through it.
		return new DataFormatter();
	}

	public LedgerWatcher watcher() {
		return watcher;
	}

	/**
	 * A running watcher goes on; false when the ledgers folder can't be watched.
	 */
	public boolean startWatcher() {
		// Only an absent or closed watcher is replaced, so calling this twice never opens a second
		// one.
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
		// Having nothing to close counts as success.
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
		// Every call rereads the functions from the sumus datamart and registers them again.
		ReactiveFunctions.register(ReactiveHelper.deserialize(archetype.datamarts().sumus().taraReactiveFunctions()));
	}

	/**
	 * The configuration's calendar, where there is one, gives the weeks; otherwise ISO weeks.
	 */
	public void reloadWeekCalendar() {
		File calendar = archetype.configuration().getCalendar();
		// Scale.WeekCalendar is static, so this choice applies to every scale in the JVM from then
		// on; each call checks again whether the file exists.
		Scale.WeekCalendar = calendar.exists() ? new CustomWeekCalendar(calendar) : new StandardWeekCalendar();
	}
}
