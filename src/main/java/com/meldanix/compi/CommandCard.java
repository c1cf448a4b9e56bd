/*
 * Shows a card that fetches a command list from a server over TLS and sends a tapped command back,
 * speaking the server's reply aloud. The button, or a resume after a pause, starts
 * DownloadCommandsTask, whose '#'-separated reply fills commandList behind the list adapter.
 * Tapping an item starts SendCommandTask with that entry. Both tasks read ip, port and key, which
 * setUserVisibleHint loads when the card becomes visible, and each successful answer is added with
 * a timestamp to the static list that HistoryCard shows.
 */
package com.meldanix.compi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.meldanix.compi.adapter.CommandAdapter;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class CommandCard extends Fragment implements TextToSpeech.OnInitListener {
	private static final String ARG_POSITION = "position";
	private ArrayList<String> commandList = new ArrayList<String>();
	private CommandAdapter commandLVAdapter;
	private Activity rootActivity;
	private TextToSpeech myTTS;
	private Button commandGetBT;
	private ListView commandLV;
	/**
	 * Set by onPause only when a list was showing, so onResume refetches just in that case.
	 */
	private boolean pause = false;
	private String ip;
	private Integer port;
	private String key;
	
	/**
	 * Packs the page position into the arguments bundle, which the framework keeps when it
	 * recreates the fragment.
	 */
	public static CommandCard newInstance(int position) {
		CommandCard commandCard = new CommandCard();
		Bundle args = new Bundle();
		args.putInt(ARG_POSITION, position);
		commandCard.setArguments(args);
		return commandCard;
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
		// Inflating with a null parent drops the XML root's layout parameters, so MATCH_PARENT
		// params are set by hand below.
		View view = inflater.inflate(R.layout.card_command, null);
		view.setLayoutParams(params);
		// Converts 8 dp to whole pixels, truncating; at a density of 1.5 that is 12 px, at 2.0 it
		// is 16 px.
		int margin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 8, this.getResources()
						.getDisplayMetrics());
		// The same params object was already given to the root view, so these margins apply to it
		// as well as to the card layout.
		params.setMargins(margin, margin, margin, margin);
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.card);
		ll.setLayoutParams(params);
		ll.setBackgroundResource(R.drawable.background_card);
		/*----------------------------------------------------------------------*/
		rootActivity = getActivity();
		// Initialisation finishes asynchronously in onInit, which picks the language.
		myTTS = new TextToSpeech(getActivity(), this);
		commandGetBT = (Button) view.findViewById(R.id.command_button);
		commandLV = (ListView) view.findViewById(R.id.command_listView);
		commandLVAdapter = new CommandAdapter(getActivity(),
				R.layout.adapter_command, commandList);
		commandLV.setAdapter(commandLVAdapter);
		commandGetBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DownloadCommandsTask().execute();
			}
		});
		commandLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Sends the tapped entry's text unchanged as the command argument.
				new SendCommandTask().execute(commandList.get(position));
			}
		});
		commandLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, int position, long id) {
                return false;
            }
        });
		return view;
	}
	
	public void speakWords(String speech) {
		// QUEUE_FLUSH drops any utterance still playing, so only the newest answer is heard.
		myTTS.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			SharedPreferences settings = getActivity().getPreferences(Activity.MODE_PRIVATE);
			ip = settings.getString("ip", "127.0.0.1");
			port = settings.getInt("port", 5006);
			key = settings.getString("key", "");
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// An empty list is left alone and pause stays false, so a card that never fetched does not
		// start a download on resume.
		if(commandList.size()>0)
		{
			commandList.clear();
			commandLVAdapter.notifyDataSetChanged();
			pause = true;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(pause) new DownloadCommandsTask().execute();
		pause = false;
	}
	
	@Override
	public void onDestroy() {
		if (myTTS != null) {
			myTTS.stop();
			myTTS.shutdown();
		}
		commandList.clear();
		commandLVAdapter.notifyDataSetChanged();
		super.onDestroy();
	}
	
	@Override
	public void onInit(int initStatus) {
		if (initStatus == TextToSpeech.SUCCESS) {
			// Only an exact LANG_AVAILABLE result switches to German; any other result keeps the
			// engine's current language.
			if (myTTS.isLanguageAvailable(Locale.GERMAN)
					== TextToSpeech.LANG_AVAILABLE)
				myTTS.setLanguage(Locale.GERMAN);
		} else if (initStatus == TextToSpeech.ERROR) {
			Toast.makeText(getActivity(),
					getActivity().getString(R.string.tts_failed),
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**************************************************************************/
	
	private class DownloadCommandsTask extends AsyncTask<String, Void, String> {
		/**
		 * Read by onPostExecute: 0 success, 1 unknown host, 2 I/O failure; algorithm and
		 * key-management exceptions leave it at 0 with an empty result.
		 */
		private int errorCode = 0;
		
		@Override
		protected String doInBackground(String... str) {
			String commandsString = "";
			SSLSocket echoSocket = null;
			try {
				SSLContext ssl = SSLContext.getInstance("TLS");
				// Null arguments select the platform's default key managers, trust managers and
				// random source.
				ssl.init(null, null, null);
				SSLSocketFactory sslSocketFactory = ssl.getSocketFactory();
				echoSocket = (SSLSocket) sslSocketFactory.createSocket(
						ip, port);
				SSLParameters sslParameters = echoSocket.getSSLParameters();
				// Makes the handshake check that the server certificate matches the host name in
				// ip.
				sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
				echoSocket.setSSLParameters(sslParameters);
				DataOutputStream dataOutputStream = new DataOutputStream(
						echoSocket.getOutputStream());
				// writeUTF sends a two-byte length then modified UTF-8; with key 'abc' the payload
				// is '#abc#getcommands'.
				dataOutputStream.writeUTF("#" + key + "#" + "getcommands");
				dataOutputStream.flush();
				try {
					BufferedReader input = new BufferedReader(
							new InputStreamReader(
									echoSocket.getInputStream()));
					char[] buffer = new char[200];
					int len;
					// Reads until the server closes its side; a 450-char reply arrives as chunks
					// of 200, 200 and 50 appended in order.
					while ((len = input.read(buffer, 0, 200)) != -1) {
						commandsString += new String(buffer, 0, len);
					}
				} catch (IOException e) {
					// A read failure keeps the partial text but marks the task failed, so
					// onPostExecute shows only a toast.
					errorCode = 2; // failed
					e.printStackTrace();
				}
				echoSocket.close();
				// happy end
			} catch (UnknownHostException e) {
				errorCode = 1; // failed
			} catch (IOException e) {
				errorCode = 2; // failed
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (KeyManagementException e) {
				e.printStackTrace();
			} finally {
				// Runs on every path, closing the socket when an exception skipped the close in
				// the try block.
				if (echoSocket != null) {
					try {
						echoSocket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return commandsString;
		}
		
		@Override
		protected void onPostExecute(String result) {
			if (errorCode == 0) {
				// The server signals a bad key with this exact reply text.
				if(!result.equals("keyIsWrong"))
				{
					commandList.clear();
					// String.split drops trailing empty fields, so 'open#close#' gives two
					// entries; an empty reply gives one empty entry.
					commandList.addAll(Arrays.asList(result.split("#")));
					commandLVAdapter.notifyDataSetChanged();
				}
				else
				{
					commandList.clear();
					commandLVAdapter.notifyDataSetChanged();
					Toast.makeText(rootActivity,
							rootActivity.getString(R.string.key_is_wrong),
							Toast.LENGTH_LONG).show();
				}
			} else if(errorCode == 1) {
				// Unknown host and other I/O failures show the same message, and the current list
				// is kept.
				Toast.makeText(rootActivity,
						rootActivity.getString(R.string.no_connection),
						Toast.LENGTH_LONG).show();
			} else if(errorCode == 2) {
				Toast.makeText(rootActivity,
						rootActivity.getString(R.string.no_connection),
						Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**************************************************************************/
	
	private class SendCommandTask extends AsyncTask<String, Void, String> {
		private String commandString;
		private int errorCode = 0;
		
		@Override
		protected String doInBackground(String... str) {
			SSLSocket echoSocket = null;
			String answerString = "";
			try {
				commandString = str[0];
				
				SSLContext ssl = SSLContext.getInstance("TLS");
				ssl.init(null, null, null);
				SSLSocketFactory sslSocketFactory = ssl.getSocketFactory();
				echoSocket = (SSLSocket) sslSocketFactory.createSocket(
						ip, port);
				SSLParameters sslParameters = echoSocket.getSSLParameters();
				sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
				echoSocket.setSSLParameters(sslParameters);
				DataOutputStream dataOutputStream = new DataOutputStream(
						echoSocket.getOutputStream());
				// Same framing as the download with the command appended, e.g. '#abc#command#open'
				// for key 'abc' and command 'open'.
				dataOutputStream.writeUTF("#" + key + "#" + "command" + "#" + str[0]);
				dataOutputStream.flush();
				try {
					BufferedReader input = new BufferedReader(
							new InputStreamReader(
									echoSocket.getInputStream()));
					char[] buffer = new char[200];
					int len;
					while ((len = input.read(buffer, 0, 200)) != -1) {
						answerString += new String(buffer, 0, len);
					}
				} catch (IOException e) {
					errorCode = 2; // failed
					e.printStackTrace();
				}
				echoSocket.close();
				// happy end
			} catch (UnknownHostException e) {
				errorCode = 1; // failed
			} catch (IOException e) {
				errorCode = 2; // failed
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (KeyManagementException e) {
				e.printStackTrace();
			} finally {
				if (echoSocket != null) {
					try {
						echoSocket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return answerString;
		}
		
		@Override
		protected void onPostExecute(String result) {
			if (errorCode == 0) {
				if(!result.equals("keyIsWrong"))
				{
					// Speech and history happen only on a successful reply other than the
					// wrong-key marker.
					speakWords(result);
					// save the command and the answer
					Time now = new Time(Time.getCurrentTimezone());
					now.setToNow();
					// Each command adds two entries, the timestamped command then the answer;
					// HistoryCard's adapter is not notified here and refreshes when that card
					// becomes visible.
					HistoryCard.executedCommandList.add(
							rootActivity.getString(R.string.command) + ": " + 
							"("+now.monthDay+"."+(now.month+1)+"."+now.year+" "+now.hour+
							":"+now.minute+":"+now.second+")" + "\n" + commandString);
					HistoryCard.executedCommandList.add(
							rootActivity.getString(R.string.answer) + ":" + "\n" + result);
				}
				else
				{
					Toast.makeText(rootActivity,
							rootActivity.getString(R.string.key_is_wrong),
							Toast.LENGTH_LONG).show();
				}
			} else if(errorCode == 1) {
				Toast.makeText(rootActivity,
						rootActivity.getString(R.string.no_connection),
						Toast.LENGTH_LONG).show();
			} else if(errorCode == 2) {
				Toast.makeText(rootActivity,
						rootActivity.getString(R.string.no_connection),
						Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**************************************************************************/
	
}
