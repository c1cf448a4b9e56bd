package com.meldanix.compi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

public class ServerCard extends Fragment {
	private static final String ARG_POSITION = "position";
	private EditText ipET;
	private EditText portET;
	private EditText keyET;
	private Button saveBT;

	/**
	 * The position goes into the arguments bundle, which the framework keeps when it recreates the
	 * fragment through its no-argument constructor.
	 */
	public static ServerCard newInstance(int position) {
		ServerCard serverCard = new ServerCard();
		Bundle args = new Bundle();
		args.putInt(ARG_POSITION, position);
		serverCard.setArguments(args);
		return serverCard;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// Inflating with a null root drops the layout parameters of the XML root, so they are set
		// in code below.
		View view = inflater.inflate(R.layout.card_server, null);
		view.setLayoutParams(params);
		// Converts 8 dp into pixels for the display's density, so a density of 2.0 gives 16 px.
		int margin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 8, this.getResources()
						.getDisplayMetrics());
		// The root and the card share one params object, so these margins apply to both even
		// though they are set after setLayoutParams.
		params.setMargins(margin, margin, margin, margin);
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.card);
		ll.setLayoutParams(params);
		ll.setBackgroundResource(R.drawable.background_card);
		/*----------------------------------------------------------------------*/
		ipET = (EditText) view.findViewById(R.id.server_ip_editText);
		portET = (EditText) view.findViewById(R.id.server_port_editText);
		keyET = (EditText) view.findViewById(R.id.server_key_editText);
		saveBT = (Button) view.findViewById(R.id.server_save_button);
		// This is the same preferences file the tests fill before the activity starts.
		SharedPreferences settings = getActivity().getPreferences(Activity.MODE_PRIVATE);
		ipET.setText(settings.getString("ip", "127.0.0.1"));
		// The port is stored as an int and shown as text.
		portET.setText(String.valueOf(settings.getInt("port", 5006)));
		keyET.setText(settings.getString("key", ""));
		saveBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int port;
				try {
					// Trimming lets " 5006 " parse. A value such as "not a port" throws, and the
					// handler then leaves without saving or showing a toast.
					port = Integer.parseInt(portET.getText().toString().trim());
				} catch (NumberFormatException e) {
					return; // not a port: nothing is saved
				}
				// commit() writes synchronously, so the new values can already be read when
				// onClick returns.
				getActivity().getPreferences(Activity.MODE_PRIVATE).edit()
						.putString("ip", ipET.getText().toString())
						.putInt("port", port)
						.putString("key", keyET.getText().toString())
						.commit();
				Toast.makeText(getActivity(),
						getActivity().getString(R.string.settings_save),
						Toast.LENGTH_LONG).show();
			}
		});
		return view;
	}
}
