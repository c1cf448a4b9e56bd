/*
 * Shows a card with a WebView that loads a bundled help page chosen by the app's lang string
 * resource.
 */
package com.meldanix.compi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class HowToCard extends Fragment {
	private static final String ARG_POSITION = "position";
	private WebView webView;

	/**
	 * Stores the page position in the arguments bundle, which the framework keeps across
	 * recreation.
	 */
	public static HowToCard newInstance(int position) {
		HowToCard howToCard = new HowToCard();
		Bundle args = new Bundle();
		args.putInt(ARG_POSITION, position);
		howToCard.setArguments(args);
		return howToCard;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// Inflated without a parent, so the MATCH_PARENT params and 8 dp margins are set by hand;
		// root and card share one params object.
		View view = inflater.inflate(R.layout.card_how_to, null);
		view.setLayoutParams(params);
		int margin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 8, this.getResources()
						.getDisplayMetrics());
		params.setMargins(margin, margin, margin, margin);
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.card);
		ll.setLayoutParams(params);
		ll.setBackgroundResource(R.drawable.background_card);
		/*----------------------------------------------------------------------*/
		webView = (WebView) view.findViewById(R.id.howTo_webView);
		// 'en' loads howto.html and 'de' loads howto_de.html from the assets; any other lang value
		// leaves the WebView blank.
		if("en".equals(getString(R.string.lang)))
		{
			webView.loadUrl("file:///android_asset/howto.html");
		}
		else if("de".equals(getString(R.string.lang)))
		{
			webView.loadUrl("file:///android_asset/howto_de.html");
		}
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Adds nothing to the base behaviour; the page is loaded once, in onCreateView.
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
