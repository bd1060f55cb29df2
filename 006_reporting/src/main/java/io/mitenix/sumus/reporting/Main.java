package io.mitenix.sumus.reporting;

import java.io.File;
import java.time.LocalDate;

public class Main {

	public static void main(String[] args) {
		// Builds as of today's date in the system default time zone.
		new DashboardBuilder(dashboard(), file()).build(LocalDate.now());
	}

	private static File file() {
		return null;
	}

	private static Dashboard dashboard() {
		return null;
	}
}
