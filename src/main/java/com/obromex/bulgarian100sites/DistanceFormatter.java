/*
 * Abstract base that turns a distance value into display text.
 */
package com.obromex.bulgarian100sites;

public abstract class DistanceFormatter {
	public abstract String FormatDistance(double distance);
}
