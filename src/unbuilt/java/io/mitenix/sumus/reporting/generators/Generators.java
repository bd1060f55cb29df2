/*
 * Runs the file-triggered single-day generator and the daily scheduled accumulated generator
 * together, over the same dashboards and output folder. It passes each setting to the generator
 * that uses it and starts and stops both.
 */
package io.mitenix.sumus.reporting.generators;

import io.mitenix.sumus.reporting.Dashboard;
import io.mitenix.sumus.reporting.Generator;

import java.io.File;
import java.io.IOException;
import java.time.LocalTime;
import java.util.List;

public class Generators implements Generator {
	private final MarriedGenerator marriedGenerator;
	private final AccumulatedGenerator accumulatedGenerator;

	public Generators(Dashboard dashboard, File outFolder) throws IOException {
		this(List.of(dashboard), outFolder);
	}

	public Generators(List<Dashboard> dashboards, File outFolder) throws IOException {
		// May throw IOException while MarriedGenerator opens its watch service and registers
		// ledger directories.
		this.marriedGenerator = new MarriedGenerator(dashboards, outFolder);
		this.accumulatedGenerator = new AccumulatedGenerator(dashboards, outFolder);
	}

	public Generators waitMillis(long millis) {
		marriedGenerator.waitMillis(millis);
		return this;
	}

	public Generators accumulatedGenTime(LocalTime time) {
		accumulatedGenerator.generationTime(time);
		return this;
	}

	@Override
	public void start() throws Exception {
		// If the first start throws, the accumulated generator is never started.
		this.marriedGenerator.start();
		this.accumulatedGenerator.start();
	}

	@Override
	public void stop() {
		marriedGenerator.stop();
		accumulatedGenerator.stop();
	}

}
