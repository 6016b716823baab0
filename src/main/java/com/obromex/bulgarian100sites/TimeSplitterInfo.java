/*
 * Plain holder for the parts SplitTime computes from a minute count.
 */
package com.obromex.bulgarian100sites;

public class TimeSplitterInfo {
	public int minutes;
	public int hours;
	public int days;
	public int months;
	public int years;
}
