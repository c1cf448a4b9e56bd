/*
 * Runs MainActivity under Robolectric against a PC server process from stubs/PcServer.java. That
 * process is started once for the class on a free port with a fixed key and three commands. Each
 * test first stores a port and key in the activity's preferences, then starts the activity, clicks
 * and polls. Between polls it runs the main looper, because the card's network work finishes off
 * the main thread and posts back. The static history list is cleared before each test so that
 * counts do not carry over between tests.
 */
package com.meldanix.compi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Jobs 2 to 6 and 8, from MainActivity against the stand-in PC server of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class CommandCardTest {
	/**
	 * The key the server is started with. Tests pass a different string to get the keyIsWrong
	 * answer.
	 */
	private static final String KEY = "secret";
	/** Makes the list and its answer longer than one read of 200 characters. */
	private static final String LONG_COMMAND = "open " + String.join("/", Collections.nCopies(40, "folder"));
	/**
	 * Static so that every test in the class talks to the one process started in startServer.
	 */
	private static Process server;
	private static int port;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		port = freePort();
		// Runs the server's single Java source file with the JDK's own launcher. The arguments are
		// the port, the key and then the commands. The server's stderr goes to the test output.
		server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"stubs/PcServer.java", String.valueOf(port), KEY, "volume up", "shutdown", LONG_COMMAND)
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
		// readLine blocks until the server prints its first line, so no test connects before the
		// socket is bound.
		assertTrue(out.readLine().startsWith("listening"));
	}

	@AfterClass
	public static void stopServer() {
		// The server loops forever, so it has to be killed here.
		server.destroy();
	}

	@Before
	public void clearHistory() {
		HistoryCard.executedCommandList.clear();
	}

	@Test
	public void getCommandsListsTheServersCommands() throws Exception {
		start(port, KEY);
		click(R.id.command_button);
		// The three items appear in the order they were passed on the server's command line.
		waitUntil(() -> commands().getCount() == 3);
		assertEquals("volume up", commands().getAdapter().getItem(0));
		assertEquals("shutdown", commands().getAdapter().getItem(1));
		assertEquals(LONG_COMMAND, commands().getAdapter().getItem(2));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void wrongKeyToastsAndLeavesTheListEmpty() throws Exception {
		// The server answers keyIsWrong, and the test expects the key_is_wrong toast with the list
		// left empty.
		start(port, "wrong");
		click(R.id.command_button);
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(R.string.key_is_wrong), ShadowToast.getTextOfLatestToast());
		assertEquals(0, commands().getCount());
	}

	@Test
	public void noServerToastsNoConnection() throws Exception {
		// A newly picked free port with nothing listening on it, so the connection is refused.
		start(freePort(), KEY);
		click(R.id.command_button);
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappedCommandIsSpokenAndLandsInTheHistory() throws Exception {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // Robolectric's clock starts in 1970
		start(port, KEY);
		click(R.id.command_button);
		waitUntil(() -> commands().getCount() == 3);
		// Taps position 2, which is LONG_COMMAND. No row view or id is needed here.
		commands().performItemClick(null, 2, 0);
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		waitUntil(() -> tts.getLastSpokenText() != null);
		// The server answers "Executed " plus the command, and the test expects that answer to be
		// spoken word for word.
		assertEquals("Executed " + LONG_COMMAND, tts.getLastSpokenText());

		Calendar now = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1. The numbers are not zero-padded.
		String date = "(" + now.get(Calendar.DAY_OF_MONTH) + "." + (now.get(Calendar.MONTH) + 1)
				+ "." + now.get(Calendar.YEAR) + " ";
		showCard(1);
		ListView history = (ListView) activity.findViewById(R.id.history_listView);
		// Each executed command adds two rows: the command and its answer.
		assertEquals(2, history.getCount());
		String command = historyLine(history, 0);
		// Only the date prefix and the ")\n" + command ending are checked; what lies between them
		// is not. The first argument puts the real text into the failure message.
		assertTrue(command, command.startsWith("Command: " + date) && command.endsWith(")\n" + LONG_COMMAND));
		assertEquals("Answer:\nExecuted " + LONG_COMMAND, historyLine(history, 1));
	}

	@Test
	public void ttsInitErrorToasts() {
		start(port, KEY);
		// Calls the card's init listener directly with ERROR, because Robolectric's TextToSpeech
		// never reports a failure on its own.
		shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener()
				.onInit(TextToSpeech.ERROR);
		assertEquals(activity.getString(R.string.tts_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pauseClearsTheListAndResumeFetchesItAgain() throws Exception {
		start(port, KEY);
		click(R.id.command_button);
		waitUntil(() -> commands().getCount() == 3);
		controller.pause();
		assertEquals(0, commands().getCount());
		controller.resume();
		waitUntil(() -> commands().getCount() == 3);
	}

	@Test
	public void serverCardSavesWhatTheNextDownloadUses() throws Exception {
		// The card starts pointed at a closed port with a wrong key, so the final download can
		// only succeed with the values saved through the form.
		int stoppedPort = freePort();
		start(stoppedPort, "wrong");
		showCard(2);
		EditText portField = (EditText) activity.findViewById(R.id.server_port_editText);
		assertEquals("127.0.0.1", ((EditText) activity.findViewById(R.id.server_ip_editText)).getText().toString());
		portField.setText("not a port");
		click(R.id.server_save_button);
		// A port that does not parse saves nothing and shows no toast, so the stored port is still
		// the one from start().
		assertNull(ShadowToast.getLatestToast());
		assertEquals(stoppedPort, activity.getPreferences(Activity.MODE_PRIVATE).getInt("port", 0));

		portField.setText(String.valueOf(port));
		((EditText) activity.findViewById(R.id.server_key_editText)).setText(KEY);
		click(R.id.server_save_button);
		assertEquals(activity.getString(R.string.settings_save), ShadowToast.getTextOfLatestToast());
		showCard(0);
		click(R.id.command_button);
		waitUntil(() -> commands().getCount() == 3);
	}

	/** Starts the app with the server settings saved as the Server card saves them. */
	private void start(int serverPort, String key) {
		controller = Robolectric.buildActivity(MainActivity.class);
		// The preferences are written on the created activity before setup() runs its lifecycle,
		// so anything the cards read during setup already sees them.
		controller.get().getPreferences(Activity.MODE_PRIVATE).edit().putInt("port", serverPort).putString("key", key).commit();
		activity = controller.setup().get();
		idle();
	}

	private void showCard(int position) {
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position);
		idle();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private ListView commands() {
		return (ListView) activity.findViewById(R.id.command_listView);
	}

	private static String historyLine(ListView history, int position) {
		// Passing a null convertView builds a fresh row view, so its text can be read whether or
		// not the row is on screen.
		TextView line = (TextView) history.getAdapter().getView(position, null, history)
				.findViewById(R.id.adapter_executed_command_textView);
		return line.getText().toString();
	}

	private static void idle() {
		// With Robolectric's paused looper, anything posted to the main thread runs only when the
		// looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the card's background task, running what it posts to the main thread. */
	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Tries up to 500 times at 20 ms each, about 10 seconds in all, running posted main-thread
		// work between tries. The assertion below fails the test if the condition never came true.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static int freePort() throws Exception {
		// Port 0 asks the OS for a free port. The socket is closed on return, so the port is free
		// but not reserved.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
