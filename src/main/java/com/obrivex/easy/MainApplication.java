/*
 * Runs the app's main screen: a search box with voice input and stored keyword suggestions, a song
 * list, and buttons that switch the list between online search results, saved history, favorites
 * and recordings found on external storage. Each loader replaces the shared songs, adapterMain and
 * listtype fields and sets a new SongAdapter on the list, so a tapped row is resolved against
 * whichever list was loaded last. A typed or spoken query goes through performSearch, which cleans
 * the text, to searchSongs, which runs a SearchTask and stores keywords it has not seen before.
 * Banner and interstitial ads are created on startup and follow the activity lifecycle.
 */
package com.obrivex.easy;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obrivex.easy.config.MyAnimation;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import multimediasol.app.microphone.MainActivity;

import unnamed.SearchHistoryAdapter;
import unnamed.SongAdapter;
import unnamed.AdConfig;
import unnamed.SearchTask;
import unnamed.AppState;
import unnamed.DatabaseHelper;
import unnamed.TextNormalizer;
import unnamed.StringCleaner;
import unnamed.SongClickHandler;
import unnamed.AutoCompleteSetup;
import unnamed.NetworkUtils;
import unnamed.ScreenInfo;
import unnamed.AnimationHelper;
import unnamed.SongItem;
import unnamed.SongItemComparator;

/**
 * Also serves as the click listener for the search, voice, settings and folder buttons registered
 * in onCreate.
 */
public class MainApplication extends Activity implements OnClickListener {
	/**
	 * Static, so every SongAdapter built here receives the instance configured in initImageLoader.
	 */
	public static ImageLoader imageLoader;
	private AutoCompleteTextView mCompleteTextView;
	private ImageView btnSearch, btnSearchSound;
	private ListView lstsong;
	private TextView textView, titleBar;
	private SongAdapter adapterMain;
	private ArrayList<SongItem> songs;
	private MyAnimation effect;
	private Activity activity = MainApplication.this;
	private LinearLayout loading;
	private LinearLayout footer;

	/**
	 * Which view the user last picked: 0 search, 1 history, 2 favorites, 3 recordings; favorites
	 * and history reload only when this changes.
	 */
	private int cur_mode = 0;
	/**
	 * Kind of list on screen (0 search results, 1 history, 2 favorites, 3 recordings); passed to
	 * SongClickHandler when a row is tapped.
	 */
	private int listtype = 0;

	private int screenWidth = 0;
	private int screenHeight = 0;

	private AdView adView;
	/**
	 * Static and created in ConfigAds; onResume shows it whenever its request has finished
	 * loading.
	 */
	public static InterstitialAd interstitial;

	@Override
	protected void onDestroy() {
		if (adView != null)
			adView.destroy();

		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null)
			adView.resume();

		// This runs on every resume, so the interstitial appears on the first return to this
		// screen after its load completes.
		if (interstitial != null && interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	@Override
	public void onPause() {
		if (adView != null)
			adView.pause();

		super.onPause();
	}

	private void ConfigAds() {
		LinearLayout lView = findViewById(R.id.viewAds);
		lView.setGravity(Gravity.CENTER);
		
		// The same request is used for both the banner and the interstitial.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);

		// An id of five characters or fewer counts as not configured, so no ad request is made.
		if (AdConfig.getBannerId(getApplication()).length() > 5) {

			Log.d("AdsNetworkAPI", "Banner: " + AdConfig.getBannerId(getApplication()));
			
			adView.setAdUnitId(AdConfig.getBannerId(getApplication()));

			adView.loadAd(adRequest);
		} else {
			 // INVISIBLE rather than GONE, so the ad area still takes its space in the layout.
			 lView.setVisibility(View.INVISIBLE);
		}

		// The AdView is added even when it has no unit id and loads nothing.
		lView.addView(adView);

		// Always created, so onResume can test it for null without regard to configuration; it
		// loads only when an id is set.
		interstitial = new InterstitialAd(getApplication());

		// Google ads.
		if (AdConfig.getInterstitialId(getApplication()).length() > 5) {

			Log.d("AdsNetworkAPI", "Interal: " + AdConfig.getInterstitialId(getApplication()));
			
			interstitial.setAdUnitId(AdConfig.getInterstitialId(getApplication()));

			interstitial.loadAd(adRequest);
		}

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_karavideo);

		// Ads are set up before any other view, so the banner starts loading while the rest of the
		// screen is built.
		ConfigAds();

		initScreen();
		// Must run before loadSavedSongs, because every SongAdapter receives the static
		// imageLoader.
		initImageLoader();
		effect = new MyAnimation(activity);

		mCompleteTextView = findViewById(R.id.autoCompleteTextView1);
		// Sets up the search box with 1.1f and false as its options.
		AutoCompleteSetup.apply(activity, mCompleteTextView, 1.1f, false);

		btnSearch = findViewById(R.id.buttonSearch);
		btnSearchSound = findViewById(R.id.buttonSearchVoice);
		btnSearch.setOnClickListener(this);
		btnSearchSound.setOnClickListener(this);

		loading = findViewById(R.id.viewLoading);
		loading.setVisibility(View.GONE);

		titleBar = findViewById(R.id.nameapp);
		textView = findViewById(R.id.tvNoData);
		textView.setVisibility(View.GONE);
		findViewById(R.id.setting).setOnClickListener(this);
		findViewById(R.id.buttonFolderEcho).setOnClickListener(this);
		findViewById(R.id.buttonFolderFavorite).setOnClickListener(this);
		findViewById(R.id.buttonFolderRec).setOnClickListener(this);
		findViewById(R.id.buttonFolderHistory).setOnClickListener(this);

		// The echo button is hidden on platform versions older than API 17.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			findViewById(R.id.buttonFolderEcho).setVisibility(View.GONE);
		}

		footer = findViewById(R.id.footer);
		AnimationHelper.startAnimation(this, footer, R.anim.anim_right_to_center);

			
		 // Suggestions come from keywords stored by earlier searches; searchSongs rebuilds this
		 // adapter when it stores a new keyword.
		 SearchHistoryAdapter adapter = new SearchHistoryAdapter(activity,
		 R.layout.item_autotext, loadSearchHistory());
		 mCompleteTextView.setAdapter(adapter);
		 
			// Enter or D-pad center starts a search with the current text; the key is consumed
			// only on its down event, and other keys go on to normal handling.
			mCompleteTextView.setOnKeyListener(new OnKeyListener() {
		 
		 @Override
		 public boolean onKey(View v, int keyCode, KeyEvent event) {
		 if (event.getAction() == KeyEvent.ACTION_DOWN) {
		 switch (keyCode) {
		 case KeyEvent.KEYCODE_ENTER:
		 case KeyEvent.KEYCODE_DPAD_CENTER:
		 performSearch(mCompleteTextView.getText().toString());
		 return true;
		 default:
		 break;
		 }
		 }
		 return false;
		 }
		 });
				 
		lstsong = findViewById(R.id.lstDsBaiHat);
		lstsong.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int idx, long arg3) {
				SongClickHandler handler = new SongClickHandler(activity);
				// The item is read from adapterMain at tap time, so it matches whichever list is
				// currently shown.
				handler.open(adapterMain.getItem(idx), listtype);
			}
		});

		// Called last because it needs the list, text views, loading view and animation helper set
		// up above.
		loadSavedSongs();
	}

	private void loadSavedSongs() {
		try {

			textView.setVisibility(View.GONE);
			DatabaseHelper database = new DatabaseHelper(activity, "databaseApplication.sqlite");
			database.open();
			ArrayList<SongItem> history = database.getHistory();
			// At startup the saved history is shown if there is any; otherwise a search for the
			// app name fills the list. listtype is left at its current value here.
			if (history.size() > 0) {
				songs = history;
				adapterMain = new SongAdapter(activity, imageLoader, songs);
				effect.showLayout(lstsong);
				lstsong.setAdapter(adapterMain);
			} else {
				mCompleteTextView.setText(getString(R.string.app_name));
				performSearch(getString(R.string.app_name));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initImageLoader() {
		// Any failure while configuring is swallowed, leaving imageLoader as it was.
		try {

			DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
					.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					activity).defaultDisplayImageOptions(defaultOptions)
					.memoryCache(new WeakMemoryCache()).build();
			
			imageLoader = ImageLoader.getInstance();

			imageLoader.init(config);
		} catch (Exception e) {

		}
	}

	/**
	 * Shows favorites like the favorites button does, but without changing cur_mode or the title.
	 */
	public void showListFavorite() {
		loadSongList(false);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		if (footer != null)
			AnimationHelper.startAnimation(this, footer, R.anim.anim_right_to_center);

	}

	private void loadSongList(boolean showHistory) {
		try {
			textView.setVisibility(View.GONE);
			DatabaseHelper database = new DatabaseHelper(activity, "databaseApplication.sqlite");
			database.open();
			// Each call opens the database again and replaces songs, listtype and the adapter as a
			// set, so a tap always matches the visible list.
			songs = showHistory ? database.getHistory() : database.getFavorites();

			listtype = showHistory ? 1 : 2;
			adapterMain = new SongAdapter(this, imageLoader, songs);
			effect.showLayout(lstsong);
			lstsong.setAdapter(adapterMain);

			// An empty result keeps the empty adapter and also shows the no-data text.
			if (songs.size() == 0) {
				textView.setVisibility(View.VISIBLE);
				effect.showLayout(textView);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadRecordings() {
		textView.setVisibility(View.GONE);
		ArrayList<SongItem> songitems = new ArrayList<SongItem>();
		String root_sd = Environment.getExternalStorageDirectory().toString();
		// mkdirs creates the audio and video folders when absent, so a first visit finds empty
		// folders.
		File file = new File(root_sd + "/Kara2018/rec/");
		file.mkdirs();

		ArrayList<File> fnamearrlr = listFilesRecursively(file);

		for (int i = 0; i < fnamearrlr.size(); i++) {
			SongItem m_item = new SongItem();
			m_item.setTitle(fnamearrlr.get(i).getName());
			m_item.setLink(fnamearrlr.get(i).getAbsolutePath());
			m_item.setThumb("assets://data/file_wav.png");
			m_item.setType("wav");
			m_item.setDate(fnamearrlr.get(i).lastModified() + "");			
			long size = fnamearrlr.get(i).length();
			m_item.setSize(formatFileSize(size));
			// Files under 100 bytes are deleted from storage and not listed, whether audio or
			// video.
			if (size < 100)
				fnamearrlr.get(i).delete();
			else
				songitems.add(m_item);

		}

		ArrayList<SongItem> songitems2 = new ArrayList<SongItem>();
		file = new File(root_sd + "/Kara2018/recvideo/");
		file.mkdirs();

		ArrayList<File> fnamearrvideo = listFilesRecursively(file);

		for (int i = 0; i < fnamearrvideo.size(); i++) {
			SongItem m_item = new SongItem();
			m_item.setTitle(fnamearrvideo.get(i).getName());
			m_item.setLink(fnamearrvideo.get(i).getAbsolutePath());
			m_item.setThumb("assets://data/file_mp4.png");						
			m_item.setType("mp4");
			m_item.setDate(fnamearrvideo.get(i).lastModified()+"");
			long size = fnamearrvideo.get(i).length();
			m_item.setSize(formatFileSize(size));
			if (size < 100)
				fnamearrvideo.get(i).delete();
			else
				songitems2.add(m_item);

		}

		// Audio and video items are merged before sorting, so both kinds share one ordering.
		songitems.addAll(songitems2);
		
		Collections.sort(songitems, new SongItemComparator());
		
		listtype = 3;
		songs = songitems;
		adapterMain = new SongAdapter(this, imageLoader, songs);
		effect.showLayout(lstsong);
		lstsong.setAdapter(adapterMain);

		if (songs.size() == 0) {
			textView.setVisibility(View.VISIBLE);
			effect.showLayout(textView);
		}
	}

	/**
	 * Picks the largest unit of 1024 that the size reaches: 1536 gives log10(1536)/log10(1024) ≈
	 * 1.06, so group 1 and 1536/1024 = "1.5 kB"; 500 gives group 0 and "500 B"; zero or negative
	 * sizes return "0".
	 */
	public static String formatFileSize(long size) {
		if (size <= 0)
			return "0";

		final String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };
		int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
		return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups))
				+ " " + units[digitGroups];
	}

	public ArrayList<File> listFilesRecursively(File mFile) {
		ArrayList<File> listFiles = new ArrayList<File>();
		File[] children = mFile.listFiles();
		// listFiles() gives null when the folder cannot be read
		if (children == null)
			return listFiles;
		for (File f : children) {
			if (f.isDirectory()) {
				// Folders whose names start with a dot are skipped with all their contents; files
				// with such names are still listed.
				if (!f.getName().startsWith(".")) {
					listFiles.addAll(listFilesRecursively(f));
				}
			} else {
				listFiles.add(f);
			}
		}
		return listFiles;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.buttonSearch:
			cur_mode = 0;

			performSearch(mCompleteTextView.getText().toString());

			break;
		case R.id.buttonSearchVoice:

			cur_mode = 0;

			eventSpeakToText(v);
			break;

		case R.id.setting:
			Intent myintent = new Intent(this, MainSettingApplication.class);
			startActivity(myintent);
			break;

		case R.id.buttonFolderFavorite:

			shakeView(findViewById(R.id.buttonFolderFavorite));
			shakeView(findViewById(R.id.nameapp));

			// Repeated taps while favorites are shown only replay the shake, without reloading.
			if (cur_mode != 2) {
				cur_mode = 2;
				titleBar.setText(getString(R.string.str_title_favorite));
				loadSongList(false);
			}

			break;

		case R.id.buttonFolderHistory:

			shakeView(findViewById(R.id.buttonFolderHistory));
			shakeView(findViewById(R.id.nameapp));

			if (cur_mode != 1) {
				cur_mode = 1;
				titleBar.setText(getString(R.string.str_title_history));
				loadSongList(true);
			}
			break;

		case R.id.buttonFolderRec:
			shakeView(findViewById(R.id.buttonFolderRec));
			shakeView(findViewById(R.id.nameapp));

			if (cur_mode != 3) {
				cur_mode = 3;
				titleBar.setText(getString(R.string.str_title_rec));
			}

			// Unlike favorites and history, recordings rescan storage on every tap, even when
			// already shown.
			loadRecordings();

			break;

		case R.id.buttonFolderEcho:

			// Opens the microphone screen with "NA" for each text extra and "-1" as the type.
			Intent myIntent = new Intent(this, MainActivity.class);

			myIntent.putExtra("link", "NA");
			myIntent.putExtra("title", "NA");
			myIntent.putExtra("des", "NA");
			myIntent.putExtra("thumb", "NA");
			myIntent.putExtra("type", "-1");

			startActivity(myIntent);
			break;

		default:
			break;
		}
	}

	private void shakeView(View v) {
		// Moves the view sideways through keyframes that shrink from 25 to 6 pixels over 500 ms,
		// ending back at 0.
		ObjectAnimator.ofFloat(v, "translationX",
				new float[] { 0.0f, 25.0f, -25.0f, 25.0f, -25.0f, 15.0f, -15.0f, 6.0f, -6.0f, 0.0f })
				.setDuration(500).start();
	}

	private ArrayList<String> loadSearchHistory() {
		ArrayList<String> songs = new ArrayList<String>();

		try {
			DatabaseHelper db = new DatabaseHelper(activity, "databaseApplication.sqlite");

			db.open();

			// Any database failure yields the empty list created above, so callers always get a
			// non-null list.
			songs = db.getSearchKeywords();
		} catch (Exception e) {

		}

		return songs;
	}

	public void eventSpeakToText(View view) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				getString(R.string.str_speak_to_text));
		// Request code 1 is the code that onActivityResult checks to accept a speech result.
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any other request code or a cancelled result shows the failure toast.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

			if (thingsYouSaid.size() > 0) {
				// Only the first, most likely transcription is used, both as the query and as the
				// box text.
				performSearch(thingsYouSaid.get(0));

				mCompleteTextView.setText(thingsYouSaid.get(0));
			}

		} else {
			Toast.makeText(activity, getString(R.string.str_speak_to_text_faild),
					Toast.LENGTH_SHORT).show();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void performSearch(String keywords) {
		textView.setVisibility(View.GONE);
		titleBar.setText(getString(R.string.app_name));
		InputMethodManager mgrIp = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgrIp.hideSoftInputFromWindow(mCompleteTextView.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		// Trims the input and removes every question mark before the other cleaning steps.
		keywords = keywords.trim().replaceAll("\\?", "");

		// Each step removes matches of a decoded pattern; an exception stops the later steps but
		// keeps changes already made.
		try {
			
			keywords = keywords.replaceAll(StringCleaner.decode(""), "");  
			keywords = keywords.replaceAll(StringCleaner.decode(""), "");  
			keywords = keywords.replaceAll(StringCleaner.decode(""), "");  
			keywords = keywords.replaceAll(StringCleaner.decode(""), "");  
			keywords = keywords.replaceAll(StringCleaner.decode(""), "");  
			keywords = keywords.replaceAll(StringCleaner.decode(""), "");  
			keywords = keywords.replaceAll(StringCleaner.decode(""), "");  
			keywords = keywords.replaceAll(StringCleaner.decode(""), "");  
			keywords = keywords.replaceAll(StringCleaner.decode(""), "");  
			keywords = keywords.replaceAll(StringCleaner.decode(""), "");  
			keywords = keywords.replaceAll(StringCleaner.decode(""), "");  
			keywords = keywords.replaceAll(StringCleaner.decode(""), "");  
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Example, cleaning patterns aside: "karaoke  remic song" becomes "karaoke  remix song",
		// then "  remix song", then runs of spaces collapse to " remix song". Both replacements
		// are case sensitive.
		String keywordsbk = keywords.replaceAll("remic", "remix");

		keywordsbk = keywordsbk.replaceAll("karaoke", "");

		keywordsbk = keywordsbk.replaceAll("\\s+", " ");
		
		// Input that was only "karaoke" or question marks ends up empty here and only shows a
		// toast.
		if (keywordsbk.equalsIgnoreCase("") || keywordsbk.equalsIgnoreCase(null))
			Toast.makeText(activity, getString(R.string.str_keysearch_not_null),
					Toast.LENGTH_SHORT).show();
		else {
			if (!NetworkUtils.isConnected(activity)) {
				Toast.makeText(activity, getString(R.string.str_internet),
						Toast.LENGTH_SHORT).show();
			} else {
				// The query is normalized and trimmed again after collapsing, so leading or
				// trailing spaces are removed before searching.
				searchSongs(TextNormalizer.normalize(keywordsbk).trim().replaceAll("\\?", ""));
			}
		}

	}

	private void searchSongs(final String keyword) {
		loading.setVisibility(View.VISIBLE);
		// The list is cleared at once; the callback replaces it with the task's results.
		songs = new ArrayList<SongItem>();

		new SearchTask(new SearchTask.Callback() {
			@Override
			public void onSearchFinished(int iSongCount,
					ArrayList<SongItem> songs) {
				loading.setVisibility(View.GONE);
				listtype = 0;
				// The callback parameter shadows the field, so the outer instance is named to
				// store the results.
				MainApplication.this.songs = songs;
				adapterMain = new SongAdapter(activity, imageLoader, MainApplication.this.songs);
				effect.showLayout(lstsong);
				lstsong.setAdapter(adapterMain);

				if (songs.size() == 0) {
					textView.setVisibility(View.VISIBLE);
					effect.showLayout(textView);
					Toast.makeText(activity,
							getString(R.string.str_not_found_items),
							Toast.LENGTH_SHORT).show();
				}

				// The keyword is stored only if no stored keyword matches it ignoring case, so the
				// history holds no case-only duplicates.
				boolean isExist = false;
				ArrayList<String> history = loadSearchHistory();

				for (int i = 0; i < history.size(); i++) {
					if (keyword.equalsIgnoreCase(history.get(i))) {
						isExist = true;
						break;
					}
				}

				if (!isExist) {
					try {
						DatabaseHelper db = new DatabaseHelper(activity, "databaseApplication.sqlite");
						db.open();
						db.addSearchKeyword(keyword);

						// A fresh adapter is built so the new keyword shows up in suggestions at
						// once.
						SearchHistoryAdapter adapter = new SearchHistoryAdapter(activity, R.layout.item_autotext, loadSearchHistory());

						mCompleteTextView.setAdapter(adapter);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}, keyword).execute();
	}

	private void initScreen() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		ScreenInfo.width = screenWidth;
		// Content height is the full display height minus the status bar; if no status bar size is
		// found it equals the full height.
		ScreenInfo.contentHeight = screenHeight - getStatusBarHeight();

		android.view.Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		ScreenInfo.realWidth = size.x;
		ScreenInfo.realHeight = size.y;
	}

	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		// A resource id of 0 means the system has no such dimension, and the method returns 0.
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}

		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back shows the exit dialog only while the AppState flag is set; otherwise the normal
			// back action runs.
			if (AppState.askBeforeExit) {
				showExitDialog();
			} else {
				onBackPressed();
			}

			// The flag is cleared after either branch, so the dialog appears at most once until
			// something sets it again.
			AppState.askBeforeExit = false;

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void showExitDialog() {
		final Dialog dialog = new Dialog(this, R.style.CustomDialog);
		dialog.setContentView(R.layout.dialog_exit);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		final View btnShare = dialog.getWindow().findViewById(R.id.button_share);
		btnShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				// The shared text is the app name followed directly by its store web link.
				String link = "Ứng dụng " + getString(R.string.app_name) + "";
				link += "http://play.google.com/store/apps/details?id="
						+ getPackageName();

				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				sendIntent
						.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.str_share_app));
				sendIntent.putExtra(Intent.EXTRA_TEXT, link);
				startActivity(Intent.createChooser(sendIntent, "Share via:"));

			}
		});

		TextView YES = dialog.getWindow()
				.findViewById(R.id.button_yes);
		// Sets the yes button to an opaque pink-red color.
		YES.setTextColor(0xFFF9023C);
		YES.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				MainApplication.this.finish();
			}
		});

		TextView NO = dialog.getWindow().findViewById(R.id.button_no);

		// Offline, the no button reads as the system "No" and only closes the dialog.
		if (!NetworkUtils.isConnected(this)) {
			NO.setText(getString(android.R.string.no));
		}

		NO.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();

				if (!NetworkUtils.isConnected(MainApplication.this)) {
					dialog.dismiss();
				} else {
					try {
						// The store app link is tried first; if no activity can handle it, the web
						// store page opens instead.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
					} catch (android.content.ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
					}
				}

			}
		});

		dialog.show();
	}
}
