/*
 * Accumulates running statistics over a stream of values (first and last value, min, max, sum,
 * count, and mean and variance updated incrementally) and turns a value into a one-sided tail
 * probability. The model's distribution type picks the estimator: a Poisson or normal distribution
 * built from the running mean and standard deviation, or, for the Unknown type, an empirical
 * t-digest kept only in that case. Percentile and quartile scale that probability down to an
 * integer bucket.
 */
package io.mitenix.sumus.models.descriptive.timeseries;

import com.tdunning.math.stats.TDigest;

import io.mitenix.sumus.time.Magnitude;
import io.mitenix.sumus.time.TimeSeries;

import org.apache.commons.math3.distribution.NormalDistribution;
import org.apache.commons.math3.distribution.PoissonDistribution;

public class Distribution {

    final Magnitude.Model model;
    private final TDigest tdigest;
    /**
     * Starting at the infinities lets the first value replace both bounds; with no values added
     * they stay infinite.
     */
    public double max = Double.NEGATIVE_INFINITY;
    public double min = Double.POSITIVE_INFINITY;
    public double open;
    public double close;
    public double sum;
    public int count;
    private double mean;
    private double m2;

    public static Distribution of(TimeSeries series) {
        return new Distribution(series.model).add(series.values);
    }

    public Distribution(TimeSeries series) {
        this(series.model);
        for (TimeSeries.Point p : series) add(p.value());
    }

    public Distribution(Magnitude.Model model) {
        this.model = model;
        // The digest exists only for the Unknown type, and probabilityOf reads it only in that
        // branch.
        this.tdigest = model.distributionModel == Magnitude.Model.DistributionModel.Unknown ? TDigest.createAvlTreeDigest(200) : null;
    }

    Distribution add(double[] values) {
        for (double value : values)
            add(value);
        return this;
    }

    public void add(double value) {
        // NaN values are dropped before anything changes, so they affect neither count nor open.
        if (Double.isNaN(value)) return;
        open = count == 0 ? value : open;
        close = value;
        min = Math.min(min, value);
        max = Math.max(max, value);
        sum += value;
        count++;
        // Welford update: for 2 then 4, the mean goes 2 then 3 and m2 goes 0 then 2*(4-3)=2.
        double delta = value - mean;
        mean += delta / count;
        m2 += delta * (value - mean);
        if (this.tdigest != null)
            tdigest.add(value);
    }

    public double mean() {
        return mean;
    }

    public double sd() {
        // Sample deviation with n-1; for 2 and 4 this gives sqrt(2/1), about 1.41.
        return count < 2 ? Double.NaN : Math.sqrt(m2 / (count - 1));
    }

    public double probabilityOf(double value) {
        // Unlike the other branches, the Poisson result is returned without tail(), and the value
        // is truncated to an int first.
        if (model.distributionModel == Magnitude.Model.DistributionModel.Poisson)
            return poissonCumulativeProbabilityOf((int) value);
        if (model.distributionModel == Magnitude.Model.DistributionModel.Unknown)
            return tail(tdigest.cdf(value));
        return tail(normalCumulativeProbabilityOf(value));
    }

    public int percentile(double value) {
        // The cast truncates, so a probability of 0.737 gives 73 and 1.0 gives 100.
        return (int) (probabilityOf(value) * 100);
    }

    public int quartile(double value) {
        return (int) (probabilityOf(value) * 4);
    }

    /**
     * Down keeps the lower tail; any other direction yields the upper tail 1 - p.
     */
    private double tail(double p) {
        return model.distributionTail == Magnitude.Model.DistributionTail.Down ? p : 1 - p;
    }

    private double poissonCumulativeProbabilityOf(int quantile) {
        return new PoissonDistribution(mean).cumulativeProbability(quantile);
    }

    private double normalCumulativeProbabilityOf(double quantile) {
        return new NormalDistribution(mean, sd()).cumulativeProbability(quantile);
    }

    @Override
    public String toString() {
        return String.format("min=%s\nmax=%s\nopen=%s\nclose=%s\nsum=%s\ncount=%d\nmean=%s\nsd=%s\n", min, max, open, close, sum, count, mean, sd());
    }

}
