/*
 * Plays one ad session the way a game would, with Robolectric as the Android host. The order
 * matters. The local config server must be running, and its URL and the app id, channel id and key
 * must be in the shared singletons, before doInit. The Activity is built before init so that FYAPP
 * already holds a top activity. The init answer is posted to the main looper, so only after the
 * init callback fires does the run load, check and show the rewarded placement.
 */
package com.brivania.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.brivania.admediation.FYADMediation;
import com.brivania.admediation.bean.FYAMInfo;
import com.brivania.admediation.bean.FYAMInitInfo;
import com.brivania.admediation.bean.FYAMResponse;
import com.brivania.admediation.manager.FYADURLManager;
import com.brivania.configserver.FYAMConfigServer;
import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The game's part, run on Robolectric as the Android host: it starts the ad config server
 * stand-in on stubs/config-server-data.json, sets the app values, builds a game Activity that
 * forwards its lifecycle to FYADMediation, initialises the SDK, then loads and shows a rewarded
 * video and prints each callback.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * Passes each Android lifecycle and result event to the FYADMediation singleton under the
     * matching name; onResume goes to onResumed and onPause goes to onPaused.
     */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Runs after the framework's onCreate and before the mediation's, so FYAPP already
            // holds this Activity when the mediation hears of the create.
            FYAPP.getInstance().setTopActivity(this);
            FYADMediation.getInstance().onCreate();
        }

        @Override
        protected void onRestart() {
            super.onRestart();
            FYADMediation.getInstance().onRestart();
        }

        @Override
        protected void onStart() {
            super.onStart();
            FYADMediation.getInstance().onStart();
        }

        @Override
        protected void onResume() {
            super.onResume();
            FYADMediation.getInstance().onResumed();
        }

        @Override
        protected void onPause() {
            // On the way down, the mediation is told before super runs, and onStop and onDestroy
            // keep that order; on the way up, super runs first.
            FYADMediation.getInstance().onPaused();
            super.onPause();
        }

        @Override
        protected void onStop() {
            FYADMediation.getInstance().onStop();
            super.onStop();
        }

        @Override
        protected void onDestroy() {
            FYADMediation.getInstance().onDestroy();
            super.onDestroy();
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            FYADMediation.getInstance().onActivityResult(requestCode, resultCode, data);
        }

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            FYADMediation.getInstance().onNewIntent(intent);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            FYADMediation.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Written by the init callback and read by the wait loop in run; volatile so that the loop
     * sees the write even if the callback runs on another thread.
     */
    private volatile boolean initialised;

    @Test
    public void run() throws Exception {
        // Binds a free port, so the URL is known only after construction and must be passed to
        // setBaseURL after that.
        FYAMConfigServer server = new FYAMConfigServer("stubs/config-server-data.json");
        // The tests show that a wrong key alone makes init fail, so all three values go in before
        // doInit.
        FYCoreConfigManager.getInstance().FY_GAME_APPID = "10001";
        FYCoreConfigManager.getInstance().FY_GAME_CHANNELID = "1";
        FYCoreConfigManager.getInstance().FY_GAME_APPKEY = "example-app-key";
        FYADURLManager.getInstance().setBaseURL(server.getURL());

        // setup() runs create, start and resume, so onCreate, onStart and onResumed have already
        // been forwarded before init.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();

        FYAMInitInfo initInfo = new FYAMInitInfo();
        initInfo.setGameVersion("1.0.0");
        FYADMediation.getInstance().doInit(initInfo, new FYADMediation.FYAMCallback() {
            @Override
            public void fyamInitCallback(FYAMResponse response) {
                initialised = true;
                System.out.println("FYAMInitCallback " + response.toJSON());
            }

            @Override
            public void fyamRewardCallback(FYAMResponse response) {
                System.out.println("FYAMRewardCallback " + response.toJSON());
            }

            @Override
            public void fyamBannerCallback(FYAMResponse response) {
                System.out.println("FYAMBannerCallback " + response.toJSON());
            }

            @Override
            public void fyamInterstitialCallback(FYAMResponse response) {
                System.out.println("FYAMInterstitialCallback " + response.toJSON());
            }
        });
        // The config answer is posted to the main looper, which Robolectric keeps paused.
        for (int i = 0; i < 200 && !initialised; i++) {
            // Waits for at most 200 rounds of 50 ms, about 10 seconds. The sleep lets the HTTP
            // answer arrive, and idle() runs what it posted. If init never answers, the loop just
            // ends and the ad calls still run.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        FYAMInfo reward = new FYAMInfo();
        reward.setPlacementId("reward_001");
        FYADMediation.getInstance().loadReward(reward);
        // Printed before and after showReward; a load makes it "1" and a successful show makes it
        // "0" again.
        System.out.println("isRewardLoad " + FYADMediation.getInstance().isRewardLoad(reward));
        FYADMediation.getInstance().showReward(reward);
        System.out.println("isRewardLoad " + FYADMediation.getInstance().isRewardLoad(reward));

        // Drives onPause, onStop and onDestroy through the forwarding hooks, then stops the server
        // once the Activity is gone.
        game.pause().stop().destroy();
        server.stop();
    }
}
