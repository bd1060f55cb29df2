/*
 * Once a day, at a set UTC time of day, builds the reports of every given dashboard for the
 * previous day, for all periods except single-day ones. start works out the delay to the next run
 * and schedules buildReports every 24 hours on a one-thread scheduler. generationTime only takes
 * effect if it is called before start. stop shuts the scheduler down.
 */
package io.mitenix.sumus.reporting.generators;

import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.DashboardBuilder;
import io.mitenix.sumus.reporting.Generator;
import io.mitenix.sumus.reporting.model.Scale;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AccumulatedGenerator implements Generator {
	private final List<Dashboard> dashboards;
	private final File folder;
	private final ScheduledExecutorService scheduler;
	private LocalTime time;

	public AccumulatedGenerator(List<Dashboard> dashboards, File folder) {
		this.dashboards = dashboards;
		this.folder = folder;
		this.scheduler = Executors.newScheduledThreadPool(1);
		// The default run time is noon.
		this.time = LocalTime.of(12, 0, 0);
	}

	public AccumulatedGenerator generationTime(LocalTime genTime) {
		this.time = genTime;
		return this;
	}

	@Override
	public void start() {
		ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
		ZonedDateTime next = now.withHour(time.getHour()).withMinute(time.getMinute()).withSecond(time.getSecond());
		// If today's run time has already passed, the first run moves to tomorrow. For example, at
		// 13:00 with noon set, the delay is 23 hours.
		if (now.compareTo(next) > 0) next = next.plusDays(1);

		long delay = Duration.between(now, next).getSeconds();
		scheduler.scheduleAtFixedRate(this::buildReports, delay, TimeUnit.DAYS.toSeconds(1), TimeUnit.SECONDS);
	}

	private void buildReports() {
		// The report date comes from the system default zone, while the schedule uses UTC.
		LocalDate lastDay = LocalDate.now().minusDays(1);
		for (final Dashboard dashboard : dashboards) {
			DashboardBuilder builder = new DashboardBuilder(dashboard, folder);
			dashboard.reports().forEach(r -> {
				try {
					// Failures are caught per report, so one broken report does not stop the rest.
					build(builder, r, lastDay);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			});
		}
	}

	private void build(DashboardBuilder builder, Dashboard.Report report, LocalDate date) {
		// single-day periods are left out here
		Arrays.stream(report.periods())
				.filter(p -> p.scale() != Scale.Day || p.window() > 1)
				.forEach(p -> builder.build(report, p, date));
	}

	@Override
	public void stop() {
		scheduler.shutdown();
	}



}
