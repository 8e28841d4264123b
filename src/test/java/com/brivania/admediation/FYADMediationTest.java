/*
 * Drives the FYADMediation singleton end to end, the way the game does. Each test gets a new
 * config server on a free port, the shared app values and base URL, and a fresh top Activity. It
 * then calls the public API and checks what reaches the callbacks and the logs. Every callback is
 * stored in one list as a name plus JSON. await polls that list while advancing the paused main
 * looper, where the answers are posted. The singletons keep their state between tests, so a test
 * that needs a clean value sets or clears it itself.
 */
package com.brivania.admediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brivania.admediation.bean.FYAMInfo;
import com.brivania.admediation.bean.FYAMInitInfo;
import com.brivania.admediation.bean.FYAMLoadBannerInfo;
import com.brivania.admediation.bean.FYAMResponse;
import com.brivania.admediation.manager.FYADURLManager;
import com.brivania.admediation.manager.FYAMServerConfigManager;
import com.brivania.configserver.FYAMConfigServer;
import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYCLifecycle;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The jobs run as a game runs them: a top activity handed to FYAPP, doInit against the config
 * server stand-in, the container stand-in loaded by name.
 */
@RunWith(RobolectricTestRunner.class)
public class FYADMediationTest {

    /**
     * A new server for each test; tearDown stops it, so a port is never shared between tests.
     */
    private FYAMConfigServer server;
    /** "CallbackName {response JSON}" in the order they arrived. */
    private final List<String> callbacks = new ArrayList<>();
    /**
     * Has the same shape as the bridge callback, so bridgeDoInit and the Java listener both record
     * into one list in one format, such as FYAMInitCallback {"status":0,...}.
     */
    private final FYADMediation.FYADMediationBridgeCallback recorder =
            (name, response) -> callbacks.add(name + " " + response);
    /**
     * Forwards each typed callback through recorder under the name that the bridge uses, so await
     * can look up both kinds alike.
     */
    private final FYADMediation.FYAMCallback listener = new FYADMediation.FYAMCallback() {
        @Override
        public void fyamInitCallback(FYAMResponse response) {
            recorder.callback("FYAMInitCallback", response.toJSON());
        }

        @Override
        public void fyamRewardCallback(FYAMResponse response) {
            recorder.callback("FYAMRewardCallback", response.toJSON());
        }

        @Override
        public void fyamBannerCallback(FYAMResponse response) {
            recorder.callback("FYAMBannerCallback", response.toJSON());
        }

        @Override
        public void fyamInterstitialCallback(FYAMResponse response) {
            recorder.callback("FYAMInterstitialCallback", response.toJSON());
        }
    };
    /**
     * Read when JUnit builds the test instance, once for each test, so a test that runs after the
     * singleton is reset by reflection gets the new instance.
     */
    private final FYADMediation ad = FYADMediation.getInstance();

    @Before
    public void setUp() throws Exception {
        server = new FYAMConfigServer("stubs/config-server-data.json");
        FYCoreConfigManager config = FYCoreConfigManager.getInstance();
        config.FY_GAME_APPID = "10001";
        config.FY_GAME_CHANNELID = "1";
        config.FY_GAME_APPKEY = "example-app-key";
        FYADURLManager.getInstance().setBaseURL(server.getURL());
        // The Activity is fully set up (created, started, resumed) and made FYAPP's top activity,
        // as the game's onCreate does.
        FYAPP.getInstance().setTopActivity(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static FYAMInfo info(String placementId) {
        FYAMInfo info = new FYAMInfo();
        info.setPlacementId(placementId);
        return info;
    }

    /**
     * Returns the init callback's JSON, or fails the test if none arrives within await's limit.
     */
    private JSONObject init() throws Exception {
        FYAMInitInfo initInfo = new FYAMInitInfo();
        initInfo.setGameVersion("1.0.0");
        ad.doInit(initInfo, listener);
        return await("FYAMInitCallback");
    }

    /** The last callback of that name; idles the main looper (and moves its clock) until one comes. */
    private JSONObject await(String name) throws Exception {
        // Allows up to 1000 rounds, each of 20 ms of real sleep and 1 s of looper time, so about
        // 20 s of wall time and 1000 s of looper clock. The clock has to move, or delayed retries
        // would never run.
        for (int i = 0; i < 1000; i++) {
            // Searches from the end, so the latest callback of that name wins; after showReward,
            // "reward" is found rather than the earlier "show".
            for (int j = callbacks.size() - 1; j >= 0; j--) {
                if (callbacks.get(j).startsWith(name + " ")) {
                    // Skipping name.length() + 1 characters drops the name and its space; for
                    // "FYAMInitCallback {...}" that is 17 characters.
                    return new JSONObject(callbacks.get(j).substring(name.length() + 1));
                }
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        fail("no " + name);
        // Never reached, because fail throws; it is here only because the method must return a
        // value.
        return null;
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void initReachesListenerAfterConfigAndStoresPlacements() throws Exception {
        // The placement map is cleared first, so its size afterwards comes only from this init's
        // answer.
        Map map = FYAMServerConfigManager.getInstance().getMap();
        map.clear();

        JSONObject response = init();

        assertEquals(0, response.getInt("status"));
        // The container gets the init info's JSON unchanged and echoes it under data.params.
        assertEquals("{\"gameVersion\":\"1.0.0\"}", response.getJSONObject("data").getString("params"));
        // The data file holds four placements for app 10001, each stored as a JSONObject under its
        // id; reward_002 has status "0".
        assertEquals(4, map.size());
        assertEquals("0", ((JSONObject) map.get("reward_002")).getString("status"));
        assertTrue(logged("FYLogTrace", "id:90002"));
        assertTrue(logged("FYDebugger", "registVersion module:admediation version:3.3.42 language:Android(Java)"));
    }

    @Test
    public void initFailsWith210102AfterBackOff() throws Exception {
        int closedPort;
        // Binding port 0 yields a free port, and closing the socket at once leaves nothing
        // listening there, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        FYADURLManager.getInstance().setBaseURL("http://127.0.0.1:" + closedPort + "/");
        JSONObject unreachable = init();
        assertEquals(210102, unreachable.getInt("status"));
        // However many retries the back-off makes, the listener hears once.
        assertEquals(1, callbacks.size());

        // A request signed with the wrong key gets an error answer from the server.
        callbacks.clear();
        FYADURLManager.getInstance().setBaseURL(server.getURL());
        // The server's sign check then fails, and init must end with the same status as when the
        // host is unreachable.
        FYCoreConfigManager.getInstance().FY_GAME_APPKEY = "wrong-key";
        assertEquals(210102, init().getInt("status"));
        assertEquals(1, callbacks.size());
    }

    @Test
    public void initRetriesEmptyBadOrListlessAnswersAndReportsOnce() throws Exception {
        // A normal init runs first; its callback is cleared so that the count below covers only
        // the second init.
        init();
        callbacks.clear();
        // Served in order, one per request: an empty body, broken JSON, status 0 with no list, and
        // status 0 with an empty list. remove() throws once the queue is empty, so the test
        // expects exactly these four fetches, followed by one init callback with status 0.
        Queue<String> answers = new ConcurrentLinkedQueue<>(Arrays.asList("", "{bad",
                "{\"status\":0,\"data\":{}}", "{\"status\":0,\"data\":{\"list\":[]}}"));
        HttpServer answering = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answering.createContext("/", exchange -> {
            byte[] body = answers.remove().getBytes(StandardCharsets.UTF_8);
            // A length of -1 sends no body at all, because 0 would mean a chunked body of unknown
            // length.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        answering.start();
        FYADURLManager.getInstance().setBaseURL("http://127.0.0.1:" + answering.getAddress().getPort() + "/");
        try {
            assertEquals(0, init().getInt("status"));
            assertEquals(1, callbacks.size());
            assertTrue(answers.isEmpty());
        } finally {
            answering.stop(0);
        }
    }

    @Test
    public void nullListenerOrInitInfoIsOnlyLogged() throws Exception {
        FYAMInitInfo initInfo = new FYAMInitInfo();
        ad.doInit(initInfo, null);
        ad.doInit(null, listener);
        // Gives any stray callback 20 rounds, that is 400 ms of real time and 20 s of looper time,
        // to appear before asserting that none did.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        assertTrue(callbacks.isEmpty());
        // Bad doInit arguments are written to FYLog as "method:doInit>>message:" followed by the
        // text.
        assertTrue(logged("FYLog", "method:doInit>>message:listener 不能为空"));
        assertTrue(logged("FYLog", "method:doInit>>message:initInfo 不能为空"));
    }

    @Test
    public void rewardedVideoLoadsShowsAndRewards() throws Exception {
        init();
        FYAMInfo reward = info("reward_001");

        ad.loadReward(reward);
        assertEquals("load", await("FYAMRewardCallback").getJSONObject("data").getString("event"));
        // The loaded flag is a string, "1" or "0", not a boolean.
        assertEquals("1", ad.isRewardLoad(reward));

        ad.showReward(reward);
        // Checked without idling first, so the show callback must already be in the list, just
        // before the reward callback.
        assertTrue(callbacks.get(callbacks.size() - 2).contains("\"event\":\"show\""));
        JSONObject rewarded = await("FYAMRewardCallback");
        assertEquals(0, rewarded.getInt("status"));
        assertEquals("reward", rewarded.getJSONObject("data").getString("event"));
        // A show consumes the load; showing again would need another loadReward.
        assertEquals("0", ad.isRewardLoad(reward));
    }

    @Test
    public void loadRewardIsCheckedAgainstTheConfig() throws Exception {
        init();

        ad.loadReward(info("unknown"));
        JSONObject unknown = await("FYAMRewardCallback");
        // An id that is not in the config is refused with 210206, and the id is echoed back in
        // data.placement_id.
        assertEquals(210206, unknown.getInt("status"));
        assertEquals("unknown", unknown.getJSONObject("data").getString("placement_id"));

        ad.loadReward(info("reward_002"));
        JSONObject disabled = await("FYAMRewardCallback");
        // A placement with status "0" in the config is refused with the same status as an unknown
        // id, and nothing is marked loaded.
        assertEquals(210206, disabled.getInt("status"));
        assertEquals("星云平台广告位停用", disabled.getString("message"));
        assertEquals("0", ad.isRewardLoad(info("reward_002")));
    }

    @Test
    public void bannerLoadsAtItsPositionAndShows() throws Exception {
        init();
        FYAMLoadBannerInfo banner = new FYAMLoadBannerInfo();
        banner.setPlacementId("banner_001");
        banner.setHorizontalPosition("center");
        banner.setVerticalPosition("bottom");

        ad.loadBanner(banner);
        JSONObject loaded = await("FYAMBannerCallback").getJSONObject("data");
        // The positions given to loadBanner come back in the load callback's data.
        assertEquals("center", loaded.getString("horizontalPosition"));
        assertEquals("bottom", loaded.getString("verticalPosition"));
        assertEquals("1", ad.isBannerLoad(info("banner_001")));

        ad.showBanner(info("banner_001"));
        assertEquals(0, await("FYAMBannerCallback").getInt("status"));
        // After showBanner the placement reads as not loaded.
        assertEquals("0", ad.isBannerLoad(info("banner_001")));
    }

    @Test
    public void interstitialLoadsAndShows() throws Exception {
        init();
        FYAMInfo interstitial = info("interstitial_001");

        ad.loadInterstitial(interstitial);
        assertEquals("load", await("FYAMInterstitialCallback").getJSONObject("data").getString("event"));
        assertEquals("1", ad.isInterstitialLoad(interstitial));

        ad.showInterstitial(interstitial);
        assertEquals("show", await("FYAMInterstitialCallback").getJSONObject("data").getString("event"));
        assertEquals("0", ad.isInterstitialLoad(interstitial));
    }

    @Test
    public void unityBridgeRunsCallsByName() throws Exception {
        // bridgeDoInit returns "" at once; the result comes later through the recorder, under the
        // same callback name.
        assertEquals("", ad.bridgeDoInit("{\"gameVersion\":\"2.0\"}", recorder));
        assertEquals(0, await("FYAMInitCallback").getInt("status"));

        String placement = "{\"placementId\":\"interstitial_001\"}";
        // bridgeCallFunc picks the method by its name; the second argument is the placement as
        // JSON, and the is-loaded calls return "1" or "0".
        ad.bridgeCallFunc("loadInterstitial", placement);
        assertEquals("load", await("FYAMInterstitialCallback").getJSONObject("data").getString("event"));
        assertEquals("1", ad.bridgeCallFunc("isInterstitialLoad", placement));

        // registVersion through the bridge is logged with the version and language taken from its
        // JSON.
        ad.bridgeCallFunc("registVersion", "{\"version\":\"1.2\",\"language\":\"C#\"}");
        assertTrue(logged("FYDebugger", "registVersion module:admediation version:1.2 language:C#"));
    }

    @Test
    public void unityBridgeRejectsEmptyOrBadJson() throws Exception {
        init();
        callbacks.clear();

        // Empty or malformed JSON returns "", even from isRewardLoad, which otherwise returns "1"
        // or "0". No callback follows within 5 s of looper time; the bad input is only logged.
        assertEquals("", ad.bridgeCallFunc("loadReward", ""));
        assertEquals("", ad.bridgeCallFunc("loadReward", "{bad"));
        assertEquals("", ad.bridgeCallFunc("isRewardLoad", "{bad"));
        assertEquals("", ad.bridgeDoInit("{bad", recorder));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(callbacks.isEmpty());
        assertTrue(logged("FYDebugger", "method:bridgeCallFunc params:funcName:loadReward>>infoJson 格式错误"));
    }

    @Test
    public void lifecycleAndApplicationHooksReachTheContainer() {
        FYCLifecycle lifecycle = FYCLifecycle.getInstance();
        // Called in Activity order. FYCLifecycle does not report background after onStart, reports
        // background after onStop, and records the name of the last call.
        ad.onCreate();
        ad.onStart();
        assertFalse(lifecycle.getIsBackground());
        ad.onResumed();
        ad.onPaused();
        ad.onStop();
        assertTrue(lifecycle.getIsBackground());
        ad.onRestart();
        assertEquals("onRestart", lifecycle.getFunName());
        ad.onActivityResult(1, Activity.RESULT_OK, new Intent());
        ad.onNewIntent(new Intent());
        ad.onRequestPermissionsResult(2, new String[0], new int[0]);
        ad.onDestroy();
        assertEquals("onDestroy", lifecycle.getFunName());
        ad.doApplicationOnCreate();
        ad.doApplicationAttachBaseContext(FYAPP.getInstance().getTopActivity());

        // Each call must appear in the container's log; all but the two doApplication calls must
        // also appear in FYLog as "method:<name>>>".
        for (String call : new String[] {"onCreate", "onStart", "onResumed", "onPaused", "onStop", "onRestart",
                "onActivityResult", "onNewIntent", "onRequestPermissionsResult", "onDestroy",
                "doApplicationOnCreate", "doApplicationAttachBaseContext"}) {
            assertTrue(call, logged("FYADMediationContainer", call));
            assertTrue(call, call.startsWith("doApplication") || logged("FYLog", "method:" + call + ">>"));
        }
    }

    @Test
    public void debuggerModuleIsRegisteredOnFirstGetInstance() throws Exception {
        // Clearing the static field by reflection makes the next getInstance run its first-call
        // path again, which is when the module registers with the debugger.
        Field instance = FYADMediation.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        FYADMediation.getInstance();

        assertTrue(logged("FYDebugger", "registModule module:admediation version:3.3.42"));
        // The registered method list is logged as name:description pairs joined by ", ".
        assertTrue(logged("FYDebugger", "isRewardLoad:激励视频广告是否已加载, loadBanner"));
        assertTrue(logged("FYDebugger", "isInterstitialLoad:插屏广告是否已加载"));
        assertTrue(logged("FYDebugger", "callbacks:[FYAMInitCallback:初始化回调"));
    }
}
