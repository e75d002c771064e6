/*
 * Drives OneActivity under Robolectric against a local HTTP game server that is created before
 * each test and stopped after it. Each test launches the activity and waits until its config has
 * loaded. It then feeds the activity sign-in dialog answers, page messages, key events and
 * lifecycle steps. It checks the results through the server's recorded requests, the web view's
 * last loaded URL or evaluated script, and the log lines under the QuickGame, AppsFlyer and
 * Facebook tags. Work finishes asynchronously, so await keeps idling the main looper until a
 * condition holds.
 */
package com.priverel.aaaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.EditText;

import app.webview.AppsFlyerInitTask;
import app.webview.DelayedRefreshTask;
import app.webview.LocationSchemeTask;
import app.webview.LoginTask;
import app.webview.VideoSurfaceCallback;
import app.webview.WebPageClient;

import b.w.da;

import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.internal.FacebookInitProvider;

import gameserver.GameServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class OneActivityTest {
    /**
     * The page the activity must load after a successful sign-in, with "&account=NAME" appended.
     * Its port, 18321, has to match the port of the url setting, because the server takes its
     * address from that port.
     */
    static final String PAGE = "http://127.0.0.1:18321/game/?click_update=true&platform=android&version_type=micro-native"
            + "&operator_uame=t4-hz-micro-native&operation_platform_name=t4-hz-micro-native"
            + "&user_account_platformName=t4-hz-micro-native&package_name=android-micro-native";
    /**
     * Prefix of the javascript: URL that carries a JSON message to the page; the tests append the
     * JSON and a closing parenthesis, e.g. TO_PAGE + {"handler":"show_exit_dialog"}).
     */
    static final String TO_PAGE = "javascript:CommonHandlerCore.Handlers.AndroidPlugin.receiveMessage(";
    /** The AppsFlyer SDK's log tag; it logs each event it sends as "sendTrackingWithEvent: NAME". */
    static final String APPSFLYER = "AppsFlyer_4.8.13";
    /** The Facebook SDK's log tag for app events; it logs each event it creates with its "_eventName". */
    static final String FACEBOOK = "FacebookSDK.AppEvents";

    /**
     * Fresh for every test: startServer sets server, and launch() sets controller and activity.
     */
    GameServer server;
    ActivityController<OneActivity> controller;
    OneActivity activity;

    /**
     * Starts the stand-in game server where the settings point; the media player plays any source for 1 s. As
     * Android does at the app's start, the manifest's provider starts the Facebook SDK. Both tracking SDKs log
     * their events.
     */
    static GameServer serve() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.priverel.aaaa.FacebookInitProvider");
        // Debug mode with APP_EVENTS, together with the VERBOSE level below, is what makes the
        // events appear in the log lines that log(FACEBOOK) and log(APPSFLYER) search.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        AppsFlyerLib.getInstance().setLogLevel(AFLogger.LogLevel.VERBOSE);
        // MediaInfo(1000, 0) gives every source a 1000 ms duration and no preparation delay, so
        // idling 2 s in a test is enough to reach completion.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Uses the same url and login_url resources the app reads, so the server binds the port
        // and paths the activity will request. The method is static so StartApp can reuse it.
        return new GameServer(da.a(app, "url"), da.a(app, "login_url"));
    }

    @Before
    public void startServer() throws Exception {
        server = serve();
    }

    /**
     * Stopping after every test releases the port, so the next test's server can bind it again.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Tries up to 500 times, idling the main looper and then sleeping 10 ms, which gives about 5 s
     * at most. Results posted to the main looper run only when the test idles it. The last assert
     * fails the test if the condition still does not hold.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static OneActivity launch(ActivityController<OneActivity> controller) throws InterruptedException {
        // setup() takes the activity through create, start and resume. The activity counts as
        // ready once clientAddress is set from the config reply, as configIsRetriedUntilItLoads
        // shows.
        OneActivity activity = controller.setup().get();
        await(() -> activity.clientAddress != null);
        return activity;
    }

    /** Answers the stand-in SDK's sign-in dialog with the name. */
    static void signIn(String name) {
        // Takes the newest dialog, so it must be called while the sign-in dialog is the most
        // recent one shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the click posted; a result that depends on the server's reply may still need
        // await, as signInToPage does.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps controller and activity in fields so that lastUrl, play and the lifecycle steps can
     * reach them.
     */
    void launch() throws InterruptedException {
        controller = Robolectric.buildActivity(OneActivity.class);
        activity = launch(controller);
    }

    /**
     * Null until the web view loads something. Pages and javascript: messages both count, so every
     * message sent to the page replaces the page URL here.
     */
    String lastUrl() {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    void signInToPage(String name) throws InterruptedException {
        signIn(name);
        // Success shows as the page with this account being the last load, e.g. for alice: PAGE +
        // "&account=alice".
        await(() -> (PAGE + "&account=" + name).equals(lastUrl()));
    }

    /**
     * Joins every message logged under the tag, each followed by a newline, so tests can match
     * whole lines such as "adjust w2rbrw 1.0 0\n". Entries build up until ShadowLog.clear(), which
     * some tests call to drop earlier lines.
     */
    static String log(String tag) {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startUpLoadsConfigSplashAndSdk() throws Exception {
        launch();
        // The config request carries game=aaaa and the device language, which is en under
        // Robolectric's default locale.
        assertTrue(server.requests.contains("GET /config?game=aaaa&language=en "));
        assertEquals(160, ((BitmapDrawable) activity.logoView.getDrawable()).getBitmap().getHeight());
        assertNotNull(activity.mediaPlayer);
        assertNotNull(activity.sdkManager);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The QuickGame log format is "adjust TOKEN REVENUE EXTRA", so this line is token w2rbrw
        // with revenue 1.0 and extra 0.
        await(() -> log("QuickGame").contains("adjust w2rbrw 1.0 0\n"));
    }

    @Test
    public void signInOpensTheGamePage() throws Exception {
        launch();
        signInToPage("alice");
        // The login POST must be the last request, with the typed name as uid and the SDK's token,
        // so the page loads only after the server has checked the sign-in.
        assertTrue(server.requests.get(server.requests.size() - 1).startsWith("POST /login uid=alice&token="));
        assertTrue(shadowOf(activity.webView).getWebViewClient() instanceof WebPageClient);
        assertEquals(View.GONE, activity.logoView.getVisibility());
    }

    @Test
    public void refusedSignInOpensNoPage() throws Exception {
        launch();
        // userId is set first because the login form takes its uid from it, as the recorded
        // request shows. The empty token makes the server answer status false.
        activity.userId = "alice";
        // activity.new SdkCallback() builds the inner callback bound to this activity instance.
        new LoginTask(activity.new SdkCallback(), "").run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.requests.contains("POST /login uid=alice&token="));
        assertNull(lastUrl());
        // An empty name is a failed sign-in, after which a sign-in dialog must be showing again.
        signIn("");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void pageMessagesReachTheApp() throws Exception {
        launch();
        signInToPage("alice");
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "location-scheme://handler=tracking&track_event=GameStarted"));
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, PAGE + "&account=bob"));
        // GameStarted maps to af_event_startgame, and the space before the newline is part of the
        // expected log line.
        await(() -> log(APPSFLYER).contains("sendTrackingWithEvent: af_event_startgame \n"));
        // Finishing a page load sets inGame and sends loadend to both AppsFlyer and Facebook.
        client.onPageFinished(activity.webView, lastUrl());
        assertTrue(activity.inGame);
        await(() -> log(APPSFLYER).contains("sendTrackingWithEvent: af_event_loadend\n"));
        assertTrue(log(FACEBOOK).contains("\"_eventName\":\"event_loadend\""));
    }

    @Test
    public void changeAccountSignsInAgain() throws Exception {
        launch();
        signInToPage("alice");
        // change_account logs out through the SDK, which brings back the sign-in dialog.
        activity.handleWebMessage("handler=change_account");
        assertTrue(log("QuickGame").contains("logout"));
        // An empty name keeps the current account, so the page is told change_account_info with
        // code alice without a server check.
        signIn("");
        assertEquals(TO_PAGE + "{\"handler\":\"change_account_info\",\"code\":\"alice\"})", lastUrl());
        activity.handleWebMessage("handler=change_account");
        // A new name goes through the server's login check first, hence await, and afterwards
        // accountChanging must be false.
        signIn("bob");
        await(() -> (TO_PAGE + "{\"handler\":\"change_account_info\",\"code\":\"bob\"})").equals(lastUrl()));
        assertFalse(activity.accountChanging);
    }

    @Test
    public void configIsRetriedUntilItLoads() throws Exception {
        // Without an address, the config reply must not be accepted. The test expects exactly two
        // config requests within the wait and clientAddress still null.
        String address = server.settings.remove("address");
        controller = Robolectric.buildActivity(OneActivity.class).setup();
        activity = controller.get();
        await(() -> server.requests.size() >= 2);
        assertEquals(2, server.requests.size());
        assertNull(activity.clientAddress);
        // Putting the address back lets a later retry succeed, and clientAddress then takes its
        // value.
        server.settings.put("address", address);
        await(() -> address.equals(activity.clientAddress));
    }

    @Test
    public void rechargePaysWithOrderAndRole() throws Exception {
        launch();
        // order_mould_id is appended per call; mould 5 gives goods com.priverel.aaaa5.
        String order = "handler=recharge&server_number=3&order_number=A100&order_event=buy&goods_desc=Gems&order_money=4.99"
                + "&role_id=r1&role_level=10&role_name=Hero&server_name=S3&vip_level=2&order_mould_id=";
        activity.handleWebMessage(order + "5");
        await(() -> log(APPSFLYER).contains("sendTrackingWithEvent: af_initiated_checkout\n"));
        // The log shows how the fields are mapped: extras is
        // server_number_order_number|order_event, i.e. 3_A100|buy, and callback is the server's
        // /pay URL.
        assertTrue(log("QuickGame").contains("pay order=A100 goods=com.priverel.aaaa5 subject=Gems amount=4.99 extras=3_A100|buy"
                + " callback=http://127.0.0.1:18321/pay role=r1 level=10 name=Hero server=S3 vip=2: unpaid"));
        // The payment comes back unpaid, which must be tracked as purchase_failed in both
        // AppsFlyer and Facebook.
        await(() -> log(APPSFLYER).contains("sendTrackingWithEvent: af_purchase_failed\n"));
        assertTrue(log(FACEBOOK).contains("\"_eventName\":\"purchase_failed\""));
        ShadowLog.clear();
        // Mould 69 has no package (see getPackageForMould), so checkout is still tracked but no
        // payment is started.
        activity.handleWebMessage(order + "69");
        await(() -> log(APPSFLYER).contains("sendTrackingWithEvent: af_initiated_checkout\n"));
        assertFalse(log("QuickGame").contains("pay "));
    }

    @Test
    public void trackingReachesEachSdk() throws Exception {
        launch();
        // CharacterCreated goes to all three SDKs: Adjust token wjloao with revenue 0.0 and an
        // empty extra, AppsFlyer af_newuser_createrole, and Facebook newuser_createrole.
        activity.handleWebMessage("handler=tracking&track_event=CharacterCreated");
        assertTrue(log("QuickGame").contains("adjust wjloao 0.0 \n"));
        await(() -> log(APPSFLYER).contains("sendTrackingWithEvent: af_newuser_createrole \n"));
        assertTrue(log(FACEBOOK).contains("\"_eventName\":\"newuser_createrole\""));
    }

    @Test
    public void rechargeSuccessTracksTheMoney() throws Exception {
        launch();
        // The money string 4.99 becomes the Adjust revenue in USD and the AppsFlyer af_price and
        // af_currency values.
        activity.handleWebMessage("handler=recharge_success&money=4.99");
        assertTrue(log("QuickGame").contains("adjust jc9o3q 4.99 USD"));
        await(() -> log(APPSFLYER).contains("sendTrackingWithEvent: af_purchase\n"));
        // The escaped quotes match the event JSON as it appears inside the AppsFlyer log line.
        await(() -> log(APPSFLYER).contains("\\\"af_price\\\":4.99") && log(APPSFLYER).contains("\\\"af_currency\\\":\\\"USD\\\""));
    }

    /**
     * The layout must be visible at once, while video_playing reaches the page only after the
     * looper runs the start. Slashes in the source are escaped as \/ in the JSON, e.g.
     * videos\/open_battle_1. Returns the player's shadow so callers can check its state.
     */
    ShadowMediaPlayer play(String source) {
        activity.handleWebMessage("handler=play_video&source=" + source);
        assertEquals(View.VISIBLE, activity.videoLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TO_PAGE + "{\"handler\":\"video_playing\",\"source\":\"" + source.replace("/", "\\/") + "\"})", lastUrl());
        assertTrue(activity.mediaPlayer.isPlaying());
        return shadowOf(activity.mediaPlayer);
    }

    @Test
    public void videosPlayAndReportToThePage() throws Exception {
        launch();
        play("videos/open_battle_1");
        // Idling 2 s passes the 1000 ms duration set in serve, so completion fires, the page is
        // told, and the layout hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(TO_PAGE + "{\"handler\":\"video_complated\",\"source\":\"videos\\/open_battle_1\"})", lastUrl());
        assertEquals(View.GONE, activity.videoLayout.getVisibility());

        // With video2Path set, open_battle_2 plays from that URL, which the player's data source
        // must match.
        activity.video2Path = "http://127.0.0.1:18321/open_battle_2.mp4";
        ShadowMediaPlayer player = play("videos/open_battle_2");
        assertEquals(DataSource.toDataSource(activity.video2Path), player.getDataSource());
        // The close button skips the video: the page is told video_skip, the layout hides and the
        // player stops.
        activity.closeButton.performClick();
        assertEquals(TO_PAGE + "{\"handler\":\"video_skip\",\"source\":\"videos\\/open_battle_2\"})", lastUrl());
        assertEquals(View.GONE, activity.videoLayout.getVisibility());
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());

        play("videos/open_battle_1");
        // enter_home must stop a video that is still playing.
        activity.handleWebMessage("handler=enter_home");
        assertFalse(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void pauseAndResumeCarryTheVideo() throws Exception {
        launch();
        play("videos/open_battle_1");
        // Pausing the activity pauses the player, resuming starts it again, and both steps are
        // passed on to the SDK in that order.
        controller.pause();
        assertFalse(activity.mediaPlayer.isPlaying());
        controller.resume();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(log("QuickGame").contains("onPause\nonResume\n"));
    }

    @Test
    public void backKeyAsksBeforeExit() throws Exception {
        launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Outside the game, back opens a native Exit dialog, and its negative button only closes
        // it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit", shadowOf(dialog).getTitle().toString());
        assertEquals("Do you want to leave the game?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Confirming kills the process; ShadowProcess only records this, so the test JVM keeps
        // running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // In the game, back is passed to the page as show_exit_dialog and no native dialog is
        // opened.
        activity.inGame = true;
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(TO_PAGE + "{\"handler\":\"show_exit_dialog\"})", lastUrl());
    }

    @Test
    public void exitFinishesAndKills() throws Exception {
        launch();
        // sys_exit_application both finishes the activity and kills the process.
        activity.handleWebMessage("handler=sys_exit_application");
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void publicCallsDoTheirWork() throws Exception {
        launch();
        // callWebScript loads through the main looper, so the test idles before it checks.
        activity.callWebScript("javascript:start()");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:start()", lastUrl());

        // The surface callbacks hide the web view while the video surface exists and show it again
        // once the surface is destroyed.
        VideoSurfaceCallback surface = new VideoSurfaceCallback(activity);
        surface.surfaceCreated(activity.surfaceHolder);
        assertEquals(View.INVISIBLE, activity.webView.getVisibility());
        surface.surfaceDestroyed(activity.surfaceHolder);
        assertEquals(View.VISIBLE, activity.webView.getVisibility());

        ShadowLog.clear();
        // Running the init task with a key must store it as the AppsFlyer key and start tracking.
        new AppsFlyerInitTask(activity, "key").run();
        assertEquals("key", AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.AF_KEY));
        assertTrue(log(APPSFLYER).contains("Starting AppsFlyer Tracking"));

        // Running DelayedRefreshTask must send exactly one more request to the server.
        int requests = server.requests.size();
        new DelayedRefreshTask(activity).run();
        assertEquals(requests + 1, server.requests.size());
    }

    @Test
    public void mouldIdsBrokenMessagesAndScriptValues() throws Exception {
        launch();
        // Mould 68 maps to the package name plus the id, while 0 and 69 give an empty string.
        assertEquals("", activity.getPackageForMould(0));
        assertEquals("com.priverel.aaaa68", activity.getPackageForMould(68));
        assertEquals("", activity.getPackageForMould(69));

        // a value holding '=' breaks the rewritten JSON: the message is dropped
        ShadowLog.clear();
        activity.handleWebMessage("handler=tracking&track_event=PayError&x=a=b");
        // A message with no handler key is dropped without an error too.
        activity.handleWebMessage("no handler");
        assertFalse(log(FACEBOOK).contains("purchase_failed"));

        // Pairs of value and expected script argument: a JSON object is passed unchanged, other
        // text is quoted as a JSON string, and null becomes the literal null.
        String[][] values = {{"{\"a\":1}", "{\"a\":1}"}, {"hello", "\"hello\""}, {null, "null"}};
        for (String[] value : values) {
            new LocationSchemeTask(activity, value[0]).run();
            // Unlike messages loaded as javascript: URLs, this goes through evaluateJavascript, so
            // it is read back with getLastEvaluatedJavascript.
            assertEquals("cc.m.handler.emit(\"location-scheme\", " + value[1] + ")",
                    shadowOf(activity.webView).getLastEvaluatedJavascript());
        }
    }
}
