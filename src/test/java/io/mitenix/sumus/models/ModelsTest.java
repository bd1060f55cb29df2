/*
 * Checks the time-series models and a reinforcement-learning model on small hand-made data.
 * series() builds a timeline from tab-separated text with three readings a day, and values() makes
 * a series from a model option string with no instants.
 */
package io.mitenix.sumus.models;

import io.mitenix.sumus.chronos.models.RLModel;
import io.mitenix.sumus.models.descriptive.timeseries.Distribution;
import io.mitenix.sumus.models.descriptive.timeseries.Trend;
import io.mitenix.sumus.time.Magnitude;
import io.mitenix.sumus.time.Period;
import io.mitenix.sumus.time.TimeSeries;
import io.mitenix.sumus.time.Timeline;
import org.junit.jupiter.api.Test;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ModelsTest {

	/**
	 * Three values a day, from 1 March 2024 at 08:00, 12:00 and 16:00.
	 */
	static TimeSeries series(double... values) {
		List<String> lines = new ArrayList<>(List.of("instant\tvalue"));
		for (int i = 0; i < values.length; i++)
			lines.add(Instant.parse("2024-03-01T08:00:00Z").plusSeconds(86400L * (i / 3) + 4 * 3600L * (i % 3)) + "\t" + values[i]);
		return Timeline.read(lines).get("value");
	}

	static TimeSeries values(String model, double... values) {
		return new TimeSeries(Magnitude.Model.of(model), new Instant[values.length], values);
	}

	@Test
	void trendsOfARisingSeries() {
		Trend trend = Trend.of(series(10, 12, 11, 11, 15, 14, 14, 17, 16, 16, 20, 19)).by(Period.Days, 2);
		Timeline timeline = trend.timeline;
		assertEquals(4, timeline.length());
		assertEquals(Instant.parse("2024-03-02T00:00:00Z"), timeline.instants[1]);
		// Point 1 covers the second day's readings 11, 15 and 14: open is the first, close the
		// last, max and min the extremes.
		assertArrayEquals(new double[]{11, 15, 11, 14}, new double[]{timeline.get("open").values[1], timeline.get("max").values[1], timeline.get("min").values[1], timeline.get("close").values[1]});
		// Each true range here equals the day's max minus min, such as 15 - 11 = 4 for the second
		// day.
		assertArrayEquals(new double[]{2, 4, 3, 4}, timeline.get("TR").values);
		assertArrayEquals(new double[]{100, 0, 0, 0}, trend.direction().values);
		Trend.State state = trend.at(Instant.parse("2024-03-04T00:00:00Z"));
		assertEquals(Trend.Direction.Up, state.direction);
		assertEquals(timeline.instants[3], state.point.instant());
	}

	@Test
	void trendPeriodsStartOnTheirFirstDayAndFallsMirrorRises() {
		TimeSeries series = series(10, 12, 11, 11, 15, 14, 14, 13, 9, 9, 10, 12);
		assertEquals(Instant.parse("2024-03-01T00:00:00Z"), Trend.of(series).by(Period.Months, 2).timeline.instants[0]);
		// Negating the series swaps DM+ and DM-, checked in both directions.
		assertArrayEquals(Trend.of(series).by(Period.Days, 2).timeline.get("DM+").values, Trend.of(series.negate()).by(Period.Days, 2).timeline.get("DM-").values);
		assertArrayEquals(Trend.of(series).by(Period.Days, 2).timeline.get("DM-").values, Trend.of(series.negate()).by(Period.Days, 2).timeline.get("DM+").values);
	}

	@Test
	void distributionsGiveProbabilitiesByTheirModel() {
		// The NaN is left out, so count is 8.
		Distribution normal = Distribution.of(values("tail=down", 2, 4, 4, 4, 5, 5, 7, 9, Double.NaN));
		assertEquals(8, normal.count);
		// Mean 5, squared deviations summing to 32, divided by count - 1 = 7.
		assertEquals(Math.sqrt(32 / 7.0), normal.sd(), 1e-9);
		assertEquals(0.5, normal.probabilityOf(5), 1e-9);
		assertEquals(50, normal.percentile(5));
		assertEquals(2, normal.quartile(5));
		// Mean 5 from 4, 5 and 6; the expected value is the Poisson probability of at most 5 with
		// that mean.
		assertEquals(0.6159606548330632, Distribution.of(values("distribution=poisson", 4, 5, 6)).probabilityOf(5), 1e-9);
		assertEquals(0.375, Distribution.of(values("distribution=unknown:tail=down", 1, 2, 3, 4)).probabilityOf(2), 1e-9);
		// Both values are negative and beyond int range, so max must come from the data.
		Distribution large = Distribution.of(values("", -3e9, -4e9));
		assertEquals(-3e9, large.max);
		assertEquals(-4e9, large.min);
	}

	@Test
	void reinforcementLearningPrefersTheRewardedAction() {
		RLModel model = new RLModel(3, 2, 0.5, 0.9);
		// Twenty repeats of the same two updates push the rewarded pair above 9 and the penalised
		// one below 0.
		for (int i = 0; i < 20; i++) {
			model.set(0, 1, 1, 10);
			model.set(0, 0, 2, -1);
		}
		assertTrue(model.predict(0, 1) > 9);
		assertTrue(model.predict(0, 0) < 0);
	}
}
