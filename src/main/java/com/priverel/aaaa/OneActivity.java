/*
 * Hosts a web-based game in a full-screen WebView and bridges it to native services: a game SDK
 * for login, logout and payment, the AppsFlyer and Facebook event loggers, and a MediaPlayer that
 * plays videos onto a SurfaceView. onCreate binds the views, starts a background thread that
 * fetches the server configuration (client address and optional video URLs), and sets up tracking.
 * The SDK exists only after initSdk runs, so each lifecycle forward to it is guarded. The page
 * sends query-string style messages to handleWebMessage, and the activity answers through
 * sendToWeb, which calls a JavaScript receiver on the UI thread.
 */
package com.priverel.aaaa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.webview.ExitConfirmListener;
import app.webview.LoginTask;
import app.webview.SplashImageTask;
import app.webview.VideoCompletionListener;
import app.webview.VideoPreparedListener;
import app.webview.VideoSkipListener;

import b.w.da;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.model.QGUserHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import support.config.LanguageReader;

public class OneActivity extends Activity {
	/**
	 * Set from the configuration's address field by loadServerConfig on a background thread; stays
	 * null until a request succeeds.
	 */
	public String clientAddress = null;
	public static final String TAG;
	/**
	 * Set in onCreate to the newest activity; many methods pass instance instead of this, so they
	 * act on whichever activity was created last.
	 */
	public  static OneActivity              instance         = null;
	public  WebView                         webView;
	public  String                          locationScheme   = "location-scheme";
	public QuickGameManager                 sdkManager       = null;
	public ImageView                        logoView;
	public SurfaceView                      surfaceView;
	public ImageButton                      closeButton;
	public SurfaceHolder                    surfaceHolder;
	public RelativeLayout                   videoLayout;
	public MediaPlayer                      mediaPlayer;
	/**
	 * The two video paths come from the configuration; an empty string means the play_video
	 * handler falls back to the bundled asset.
	 */
	public String                           video1Path = "";
	public String                           video2Path = "";
	/**
	 * Chooses the exit dialog for the back key: true asks the page to show its own, false shows
	 * the native one.
	 */
	public boolean                          inGame = false;
	public AppEventsLogger       facebookLogger;
	/**
	 * Defaults to en and is overwritten by LanguageReader before each configuration request.
	 */
	public String                         language = "en";
	/**
	 * Set by onLogout so that the next non-success login result tells the page about the account
	 * change instead of opening login again; cleared once that message is sent.
	 */
	public boolean 				                accountChanging = false;
	/**
	 * Uid from the last successful login; sent as code in the change_account_info message.
	 */
	public String                    userId = "";
	public String                                  currentVideo = "";
	/**
	 * Marks that onPause, not the page or the end of a video, paused the player, so onResume
	 * restarts only a video that was actually playing.
	 */
	public boolean 				        pausedByActivity = false;
	static {
		TAG = OneActivity.class.getSimpleName();
	}

	/**
	 * The play_video handler uses mediaPlayer without a null check, so the player has to exist
	 * before it can fire.
	 */
	public final void createMediaPlayer() {
		mediaPlayer = new MediaPlayer();
	}

	/**
	 * Once the surface exists the player renders into it, so createMediaPlayer must have run
	 * before the surface is created.
	 */
	public static void initSurface(final OneActivity activity) {
		activity.surfaceHolder = activity.surfaceView.getHolder();
		activity.surfaceHolder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				activity.mediaPlayer.setDisplay(activity.surfaceHolder);
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {


			}
		});
	}

	/**
	 * While the video surface exists the web view is hidden so the video shows through.
	 */
	public static void passThrough(OneActivity activity, boolean videoShowing) {
		activity.webView.setVisibility(videoShowing ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * No-op while initSdk has not run; used after a successful init and after a logout.
	 */
	public static void loginSdk(OneActivity activity) {
		if (activity.sdkManager != null) {
			activity.sdkManager.login(activity);
		}
	}

	/**
	 * reset returns the player to idle so it can take a new data source after an earlier video;
	 * playback itself is left to the prepared listener once prepareAsync finishes.
	 */
	public final void playVideo(String name, boolean isUrl) {
		AssetFileDescriptor afd = null;
		try {
			mediaPlayer.reset();
			if (isUrl) {
				mediaPlayer.setDataSource(name);
			} else {
				// The asset lives inside the APK, so the player needs its descriptor plus the
				// start offset and length within that file; the descriptor is closed once
				// setDataSource has taken it.
				afd = getResources().getAssets().openFd(name);
				mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
			}

			mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
			mediaPlayer.setLooping(false);

			mediaPlayer.prepareAsync();
			mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
			mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Native dialog used when inGame is false; the four texts come from da.a with the keys shown,
	 * Cancel only dismisses, and the positive button goes to ExitConfirmListener.
	 */
	public void showExitConfirm() {
		String message = da.a(this, "message");
		String title = da.a(this, "title");
		String ok = da.a(this, "ok");
		String cancel = da.a(this, "cancel");

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setPositiveButton(ok, new ExitConfirmListener(this));
		builder.setNegativeButton(cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
										int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (sdkManager != null) {
			sdkManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		hideSystemUi();
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_one);

		inGame = false;

		// instance is set before the config thread and initTracking start, since both read it.
		instance = this;
		webView = findViewById(R.id.webview);
		logoView = findViewById(R.id.launchImage);
		surfaceView = findViewById(R.id.surface_view);
		closeButton = findViewById(R.id.close_button);
		closeButton.setOnClickListener(new VideoSkipListener(this));
		videoLayout = findViewById(R.id.video_layout);
		webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LOW_PROFILE);
		// Network access is not allowed on the main thread, so the configuration request runs on
		// its own thread.
		Thread initializeNetwork = new Thread(new Runnable() {
			@Override
			public void run() {
				loadServerConfig();
			}
		});
		initializeNetwork.start();
		initTracking();
		// Called from onCreate on the UI thread, runOnUiThread runs the splash task at once rather
		// than queueing it.
		runOnUiThread(new SplashImageTask(this, "0"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The player is stopped, released and then nulled, so the null guards in onPause and
		// onResume skip it afterwards.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (sdkManager != null) {
			sdkManager.onDestroy(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key reacts, so holding it down does not open
		// repeated dialogs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (inGame) {
				sendShowExitDialog();
			} else {
				showExitConfirm();
			}
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (sdkManager != null) {
			sdkManager.onPause(this);
		}
		// Only a playing video is paused and flagged; a video that was already stopped or finished
		// is left alone on resume.
		if (mediaPlayer != null && mediaPlayer.isPlaying()){
			mediaPlayer.pause();
			pausedByActivity = true;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (sdkManager != null) {
			sdkManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onResume() {
		// The system bars are hidden again before the SDK and the player resume.
		hideSystemUi();
		if (sdkManager != null) {
			sdkManager.onResume(this);
		}
		if (mediaPlayer != null && pausedByActivity){
			mediaPlayer.start();
			pausedByActivity = false;
		}
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (sdkManager != null) {
			sdkManager.onStart(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (sdkManager != null) {
			sdkManager.onStop(this);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			hideSystemUi();
		}
	}

	@SuppressLint("NewApi")
	public void hideSystemUi() {
		int currentApiVersion = Build.VERSION.SDK_INT;
		// Immersive sticky together with hide-navigation and fullscreen; applied in onCreate,
		// onResume and whenever the window regains focus.
		int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;

		View decorView = getWindow().getDecorView();
		decorView.setSystemUiVisibility(flags);
	}

	// 资源加载开始，度量进入游戏
	public final void trackWebEvent(String trackEvent) {
		// The same empty map goes with every AppsFlyer event. The first two checks stand apart
		// from the else-if chain below; names that match none of the checks are ignored.
		Map<String, Object> values = new HashMap<String, Object>();
		if (trackEvent.equals("LoadResourceBegin")) {
			AppsFlyerLib.getInstance().trackEvent(instance, "af_event_load", values);
			facebookLogger.logEvent("event_load", null);
		}
		if (trackEvent.equals("LoadResourceEnd")) {
			AppsFlyerLib.getInstance().trackEvent(instance, "af_event_loadend", values);
			facebookLogger.logEvent("event_loadend", null);
		}

		if (trackEvent.equals("GameStarted")) {
			AppsFlyerLib.getInstance().trackEvent(instance, "af_event_startgame ", values);
			facebookLogger.logEvent("event_startgame", null);
		}
		else if (trackEvent.equals("CharacterCreated")) {
			// Needs initSdk to have run, since sdkManager is used here without a guard.
			sdkManager.trackAdjustEvent("wjloao", 0, "");
			AppsFlyerLib.getInstance().trackEvent(instance, "af_newuser_createrole ", values);
			facebookLogger.logEvent("newuser_createrole", null);
		}
		else if (trackEvent.equals("PayError")) {
			AppsFlyerLib.getInstance().trackEvent(instance, "af_purchase_failed", values);
			facebookLogger.logEvent("purchase_failed", null);
		}
		else if (trackEvent.equals("TutorialEnds")) {
			// Tutorial completion goes only to AppsFlyer; nothing is logged to Facebook for it.
			AppsFlyerLib.getInstance().trackEvent(instance, "af_tutorial_completion", values);return;
		}
		else if (trackEvent.equals("recharge_success")) {
		}
	}

	/**
	 * Called from onCreate, so facebookLogger exists before any trackWebEvent call; the AppsFlyer
	 * start runs at once because runOnUiThread is called on the UI thread.
	 */
	public void initTracking() {
		String facebook = da.a(instance, "facebook_app_id");
		String appsFlyerKey = da.a(instance, "appsflyer_id");
		final String curAppsFlyerKey = appsFlyerKey;
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppsFlyerLib.getInstance().startTracking(instance.getApplication(), curAppsFlyerKey);
				AppsFlyerLib.getInstance().enableUninstallTracking("SENDER_ID_PLACEHOLDER");
			}
		});
		this.facebookLogger = AppEventsLogger.newLogger(instance, facebook);
	}

	/**
	 * Init success starts login; a login state of 1 stores the uid and hands the token to
	 * LoginTask on a new thread; any other state either reports the account change to the page or
	 * asks for login again.
	 */
	public class SdkCallback implements QuickGameManager.SDKCallback {
		public final OneActivity activity = OneActivity.this;

		@Override
		public void onInitFinished(boolean res) {
			if (res) {
				loginSdk(OneActivity.this);
			} else {
				Toast.makeText(instance, "初始化失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onLoginFinished(QGUserData userData, QGUserHolder holder) {
			int stateCode = holder.getStateCode();
			// State 1 counts as success. After a logout, a success leaves accountChanging set, so
			// a later non-success result still sends change_account_info with the previous userId.
			if (stateCode == 1) {
				userId = userData.getUid();
				final String token = userData.getToken();
				Thread loginThread = new Thread(new LoginTask(this, token));
				loginThread.start();
			} else {
				if (accountChanging) {
					JSONObject json = new JSONObject();
					try {
						json.put("handler", "change_account_info");
						json.put("code", userId);
						sendToWeb(json.toString());
						accountChanging = false;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// Any other non-success result opens login again, repeating until a state of 1
					// or a logout.
					sdkManager.login(instance);
				}
			}
		}

		@Override
		public void onLogout() {
			accountChanging = true;
			loginSdk(OneActivity.this);
		}
	}

	/**
	 * Only failures are tracked here; purchase success is counted from the page's recharge_success
	 * message instead.
	 */
	private class PayCallback implements QuickGameManager.QGPaymentCallback {
		@Override
		public void onPayCancel(String paramString1, String paramString2, String paramString3) {
		}

		@Override
		public void onPayFailed(String paramString1, String paramString2, String paramString3) {
			trackWebEvent("PayError");
		}

		@Override
		public void onPaySuccess(String paramString1, String paramString2, String paramString3) {
		}
	}

	/**
	 * Sends {"handler":"show_exit_dialog"} so the page shows its own exit dialog.
	 */
	public  void sendShowExitDialog(){
		JSONObject data = new JSONObject();
		try {
			data.put("handler", "show_exit_dialog");
			this.sendToWeb(data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This runs on the background thread started in onCreate. Each retry runs on a new thread,
	 * two seconds after the failed attempt.
	 */
	public final void loadServerConfig() {
		HttpURLConnection urlConnection = null;
		try {
			language = LanguageReader.getLanguage(instance);
			// The language is appended with &, so the configured url must already carry a query
			// string; with language en the request ends in &language=en.
			URL url = new URL(da.a(instance, "url") + "&language=" + language);
			urlConnection = (HttpURLConnection)url.openConnection();
			InputStream inStr = urlConnection.getInputStream();
			InputStreamReader isr = new InputStreamReader(inStr, "UTF-8");
			BufferedReader br = new BufferedReader(isr);
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			br.close();
			isr.close();
			inStr.close();

			// web_mobile_url_info with address and review is required, and a missing key throws
			// JSONException, which leads to a retry. video1 and video2 are optional and trimmed.
			JSONObject data = new JSONObject(sb.toString());
			JSONObject webMobileInfo = data.getJSONObject("web_mobile_url_info");
			clientAddress = webMobileInfo.getString("address");
			final String review = webMobileInfo.getString("review");
			if (webMobileInfo.has("video1")) {
				video1Path = webMobileInfo.getString("video1").trim();
			}

			if (webMobileInfo.has("video2")) {
				video2Path = webMobileInfo.getString("video2").trim();
			}

			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Runs on the UI thread and needs sdkManager to be set; the version value must
					// be numeric for Double.parseDouble.
					instance.sdkManager.trackAdjustEvent("w2rbrw", Double.parseDouble(da.a(instance, "version")), review);
				}
			});
			// A success returns here, after the finally block disconnects, so the retry below runs
			// only after a failure.
			return;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		// retry until the configuration could be loaded
		// after a pause and on a new thread, so failed attempts neither flood the server nor pile up
		// on this thread's stack
		try {
			// An interrupt is only logged; the retry thread still starts.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadServerConfig();
			}
		}).start();
	}

	/**
	 * The manager gets onCreate before init, and SdkCallback receives the init result that starts
	 * login.
	 */
	public final void initSdk() {
		sdkManager = QuickGameManager.getInstance();
		sdkManager.onCreate(this);
		String appId = da.a(instance, "app_id");
		sdkManager.init(this, appId, new SdkCallback());
	}

	/**
	 * Posting to the web view runs loadUrl on the UI thread whatever thread calls this; script
	 * should be a javascript: URL.
	 */
	public void callWebScript(final String script) {
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(script);
			}
		});
	}

	public void startRecharge(String param) {
		try {
			// param is the JSON rebuilt by handleWebMessage, so every value arrives as a string;
			// getDouble and getInt still accept numeric strings.
			JSONObject data = new JSONObject(param);
			PayCallback payCallback = new PayCallback();
			String serverNumber = data.getString("server_number");
			String orderNumber = data.getString("order_number");
			// For example server_number 3, order_number A100 and order_event buy give 3_A100|buy.
			String extraParams = serverNumber + "_" + orderNumber + "|" + data.getString("order_event");
			QGOrderInfo orderInfo = new QGOrderInfo();
			orderInfo.setOrderSubject(data.getString("goods_desc"));
			orderInfo.setProductOrderId(orderNumber);
			orderInfo.setExtrasParams(extraParams);
			orderInfo.setAmount(data.getDouble("order_money"));
			String packageName = getPackageForMould(data.getInt("order_mould_id"));
			orderInfo.setGoodsId(packageName);

			// The checkout event is recorded before the product check, so it is counted even when
			// no payment starts.
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("af_price", data.getDouble("order_money") + "");
			values.put("af_currency","USD");
			AppsFlyerLib.getInstance().trackEvent(instance, "af_initiated_checkout", values);

			// A mould id with no product leaves without starting a payment.
			if (packageName == "") {
				return;
			}

			orderInfo.setCallbackURL(da.a(instance, "pay_url"));
			QGRoleInfo roleInfo = new QGRoleInfo();
			roleInfo.setRoleId(data.getString("role_id"));
			roleInfo.setRoleLevel(data.getString("role_level"));
			roleInfo.setRoleName(data.getString("role_name"));
			roleInfo.setServerName(data.getString("server_name"));
			roleInfo.setVipLevel(data.getString("vip_level"));

			if (sdkManager != null) {
				sdkManager.pay(this, orderInfo, roleInfo, payCallback);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void sendToWeb(final String param) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// param is inserted unquoted, so it must be JSON text;
				// {"handler":"show_exit_dialog"} becomes a call
				// receiveMessage({"handler":"show_exit_dialog"}).
				webView.loadUrl("javascript:CommonHandlerCore.Handlers.AndroidPlugin.receiveMessage(" + param + ")");
			}
		});
	}

	public void handleWebMessage(String param) {
		// Turns a query string into JSON text without URL decoding: handler=recharge&money=9.99
		// becomes {"handler":"recharge","money":"9.99"}. A value holding =, & or a quote yields
		// invalid JSON, and the JSONException is only logged.
		String jsonStr = "{\"" + param.replaceAll("=", "\":\"").replaceAll("&", "\",\"") + "\"}";
		try {
			JSONObject data = new JSONObject(jsonStr);
			String handler = data.getString("handler");
			if (handler.equals("recharge")) {
				// The rebuilt JSON string is passed on, not the original query string.
				startRecharge(jsonStr);
			} else if (handler.equals("tracking")) {
				trackWebEvent(data.getString("track_event"));
			} else if (handler.equals("recharge_success")) {
				String money = data.getString("money");
				// money must be numeric for Double.parseDouble, and sdkManager must exist.
				sdkManager.trackAdjustEvent("jc9o3q", Double.parseDouble(money), "USD");
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("af_price", Double.parseDouble(money));
				values.put("af_currency","USD");
				AppsFlyerLib.getInstance().trackEvent(instance, "af_purchase", values);
			} else if (handler.equals("play_video")) { //  show video
				currentVideo = data.getString("source");
				// Only these two sources are recognised. Each shows the video layout and, if
				// nothing is playing, uses the configured URL when one was loaded, otherwise the
				// bundled asset.
				if ("videos/open_battle_1".equals(currentVideo)) {
					videoLayout.setVisibility(View.VISIBLE);
					if (!mediaPlayer.isPlaying()) {
						if (!video1Path.equals("")) {
							playVideo(video1Path, true);
						} else {
							playVideo("res/open_battle_1.tspp", false);
						}
					}
				}
				if ("videos/open_battle_2".equals(currentVideo)) {
					videoLayout.setVisibility(View.VISIBLE);
					if (!mediaPlayer.isPlaying()) {
						if (!video2Path.equals("")) {
							playVideo(video2Path, true);
						} else {
							playVideo("res/open_battle_2.tspp", false);
						}
					}
				}
			} else if (handler.equals("enter_home")) {
				//  关闭视频
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
			} else if (handler.equals("sys_exit_application")) { // {"handler":"sys_exit_application"}
				// finish is requested and the process is then killed right away.
				instance.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.gc();
			} else if (handler.equals("change_account")) {
				// Continues in SdkCallback.onLogout, which sets accountChanging and starts login
				// again, when the SDK reports the logout.
				sdkManager.logout(instance);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final String getPackageForMould(int mouldId) {
		// Index 0 is empty, so mould ids start at 1; ids 1 to 68 map to the numbered suffix, for
		// example 5 gives com.priverel.aaaa5.
		String[] packageArr = {
			"", "com.priverel.aaaa1", "com.priverel.aaaa2", "com.priverel.aaaa3", "com.priverel.aaaa4", "com.priverel.aaaa5", "com.priverel.aaaa6", // 1~6
			"com.priverel.aaaa7", "com.priverel.aaaa8", "com.priverel.aaaa9", "com.priverel.aaaa10", "com.priverel.aaaa11", "com.priverel.aaaa12",    // 7~12
			"com.priverel.aaaa13", "com.priverel.aaaa14", "com.priverel.aaaa15", "com.priverel.aaaa16", "com.priverel.aaaa17", "com.priverel.aaaa18", // 13~18
			"com.priverel.aaaa19", "com.priverel.aaaa20", "com.priverel.aaaa21", "com.priverel.aaaa22", "com.priverel.aaaa23", "com.priverel.aaaa24", // 19~24
			"com.priverel.aaaa25", "com.priverel.aaaa26", "com.priverel.aaaa27", "com.priverel.aaaa28", "com.priverel.aaaa29", "com.priverel.aaaa30", // 25~30
			"com.priverel.aaaa31", "com.priverel.aaaa32", "com.priverel.aaaa33", "com.priverel.aaaa34", "com.priverel.aaaa35", "com.priverel.aaaa36", // 31~36
			"com.priverel.aaaa37", "com.priverel.aaaa38", "com.priverel.aaaa39", "com.priverel.aaaa40", "com.priverel.aaaa41", "com.priverel.aaaa42", // 37~42
			"com.priverel.aaaa43", "com.priverel.aaaa44", "com.priverel.aaaa45", "com.priverel.aaaa46", "com.priverel.aaaa47", "com.priverel.aaaa48", // 43~48
			"com.priverel.aaaa49", "com.priverel.aaaa50", "com.priverel.aaaa51", "com.priverel.aaaa52", "com.priverel.aaaa53", "com.priverel.aaaa54", // 49~54
			"com.priverel.aaaa55", "com.priverel.aaaa56", "com.priverel.aaaa57", "com.priverel.aaaa58", "com.priverel.aaaa59", "com.priverel.aaaa60", // 55~60
			"com.priverel.aaaa61", "com.priverel.aaaa62", "com.priverel.aaaa63", "com.priverel.aaaa64", "com.priverel.aaaa65", "com.priverel.aaaa66", // 61~66
			"com.priverel.aaaa67", "com.priverel.aaaa68"                                                                                                              //67~68
        };
        // The array has 69 entries, so an id of 69 or more yields an empty string, which
        // startRecharge treats as no product.
        if (mouldId >= packageArr.length) {
            return "";
        }
        return packageArr[mouldId];
	}
}
