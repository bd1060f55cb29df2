package io.mitenix.sumus.reporting;

import io.mitenix.alexandria.Scale;
import io.mitenix.alexandria.Timetag;
import io.mitenix.sumus.reporting.model.DashboardDefinition;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;

/**
 * Builds every report of a dashboard as of today. Arguments: the dashboard definition file and
 * the output folder.
 */
public class Main {

	public static void main(String[] args) throws IOException {
		// Builds as of today's date in the system default time zone.
		new DashboardBuilder(dashboard(args), file(args)).build(new Timetag(LocalDate.now(), Scale.Day));
	}

	private static File file(String[] args) {
		return new File(args[1]);
	}

	private static Dashboard dashboard(String[] args) throws IOException {
		return DashboardDefinition.fromJson(Files.readString(new File(args[0]).toPath()));
	}
}
