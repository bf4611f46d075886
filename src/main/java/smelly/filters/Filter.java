/*
 * Common entry point through which each detector examines the collected metrics set.
 */
package smelly.filters;

import java.util.HashSet;

import smelly.metrics.Metric;

public interface Filter {

	void filter(HashSet<Metric> metricsTable);
}
