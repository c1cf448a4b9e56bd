/*
 * Starts the app and checks the pager: its titles in order, the first card selected, the command
 * button's label, and an empty command list before anything has been fetched.
 */
package com.meldanix.compi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the app starts and shows its cards in the pager. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsTheCardsWithTheirTitles() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// The titles are read through the adapter, so every page is covered, not just the pages
		// that have been built.
		String[] titles = new String[pager.getAdapter().getCount()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = pager.getAdapter().getPageTitle(i).toString();
		}
		assertEquals("Commands,History,Server,How to", String.join(",", titles));
		assertEquals(0, pager.getCurrentItem());
		assertEquals("Get commands", ((Button) activity.findViewById(R.id.command_button)).getText().toString());
		// Nothing is fetched until the button is pressed, so the list starts empty.
		assertEquals(0, ((ListView) activity.findViewById(R.id.command_listView)).getCount());
	}
}
