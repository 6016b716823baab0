/*
 * Formats miles: below 10 as truncated whole yards at 1760 per mile (0.5 gives "880 yds."), from
 * 10 up to 50 with up to three decimals, and from 50 as whole miles.
 */
package com.obromex.bulgarian100sites;

import java.text.DecimalFormat;

public class DistanceFormatterMiles extends DistanceFormatter{
	public DistanceFormatterMiles()
	{
		
	}
	public String FormatDistance(double distanceInmiles)
	{
		String retVal ;
		if (distanceInmiles < 10)
		{
			retVal = (int)(distanceInmiles * 1760) + " yds.";
		}
		else
		{
			DecimalFormat df = new DecimalFormat();
		    if(distanceInmiles < 50)
		    {
		    	df.setMaximumFractionDigits(3);
		    }
		    else
		    {
		    	df.setMaximumFractionDigits(0);
		    }
		    retVal = df.format(distanceInmiles) + " mi.";
		}
		return retVal;
	}
}
