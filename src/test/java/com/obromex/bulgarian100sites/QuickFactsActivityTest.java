/*
 * Checks the quick-facts screen, which pages through five comparisons of how long the trip to a
 * named destination takes. The distance is given in the unit the main screen is set to. page reads
 * the first text in factsWorkPanel with runs of spaces squeezed to one. Previous and Next are
 * enabled only where a page lies in that direction.
 */
package com.obromex.bulgarian100sites;

import static com.obromex.bulgarian100sites.StartApp.launchMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class QuickFactsActivityTest {

	static QuickFactsActivity open(HowFarAmIMain main, double distance) {
		Intent intent = new Intent(main, QuickFactsActivity.class)
				.putExtra("destinationName", "Rila Monastery").putExtra("distanceInKilometers", distance);
		return Robolectric.buildActivity(QuickFactsActivity.class, intent).setup().get();
	}

	static String page(QuickFactsActivity facts) {
		LinearLayout panel = (LinearLayout) facts.findViewById(R.id.factsWorkPanel);
		return ((TextView) panel.getChildAt(0)).getText().toString().replaceAll(" +", " ");
	}

	@Test
	public void fivePagesInOrderWithButtonsOnlyWhereAPageLies() {
		QuickFactsActivity facts = open(launchMain("42.7", "23.3"), 63.0);
		// For 63 km, 12 h 36 min of walking works out to 5 km/h, and 0.00021 s for a laser is
		// 63000 m at about 300000 km/s.
		String[] expected = { "You would need 12 hours and 36 minutes of non-stop walking",
				"would get to Rila Monastery for 42 minutes",
				"approximately 4 minutes at cruising speed to cover the distance and the International Space Station will cover it for only 8 seconds",
				"A sound wave would reach Rila Monastery for 3 minutes.",
				"A laser beam would travel from you to Rila Monastery for only 0.00021 seconds." };

		for (int i = 0; i < expected.length; i++) {
			assertTrue(page(facts), page(facts).contains(expected[i]));
			assertEquals(i > 0, facts.findViewById(R.id.previousFactButton).isEnabled());
			assertEquals(i < 4, facts.findViewById(R.id.nextFactButton).isEnabled());
			if (i < 4)
				facts.findViewById(R.id.nextFactButton).performClick();
		}
		facts.findViewById(R.id.previousFactButton).performClick();
		assertTrue(page(facts).contains(expected[3]));

		facts.findViewById(R.id.okButton).performClick();
		assertTrue(facts.isFinishing());
	}

	@Test
	public void milesModeUsesTheMilesSpeeds() {
		HowFarAmIMain main = launchMain("42.7", "23.3");
		main.onOptionsItemSelected(new RoboMenuItem(6));

		// 39.188 mi is Rila's 63 km, so the walk must still take 12 h 36 min; 7 hours and more
		// would mean miles had been read as kilometres.
		assertTrue(page(open(main, 39.188)).contains("You would need 12 hours and 36 minutes"));
		assertFalse(page(open(main, 39.188)).contains("7 hours"));
	}
}
