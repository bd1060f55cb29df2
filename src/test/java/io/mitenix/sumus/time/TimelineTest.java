/*
 * Tests for Timeline, built from a sample sales file. They check reading, slicing by instant,
 * adding and composing magnitudes, daily resampling, interpolation of gaps, running ordered
 * programs, and arithmetic and statistics on single series.
 */
package io.mitenix.sumus.time;

import io.mitenix.sumus.time.filters.Denoise;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.time.Instant;
import java.util.List;

import static io.mitenix.sumus.time.Program.Manual.*;
import static org.junit.jupiter.api.Assertions.*;

class TimelineTest {
	static final double NaN = Double.NaN;

	static Timeline sales() throws Exception {
		return Timeline.read(new File("src/test/resources/timeline/sales.itl"));
	}

	static Instant at(String instant) {
		return Instant.parse(instant);
	}

	@Test
	void readsAndSlicesATimeline() throws Exception {
		Timeline timeline = sales();
		assertEquals(Timeline.read(List.of("instant\tsales", "2024-03-01T09:00:00Z\t10")).get("sales").values[0], timeline.first().value("sales"));
		assertEquals(6, timeline.length());
		// The file has six rows. The third sales value is missing and is read as NaN.
		assertArrayEquals(new double[]{10, 14, NaN, 20, 8, 12}, timeline.get("sales").values);
		assertEquals(Magnitude.Model.Operator.Average, timeline.get("price").model.operator);
		// Looking up midnight returns the first row later that same day.
		assertEquals(at("2024-03-02T10:00:00Z"), timeline.at(at("2024-03-02T00:00:00Z")).instant());
		// Slicing from midnight keeps the last four rows, starting with the missing value.
		assertArrayEquals(new double[]{NaN, 20, 8, 12}, timeline.from(at("2024-03-02T00:00:00Z")).get("sales").values);
		assertArrayEquals(new double[]{10, 14, NaN}, timeline.to(at("2024-03-03T10:00:00Z")).get("sales").values);
		assertArrayEquals(new double[]{20, 28, NaN, 40, 16, 24}, timeline.add("double", timeline.get("sales").times(2)).get("double").values);
		// The expected values are sales plus price per row, and a missing value in either input
		// gives NaN. For example, 10+2=12 and 20+5=25.
		assertArrayEquals(new double[]{12, 18, NaN, 25, NaN, 18}, timeline.compose(m -> new Magnitude("all")).get("all").values);
		// The gap between the two slices drops the fourth row, the one with value 20.
		Timeline concat = timeline.to(at("2024-03-03T10:00:00Z")).concat(timeline.from(at("2024-03-04T10:00:00Z")));
		assertArrayEquals(new double[]{10, 14, NaN, 8, 12}, concat.get("sales").values);

		Timeline days = timeline.resampleBy(Period.Days);
		assertEquals(at("2024-03-01T00:00:00Z"), days.first().instant());
		// The first two rows fall on the same day, so summed sales give 10+14=24. Because price
		// averages, the same day gives (2+4)/2=3.
		assertArrayEquals(new double[]{24, NaN, 20, 8, 12}, days.get("sales").values);
		assertArrayEquals(new double[]{3, 3, 5, NaN, 6}, days.get("price").values);

		Timeline interpolated = timeline.interpolate();
		// The missing third value lies on the line from 14 to 20, at time weight 19/43.
		assertEquals(14 + 6 * 19 / 43.0, interpolated.get("sales").values[2], 1e-9);
		assertEquals(5.5, interpolated.get("price").values[4]);
	}

	@Test
	void interpolationLeavesTheEndsMissing() {
		Timeline timeline = Timeline.read(List.of("instant\tv", "2024-01-01T00:00:00Z\t", "2024-01-02T00:00:00Z\t1", "2024-01-03T00:00:00Z\tx", "2024-01-05T00:00:00Z\t4", "2024-01-06T00:00:00Z"));
		// The empty cell, the unparseable "x" and the row with no value column are all read as
		// missing. The interior gap is filled in proportion to time: one day into a three-day gap
		// from 1 to 4 gives 2. The ends stay NaN.
		assertArrayEquals(new double[]{NaN, 1, 2, 4, NaN}, timeline.interpolate().get("v").values);
	}

	@Test
	void programsRunTheirSentencesInOrder() throws Exception {
		Timeline result = sales().execute(new Program.Manual()
				.add(Sentence.include(all()))
				.add(Sentence.calculate(movingAverage(2)).of("sales").as("average"))
				.add(Sentence.calculate(differential()).of("average").as("change"))
				.add(Sentence.include(total())));
		// Each value is the mean of the current and previous sales, ignoring NaN. The first row
		// gives 10, (10+14)/2=12, and the row after the gap gives 20 alone.
		assertArrayEquals(new double[]{10, 12, 14, 20, 14, 10}, result.get("average").values);
		// Each value is the difference from the previous average, for example 12-10=2 and
		// 14-20=-6. The first value has no predecessor and is NaN.
		assertArrayEquals(new double[]{NaN, 2, 2, 6, -6, -4}, result.get("change").values);
		assertArrayEquals(new double[]{12, 18, NaN, 25, NaN, 18}, result.get("total").values);
	}

	@Test
	void seriesOperations() throws Exception {
		TimeSeries series = sales().interpolate().get("price");
		assertArrayEquals(new double[]{2, 4, 3, 5, 5.5, 6}, series.values);
		// With min 2 and max 6, the value 4 maps to (4-2)/4=0.5.
		assertArrayEquals(new double[]{0, 0.5, 0.25, 0.75, 0.875, 1}, series.normalize().values);
		assertArrayEquals(new double[]{10, 20, 15, 25, 27.5, 30}, series.normalize(10, 30).values);
		assertArrayEquals(new double[]{NaN, 1, -0.25, 2 / 3.0, 0.1, 1 / 11.0}, series.rateOfGrowth().values, 1e-9);
		// Each value moves halfway toward the next sample, for example 4+0.5*(5.5-4)=4.75.
		assertArrayEquals(new double[]{2, 3, 3, 4, 4.75, 5.375}, series.exponentialMovingAverage(3).values);
		assertArrayEquals(new double[]{3, 3, 4, 5, 5.5, 5.75}, series.denoise(Denoise.Mode.Low).values);
		assertArrayEquals(new double[]{0.5, 0.25, 1 / 3.0, 0.2, 1 / 5.5, 1 / 6.0}, series.inverse().values, 1e-9);
		assertArrayEquals(new double[]{4, 16, 9, 25, 30.25, 36}, series.negate().square().values);
		assertArrayEquals(series.values, series.plus(series).minus(series).times(series).dividedBy(series).abs().values);
		assertEquals(Math.log(2), series.log().values[0]);
		double mean = 25.5 / 6;
		// This is the sample deviation, dividing by n-1=5. The mean uses the sum 25.5 over six
		// values.
		double sd = Math.sqrt((Math.pow(2 - mean, 2) + Math.pow(4 - mean, 2) + Math.pow(3 - mean, 2) + Math.pow(5 - mean, 2) + Math.pow(5.5 - mean, 2) + Math.pow(6 - mean, 2)) / 5);
		assertEquals((2 - mean) / sd, series.standardize().values[0], 1e-9);
	}
}
