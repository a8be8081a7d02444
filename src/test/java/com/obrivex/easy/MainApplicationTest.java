/*
 * Robolectric tests that drive MainApplication through its views as a user would, with SongServer
 * answering searches. Each test follows one feature to a visible result: toasts, list contents,
 * started intents, the SQLite file, WAV bytes on external storage or the exit dialog.
 */
package com.obrivex.easy;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import multimediasol.app.microphone.MainActivity;
import songserver.SongServer;
import unnamed.AppState;
import unnamed.DatabaseHelper;
import unnamed.SearchTask;
import unnamed.SongItem;

/** Each job through MainApplication, against the search stand-in on a free port. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
	HttpServer server;
	ActivityController<MainApplication> controller;
	MainApplication activity;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which is read back on the next line.
		server = SongServer.start(0);
		SearchTask.server = "http://localhost:" + server.getAddress().getPort();
		launch();
	}

	void launch() {
		// doInBackground then runs on the calling thread, so a search needs only an idle main
		// looper for its result to reach the list.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The flag is static and outlives activities, so each launch starts from its default.
		AppState.askBeforeExit = true;
		controller = Robolectric.buildActivity(MainApplication.class);
		activity = controller.get();
		controller.setup();
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
		server.stop(0);
	}

	View view(int id) {
		return activity.findViewById(id);
	}

	void click(int id) {
		view(id).performClick();
		// The main looper is paused, so posted work such as onPostExecute runs only when it is
		// idled here.
		idle();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	ListView list() {
		return (ListView) view(R.id.lstDsBaiHat);
	}

	void search(String keyword) {
		((TextView) view(R.id.autoCompleteTextView1)).setText(keyword);
		click(R.id.buttonSearch);
	}

	ArrayList<String> titles() {
		ArrayList<String> titles = new ArrayList<String>();
		for (int i = 0; i < list().getCount(); i++)
			titles.add(((SongItem) list().getItemAtPosition(i)).getTitle());
		return titles;
	}

	/**
	 * row serves as both position and id. action picks a dialog item, 0 for Sing and 1 for the
	 * favourites action; a negative action skips the dialog for rows that open at once.
	 */
	void open(int row, int action) {
		list().performItemClick(null, row, row);
		if (action >= 0)
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
	}

	Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	void assertToast(int message) {
		assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
	}

	void assertNoData() {
		assertEquals(View.VISIBLE, view(R.id.tvNoData).getVisibility());
	}

	@Test
	public void firstStartSearchesTheAppNameWithAdsAndThumbnails() throws Exception {
		// With nothing typed, startup runs the search whose keyword is later stored as "easy
		// karaoke"; these are the catalogue titles that match it, in catalogue order.
		assertEquals(asList("Easy Love Karaoke", "Take It Easy Karaoke", "Easy Come Easy Go Karaoke"), titles());
		assertTrue(((ViewGroup) view(R.id.viewAds)).getChildAt(0) instanceof AdView);
		ImageView thumb = (ImageView) list().getAdapter().getView(0, null, list()).findViewById(R.id.thumb);
		// Thumbnails load in the background, so this polls up to 99 times at 50 ms, about 5 s,
		// idling each time so the loaded image can be posted.
		for (int i = 0; i < 99 && thumb.getDrawable() == null; i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(thumb.getDrawable() != null);
	}

	@Test
	public void typedSearchListsSongsAndKeepsTheNormalizedKeywordOnce() {
		// Accents, the question mark and the extra spaces must not stop the match.
		search(" Đường  Xưa? ");
		assertEquals(asList("Đường Xưa Lối Cũ Karaoke"), titles());
		((TextView) view(R.id.autoCompleteTextView1)).setText("duong xua");
		view(R.id.autoCompleteTextView1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		DatabaseHelper db = new DatabaseHelper(activity, "databaseApplication.sqlite");
		db.open();
		// Newest first, with each keyword once even though "duong xua" was searched twice.
		assertEquals(asList("duong xua", "easy karaoke"), db.getSearchKeywords());
	}

	@Test
	public void notFoundEmptyUnreachableAndOfflineSearchesSayWhy() {
		search("zzz");
		assertNoData();
		assertToast(R.string.str_not_found_items);
		// Only spaces and punctuation count as an empty keyword.
		search(" ? ");
		assertToast(R.string.str_keysearch_not_null);
		// A stopped server fails the request, which gives the same toast as no match.
		server.stop(0);
		search("love");
		assertToast(R.string.str_not_found_items);
		// With no active network, NetworkUtils.isConnected is false, and that gets its own
		// message.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		search("love");
		assertToast(R.string.str_internet);
	}

	@Test
	public void voiceSearchesTheFirstResultOrSaysItFailed() {
		click(R.id.buttonSearchVoice);
		Intent asked = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
		// Only the first of the recognized phrases is searched and put into the field.
		shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(asList("love me", "lovely"))));
		idle();
		assertEquals(asList("Love Me Tender Karaoke"), titles());
		assertEquals("love me", ((TextView) view(R.id.autoCompleteTextView1)).getText().toString());
		// A cancelled result carries no data and must still end in the failure toast.
		shadowOf(activity).receiveResult(asked, Activity.RESULT_CANCELED, null);
		assertToast(R.string.str_speak_to_text_faild);
	}

	@Test
	public void singingAResultStartsItAndKeepsItInHistoryForTheNextStart() {
		view(R.id.buttonSearch).performClick(); // tapped while this search loads
		// Dialog item 0 sings the first result, which also stores it in history.
		open(0, 0);
		idle();
		Intent sing = started();
		assertEquals("Easy Love Karaoke", sing.getStringExtra("title"));
		assertEquals("http://localhost/media/easy-love.mp4", sing.getStringExtra("link"));
		click(R.id.buttonFolderHistory);
		assertEquals(asList("Easy Love Karaoke"), titles());
		// Relaunching on the same database file shows that history comes from SQLite, not from
		// memory.
		controller.pause().stop().destroy();
		launch();
		assertEquals(asList("Easy Love Karaoke"), titles());
	}

	@Test
	public void favouritesTakeAndLoseASongAndEmptyListsSaySo() {
		// Row 1 is favourited. In the favourites list the same dialog item removes it, which
		// leaves the list empty.
		open(1, 1);
		click(R.id.buttonFolderFavorite);
		assertEquals(asList("Take It Easy Karaoke"), titles());
		open(0, 1);
		assertNoData();
		click(R.id.buttonFolderHistory);
		assertNoData();
	}

	/**
	 * Writes a zero-filled file of the given size under Kara2018 on external storage, with the
	 * modified time the list sorts by.
	 */
	File record(String name, int size, long time) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "Kara2018/" + name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new byte[size]);
		file.setLastModified(time);
		return file;
	}

	@Test
	public void recordingsAreNewestFirstWithoutTinyFilesAndOpenOnTheirPath() throws Exception {
		// The 99-byte file is the newest but must be dropped and deleted; the 200-byte files stay.
		File tiny = record("rec/tiny.wav", 99, 3000), video = record("recvideo/new.mp4", 200, 2000);
		record("rec/old.wav", 200, 1000);
		click(R.id.buttonFolderRec);
		assertEquals(asList("new.mp4", "old.wav"), titles());
		assertFalse(tiny.exists());
		open(0, -1);
		Intent sing = started();
		assertEquals(video.getPath(), sing.getStringExtra("link"));
		assertEquals("mp4", sing.getStringExtra("type"));
	}

	@Test
	public void echoSavesTheMicrophoneAsAWavThatTheRecordingsList() throws Exception {
		final byte[] samples = new byte[400];
		new java.util.Random(1).nextBytes(samples);
		final CountDownLatch heard = new CountDownLatch(1);
		// The fake microphone hands over the 400 samples on the first read and 0 bytes after that,
		// counting down so the test knows a read happened.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				if (heard.getCount() == 0)
					return 0;
				System.arraycopy(samples, 0, data, offset, samples.length);
				heard.countDown();
				return samples.length;
			}
		});
		click(R.id.buttonFolderEcho);
		ActivityController<MainActivity> mic = Robolectric.buildActivity(MainActivity.class, started()).setup();
		mic.get().findViewById(R.id.record).performClick();
		// Waits up to 9 s for that first read before the second click stops recording.
		heard.await(9, TimeUnit.SECONDS);
		mic.get().findViewById(R.id.record).performClick();
		mic.pause().stop().destroy();
		File wav = new File(Environment.getExternalStorageDirectory(), "Kara2018/rec").listFiles()[0];
		ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		// The 44-byte WAV header holds at offset 4 the data size plus 36, here 400 + 36 = 436, and
		// at offset 40 the data size itself.
		assertEquals(36 + 400, bytes.getInt(4));
		assertEquals(400, bytes.getInt(40));
		// ByteBuffer equality compares only what remains after position 44, so the body must be
		// exactly the 400 samples.
		assertEquals(ByteBuffer.wrap(samples), bytes.position(44));
		click(R.id.buttonFolderRec);
		assertEquals(asList(wav.getName()), titles());
	}

	@Test
	public void settingsTurnTheExitQuestionOffAndOn() {
		click(R.id.setting);
		View ask = Robolectric.buildActivity(MainSettingApplication.class, started()).setup().get().findViewById(R.id.ask_exit);
		ask.performClick();
		assertFalse(AppState.askBeforeExit);
		ask.performClick();
		assertTrue(AppState.askBeforeExit);
	}

	Dialog back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void backAsksOnceThenSharesOrLeaves() {
		Dialog asked = back();
		asked.findViewById(R.id.button_share).performClick();
		// The started intent wraps the share intent as EXTRA_INTENT, and the shared text ends with
		// the app's package id.
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.obrivex.easy"));
		// A second back opens no new dialog and finishes the activity.
		assertEquals(asked, back());
		assertTrue(activity.isFinishing());
		launch();
		back().findViewById(R.id.button_yes).performClick();
		assertTrue(activity.isFinishing());
	}
}
