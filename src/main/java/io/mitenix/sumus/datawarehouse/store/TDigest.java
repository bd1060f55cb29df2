/*
 * Declares a distribution of double values that takes samples through add, answers rateBelow and
 * quantile queries, and exposes its underlying AVLTreeDigest.
 */
package io.mitenix.sumus.datawarehouse.store;

import com.tdunning.math.stats.AVLTreeDigest;

import java.util.List;

public interface TDigest {

	List<String> entityIds();

	void add(double x);

	double rateBelow(double x);

	double quantile(double q);

	AVLTreeDigest avlTreeDigest();

	void save();
}
