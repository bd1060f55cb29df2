/*
 * Derives trend indicators from a time series. The Builder wraps the series as a one-magnitude
 * timeline, groups it into periods through a Summary, and for each period records its open, max,
 * min, close, sum and mean, plus true range, directional movement and an RSI over the last window
 * periods. terminate then adds ATR, which is scaled by the raw series' standard deviation, and ADX
 * computed from smoothed directional movement. Trend.at reads RSI, ADX and ATR at one point and
 * classifies them into the three enums.
 */
package io.mitenix.sumus.models.descriptive.timeseries;

import io.mitenix.sumus.models.descriptive.sequence.Sequence;
import io.mitenix.sumus.models.descriptive.timeline.Summary;
import io.mitenix.sumus.time.Magnitude;
import io.mitenix.sumus.time.Period;
import io.mitenix.sumus.time.TimeSeries;
import io.mitenix.sumus.time.Timeline;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;

public class Trend {

    public final Timeline timeline;
    public final int window;

    public static Builder of(TimeSeries timeSeries) {
        return new Builder(timeSeries);
    }

    private Trend(Timeline timeline, int window) {
        this.timeline = timeline;
        this.window = window;
    }

    public TimeSeries direction() {
        return timeline.get("RSI");
    }

    public TimeSeries strength() {
        return timeline.get("ADX");
    }

    public TimeSeries volatility() {
        return timeline.get("ATR");
    }

    public State at(Instant instant) {
        return at(timeline.at(instant));
    }

    private State at(Timeline.Point point) {
        // The point must carry RSI, ADX and ATR, which only the timeline built by Builder.by
        // provides.
        return new State(
                point, Direction.of(point.value("RSI")),
                Strength.of(point.value("ADX")),
                Volatility.of(point.value("ATR")));
    }

    public static class State {

        public final Timeline.Point point;
        public final Direction direction;
        public final Strength strength;
        public final Volatility volatility;

        public State(Timeline.Point point, Direction direction, Strength strength, Volatility volatility) {
            this.point = point;
            this.direction = direction;
            this.strength = strength;
            this.volatility = volatility;
        }

        @Override
        public String toString() {
            return point + ": " + direction + "," + strength + "," + volatility;
        }
    }

    public static class Builder {

        private final Timeline timeline;
        private final double sd;
        private int window;

        private Builder(TimeSeries timeSeries) {
            this.timeline = asTimeline(timeSeries);
            // The standard deviation of the unsummarized series is computed once and divides ATR
            // in terminate, so Volatility thresholds are in standard-deviation units.
            this.sd = new Distribution(timeSeries).sd();
        }

        public Trend by(Period period, int window) {
            // The window must be stored before the timeline is built, because
            // relativeStrengthIndex and terminate read this field.
            this.window = window;
            return new Trend(createTimelineFrom(summaryWith(period)), window);
        }

        private Summary summaryWith(Period period) {
            return Summary.of(timeline).with(Sequence.Quantization.of(period));
        }

        private static Timeline asTimeline(TimeSeries series) {
            return new Timeline.Builder(series.instants).put(new Magnitude("value"), series).close();
        }

        private Timeline createTimelineFrom(Summary summary) {
            Timeline.Builder builder = new Timeline.Builder(summary.length());
            // Seeding yesterday with the first period makes its DM+ and DM- zero and its true
            // range its own max minus min.
            Distribution yesterday = summary.first().distribution("value");
            for (Summary.Point point : summary) {
                Distribution today = point.distribution("value");
                builder.set(parseInstant(point.label()));
                builder.set("open", today.open);
                builder.set("max", today.max);
                builder.set("min", today.min);
                builder.set("close", today.close);
                builder.set("sum", today.sum);
                builder.set("mean", today.mean());
                builder.set("TR", trueRange(today, yesterday));
                builder.set("DM+", dmMax(today, yesterday));
                builder.set("DM-", dmMin(today, yesterday));
                builder.set("RSI", relativeStrengthIndex(point));
                yesterday = today;
            }
            return terminate(builder.close());
        }

        private Instant parseInstant(String label) {
            int[] date = decomposeDate(label);
            return LocalDateTime.of(date[0], date[1], date[2], date[3], date[4], date[5]).toInstant(ZoneOffset.UTC);
        }

        // label is a four-digit year followed by optional two-digit month, day, hour, minute and second fields
        private int[] decomposeDate(String label) {
            int[] date = new int[6];
            // The first four characters are the year and month and day default to 1. For example,
            // "202403" gives 2024-03-01T00:00 UTC.
            date[0] = Integer.parseInt(label.substring(0, 4));
            date[1] = 1;
            date[2] = 1;
            int pos = 4;
            for (int i = 1; i < 6 && pos < label.length(); i++, pos += 2)
                date[i] = Integer.parseInt(label.substring(pos, pos + 2));
            return date;
        }

        private double relativeStrengthIndex(Summary.Point point) {
            // Holds at most window + 1 closing values, in the order that point.backward() yields
            // them.
            double[] values = point.backward().limit(window + 1).mapToDouble(p -> p.distribution("value").close).toArray();
            // turn closing values into successive differences, in place
            for (int i = values.length - 1; i >= 1; --i) values[i] -= values[i - 1];
            // Element 0 is still a raw closing value, so it is skipped. Gains and losses are
            // averaged only over their own nonzero differences. For example, closes 10, 12, 11
            // give differences 2 and -1, so RSI = 100 - 100/(1+2), about 66.7.
            double averageGain = Arrays.stream(values).skip(1).filter(v -> v > 0).average().orElse(0);
            double averageLoss = Arrays.stream(values).skip(1).filter(v -> v < 0).average().orElse(0);
            // With no negative differences, including when there is no change at all, RSI is 100.
            return averageLoss != 0 ? 100 - (100 / (1 + (averageGain / Math.abs(averageLoss)))) : 100;
        }

        private Timeline terminate(Timeline timeline) {
            // ATR is a simple moving average of TR, and factor is 100/ATR. DI+ and DI- are EMAs of
            // DM+ and DM- scaled by that factor. DX = |DI+ - DI-| / (DI+ + DI-) * 100, and ADX is
            // the EMA of DX.
            TimeSeries atr = timeline.get("TR").movingAverage(window);
            TimeSeries factor = atr.inverse().times(100);
            TimeSeries highDI = timeline.get("DM+").exponentialMovingAverage(window).times(factor);
            TimeSeries lowDI = timeline.get("DM-").exponentialMovingAverage(window).times(factor);
            TimeSeries directionalIndex = highDI.minus(lowDI).abs().dividedBy(highDI.plus(lowDI)).times(100);
            return timeline
                    .add("ATR", atr.times(1 / sd))
                    .add("ADX", directionalIndex.exponentialMovingAverage(window));
        }

        private static double dmMax(Distribution today, Distribution yesterday) {
            double change = today.close - yesterday.close;
            double highChange = today.max - yesterday.max;
            // A close rise of 2 with a high rise of 1 yields 2. If the high rose by 3, the result
            // is 0.
            return change > 0 && change > highChange ? change : 0;
        }

        private static double dmMin(Distribution today, Distribution yesterday) {
            double change = yesterday.close - today.close;
            double lowChange = yesterday.min - today.min;
            // This mirrors dmMax on the downside, comparing a fall in close against a fall in the
            // period lows.
            return change > 0 && change > lowChange ? change : 0;
        }

        private static double trueRange(Distribution today, Distribution yesterday) {
            // The range is widened to include yesterday's close. For example, max 12, min 9 and a
            // previous close of 8 give 12 - 8 = 4.
            return Math.max(today.max, yesterday.close) - Math.min(today.min, yesterday.close);
        }
    }


    public enum Direction {
        Down, Neutral, Up;

        public static Direction of(double rsi) {
            // RSI above 70 maps to Down and below 30 to Up, while exactly 70 or 30 stays Neutral.
            return rsi > 70 ? Down : rsi < 30 ? Up : Neutral;
        }
    }

    public enum Strength {
        Weak, Medium, Strong, VeryStrong;

        public static Strength of(double adx) {
            // A value on a boundary falls in the higher class, so 25 is Medium and 75 is
            // VeryStrong.
            if (adx < 25) return Weak;
            if (adx < 50) return Medium;
            if (adx < 75) return Strong;
            return VeryStrong;
        }
    }

    public enum Volatility {
        VeryLow, Low, Medium, High, VeryHigh;

        public static Volatility of(double atr) {
            // ATR here is in units of the raw series' standard deviation, so 1.0 means one
            // deviation and is Medium.
            if (atr < 0.5) return VeryLow;
            if (atr < 1) return Low;
            if (atr < 1.5) return Medium;
            if (atr < 2) return High;
            return VeryHigh;
        }

    }

}
