/*
 * Formats kilometres: below 10 as truncated whole metres (3.4567 gives "3456 m."), from 10 up to
 * 50 with up to three decimals, and from 50 as whole kilometres (123.6 gives "124 km.").
 */
package com.obromex.bulgarian100sites;

import java.text.DecimalFormat;

public class DistanceFormatterKilometers extends DistanceFormatter {
	public DistanceFormatterKilometers()
	{
		
	}
	public String FormatDistance(double distanceInKilometers)
	{
		String retVal ;
		if (distanceInKilometers < 10)
		{
			retVal = (int)(distanceInKilometers * 1000) + " m.";
		}
		else
		{
			DecimalFormat df = new DecimalFormat();
		    if(distanceInKilometers < 50)
		    {
		    	df.setMaximumFractionDigits(3);
		    }
		    else
		    {
		    	df.setMaximumFractionDigits(0);
		    }
		    retVal = df.format(distanceInKilometers) + " km.";
		}
		return retVal;
	}
}
