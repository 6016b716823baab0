package com.obromex.bulgarian100sites;

import static com.obromex.bulgarian100sites.StartApp.launchMain;
import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HowFarAmIMainTest {

	static LinearLayout rows(HowFarAmIMain main) {
		return (LinearLayout) main.findViewById(R.id.workPanel);
	}

	static String row(HowFarAmIMain main, int i) {
		return ((DistanceDisplayControl) rows(main).getChildAt(i)).getFullText();
	}

	@Test
	public void startListsTheNearestSiteFirstFromTheGpsFix() {
		HowFarAmIMain main = launchMain("42.7", "23.3");

		assertEquals("The 10 sites nearest to you", ((TextView) main.findViewById(R.id.header)).getText().toString());
		assertEquals(" 2720 m. away from Alexander Nevsky Cathedral;", row(main, 0));
		assertEquals(" 6029 m. away from National Museum of History;", row(main, 1));
	}

	@Test
	public void headerButtonsStepTheRowCountByTen() {
		HowFarAmIMain main = launchMain("42.7", "23.3");
		assertEquals(10, rows(main).getChildCount());

		main.findViewById(R.id.headerAdd).performClick();
		assertEquals(20, rows(main).getChildCount());
		assertEquals("The 20 sites nearest to you", ((TextView) main.findViewById(R.id.header)).getText().toString());

		main.findViewById(R.id.headerShare).performClick();
		assertEquals(10, rows(main).getChildCount());
	}
}
