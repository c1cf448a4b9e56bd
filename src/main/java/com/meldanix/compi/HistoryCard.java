/*
 * Shows, as a card, the command and answer log that CommandCard appends to executedCommandList.
 * The list is static, so it outlives any single fragment and is shared by every instance; the
 * adapter is told to redraw only when the card becomes visible.
 */
package com.meldanix.compi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meldanix.compi.adapter.HistoryAdapter;

import java.util.ArrayList;

public class HistoryCard extends Fragment {
	private static final String ARG_POSITION = "position";
	/**
	 * Holds two entries per successful command, added in CommandCard's onPostExecute; nothing here
	 * removes entries.
	 */
	public static final ArrayList<String> executedCommandList = new ArrayList<String>();
	private HistoryAdapter historyLVAdapter;
	private ListView historyLV;

	public static HistoryCard newInstance(int position) {
		HistoryCard historyCard = new HistoryCard();
		Bundle args = new Bundle();
		args.putInt(ARG_POSITION, position);
		historyCard.setArguments(args);
		return historyCard;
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
		// A null parent drops the XML root's layout params, so params and 8 dp margins are applied
		// by hand, shared by root and card.
		View view = inflater.inflate(R.layout.card_history, null);
		view.setLayoutParams(params);
		int margin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 8, this.getResources()
						.getDisplayMetrics());
		params.setMargins(margin, margin, margin, margin);
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.card);
		ll.setLayoutParams(params);
		ll.setBackgroundResource(R.drawable.background_card);
		/*----------------------------------------------------------------------*/
		historyLV = (ListView) view.findViewById(R.id.history_listView);
		historyLVAdapter = new HistoryAdapter(getActivity(),
				R.layout.adapter_executed_command, executedCommandList);
		historyLV.setAdapter(historyLVAdapter);
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The null check covers the hint arriving before onCreateView has built the adapter;
		// refreshing on visibility picks up entries added while another card was shown.
		if (isVisibleToUser && historyLVAdapter != null) {
			historyLVAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
