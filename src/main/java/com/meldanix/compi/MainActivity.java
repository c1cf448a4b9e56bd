/*
 * Shows the app's four cards in a swipeable ViewPager. The adapter makes the card fragment for
 * each page and takes the page titles from string resources: commands, history, server settings
 * and a how-to page.
 */
package com.meldanix.compi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new CardPagerAdapter(getSupportFragmentManager()));
	}

	/**************************************************************************/

	private class CardPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Both the page count and the titles come from this array, so its order has to match the
		 * switch in getItem.
		 */
		private final int[] titles = { R.string.card_command,
				R.string.card_history, R.string.card_server, R.string.card_how_to };

		public CardPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				return CommandCard.newInstance(position);
			case 1:
				return HistoryCard.newInstance(position);
			case 2:
				return ServerCard.newInstance(position);
			// Any position past 2 lands here. Since getCount returns 4, position 3 is the only one
			// that does.
			default:
				return HowToCard.newInstance(position);
			}
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// A position outside 0–3 would throw ArrayIndexOutOfBoundsException.
			return getString(titles[position]);
		}
	}
}
