/*
 * Breaks a duration into years, months, days, hours and minutes and turns it into readable text,
 * using 30-day months and 365-day years. GetStringForTime truncates hours to whole minutes, lets
 * SplitTime fill a TimeSplitterInfo, and joins the nonzero parts with "and" before the smallest
 * one.
 */
package com.obromex.bulgarian100sites;

public class TimeSplitter {

	public static final int MINUTES_IN_HOUR = 60;
	public static final int MINUTES_IN_DAY = 1440;
	public static final int MINUTES_IN_MONTH = 43200; //Assuming 30 days/month
	public static final int MINUTES_IN_YEAR = 525600;
	
	public static TimeSplitterInfo SplitTime(int minutes) {
		
		TimeSplitterInfo ret = new TimeSplitterInfo();
		
		// Uses integer division and then remainders: 100000 minutes gives 0 years, 2 months, 9
		// days, 10 hours and 40 minutes. Months can reach 12, since the year is 365 days long.
		ret.years = (int) Math.floor(minutes / MINUTES_IN_YEAR);
		
		double rest = minutes % MINUTES_IN_YEAR;
				
		ret.months = (int) Math.floor(rest / MINUTES_IN_MONTH);
		
		rest = rest % MINUTES_IN_MONTH;
		
		ret.days = (int) Math.floor(rest / MINUTES_IN_DAY);
		
		rest = rest % MINUTES_IN_DAY;
		
		ret.hours = (int) Math.floor(rest / MINUTES_IN_HOUR);
		
		rest = rest % MINUTES_IN_HOUR;
		
		ret.minutes = (int) Math.floor(rest);
		
		return ret;
	}
	
	public static String GetStringForTime(double hours){
		
		// Truncates, so a time under one minute gives empty text, which callers replace with
		// seconds.
		int minutes = (int) (hours * TimeSplitter.MINUTES_IN_HOUR);
		
		TimeSplitterInfo info = TimeSplitter.SplitTime(minutes);
		
		String mins = "";
		String hrs = "";
		String dys = "";
		String mnts = "";
		String yrs = "";
		
		if (info.minutes > 0) {
			mins = String.format("%d minutes", info.minutes);
		}
		
		if (info.hours > 0) {
			hrs = String.format("%d hours", info.hours);
		}
		
		if (info.days > 0) {
			dys = String.format("%d days", info.days);
		}
		
		if (info.months > 0) {
			mnts = String.format("%d months", info.months);
		}
		
		if (info.years > 0) {
			yrs = String.format("%d years", info.years);
		}
		
		if (mins != "") {
			mins = " and " + mins;
		} else {
			if (hrs != "") {
				hrs = " and " + hrs;
			} else {
				if (dys != "") {
					dys = " and " + dys;
				} else {
					if (mnts != "") {
						mnts = " and " + mnts;
					}
				}
			}
		}
		
		String content = String.format("%s %s %s %s %s", yrs, mnts, dys, hrs, mins).trim();
		
		// When the smallest part is the only one, 2 hours first gives "and 2 hours", which is
		// stripped here to "2 hours".
		if (content.startsWith("and ")) {
			content = content.substring(4).trim();
		}
		
		return content;
	}
}
