/*
 * Checks that the how-to card on page 3 loads the asset page for the app's language, English by
 * default and German under the "de" qualifier. For each language it asserts the URL the WebView
 * last loaded. It then reads that asset to confirm it exists and contains the expected heading.
 */
package com.meldanix.compi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;

/** Job 7: the How to card shows the page of the app's language, from the app's assets. */
@RunWith(RobolectricTestRunner.class)
public class HowToCardTest {

	@Test
	public void showsTheEnglishPage() throws Exception {
		assertHowToCardLoads("howto.html", "How to use Compi");
	}

	@Test
	@Config(qualifiers = "de")
	public void showsTheGermanPageInGerman() throws Exception {
		assertHowToCardLoads("howto_de.html", "So benutzen Sie Compi");
	}

	private static void assertHowToCardLoads(String page, String heading) throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
		// Lets the pager build the page-3 fragment before its WebView is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		WebView webView = (WebView) activity.findViewById(R.id.howTo_webView);
		// Robolectric's WebView shadow records the last URL instead of rendering it.
		assertEquals("file:///android_asset/" + page, shadowOf(webView).getLastLoadedUrl());
		try (InputStream in = activity.getAssets().open(page)) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains(heading));
		}
	}
}
