/*
 * Opens the site-details screen for a name passed under DetailsActivity.LOC_NAME, after a
 * main-screen launch at 42.7, 23.3 that loads the sites. It checks what the screen shows and which
 * intents its clicks start. Robolectric records started activities instead of running them, so
 * each click is checked by reading the next started intent.
 */
package com.obromex.bulgarian100sites;

import static com.obromex.bulgarian100sites.HowFarAmIMainTest.text;
import static com.obromex.bulgarian100sites.StartApp.launchMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

	static DetailsActivity open(String name) {
		HowFarAmIMain main = launchMain("42.7", "23.3");
		Intent intent = new Intent(main, DetailsActivity.class).putExtra(DetailsActivity.LOC_NAME, name);
		return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheSiteWithPictureAndOpensItsLinkAndDirections() {
		DetailsActivity details = open("Rila Monastery");

		assertEquals("Rila Monastery\n", text(details, R.id.captionText));
		assertTrue(text(details, R.id.descriptionText).contains("Ivan of Rila.\nIts painted church"));
		assertEquals("\n\nSource: Wikipedia\n\n", text(details, R.id.sourceText));
		assertNotNull(((ImageView) details.findViewById(R.id.image)).getDrawable());

		details.findViewById(R.id.sourceText).performClick();
		Intent link = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://en.wikipedia.org/wiki/Rila_Monastery", link.getDataString());

		details.findViewById(R.id.mapButton).performClick();
		// Directions run from the GPS fix, as saddr, to the site's own coordinates, as daddr; here
		// that is Rila Monastery at 42.1336, 23.34.
		assertEquals("http://maps.google.com/maps?saddr=42.7,23.3&daddr=42.1336,23.34",
				shadowOf(details).getNextStartedActivity().getDataString());

		details.findViewById(R.id.okButton).performClick();
		assertTrue(details.isFinishing());
	}

	@Test
	public void aSiteWithoutPictureOrSourceLeavesThemEmpty() {
		DetailsActivity details = open("Arbanasi");

		// Arbanasi has no picture and no source, so the image stays empty and the source text
		// blank.
		assertNull(((ImageView) details.findViewById(R.id.image)).getDrawable());
		assertEquals("", text(details, R.id.sourceText));
	}

	@Test
	public void anUnknownNameClosesAtOnce() {
		// A name that no site holds finishes the screen during setup.
		assertTrue(open("Atlantis").isFinishing());
	}
}
