/*
 * Lets the user watch rewarded video ads to earn coins, which are stored in the default shared
 * preferences under "AD_COUNT". onCreate initializes the ad SDK, registers the activity as the ad
 * listener, starts loading a video and shows the stored count in two labels. The watch button
 * shows the video only once it has loaded, and each close requests the next one. onRewarded adds
 * the reward amount to the stored count, refreshes both labels and hides the watch button. Pause,
 * resume and destroy are passed on to the ad object.
 */
package com.cyvavan.igboevergreenmusic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RewardedActivity extends AppCompatActivity implements RewardedVideoAdListener {
    private RewardedVideoAd mRewardedVideoAd;
    private Button watch;
    /**
     * The last known coin count, read in onCreate and rewritten in onRewarded.
     */
    private int counter;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Button more;

    private TextView show;
    private TextView coins;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        // The SDK is initialized before the rewarded instance below is fetched and loaded.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");

        // Use an activity context to get the rewarded video instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        // Loading starts before the views are looked up. onRewarded, which uses them, can only
        // follow a show() started from the watch button.
        loadRewardedVideoAd();
        show = findViewById(R.id.coins);
        coins = findViewById(R.id.have);
        watch = findViewById(R.id.watch);
        more = findViewById(R.id.english);


        //retrieve coin value
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key reads as 0, so a first visit shows "You have: 0 Coins".
        counter = sharedPreferences.getInt("AD_COUNT", 0);
        String simpleString = "You have: " + counter + " Coins";
        coins.setText(simpleString);
        // The editor is kept for the writes in onRewarded.
        editor = sharedPreferences.edit();

        show.setText(String.valueOf(counter));

        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both this label and the more button open a new RewardedActivity on top of this
                // one, and its onCreate reads the stored count again.
                Intent intent = new Intent(getApplicationContext(), RewardedActivity.class);
                startActivity(intent);
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), RewardedActivity.class);
                startActivity(intent);
            }
        });


        watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardedVideo();


            }

        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * A request is made only when no video is loaded.
     */
    private void loadRewardedVideoAd() {
        if (!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/1111111111",
                    new AdRequest.Builder().build());
        }
    }

    /**
     * Tapping before a video has loaded does nothing and shows no message.
     */
    private void showRewardedVideo() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Toast.makeText(this,
                "Rewarded VideoAd LeftApplication",
                Toast.LENGTH_SHORT)
                .show();

    }

    @Override
    public void onRewardedVideoAdClosed() {
        Toast.makeText(this,
                "Rewarded VideoAd Closed",
                Toast.LENGTH_SHORT)
                .show();

        // Starts loading the next video after each close. If this one closed without a reward, the
        // watch button is still visible and works again once the new video loads.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Toast.makeText(this,
                "Rewarded VideoAd Failed ToLoad",
                Toast.LENGTH_SHORT)
                .show();
    }


    @Override
    public void onRewardedVideoCompleted() {
        Toast.makeText(this,
                "Rewarded Video Completed",
                Toast.LENGTH_SHORT)
                .show();

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Toast.makeText(this,
                "Rewarded VideoAd Loaded",
                Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Toast.makeText(this,
                "Rewarded VideoAd Opened",
                Toast.LENGTH_SHORT)
                .show();
    }
    //Stored coin count is updated here


    @Override
    public void onRewarded(RewardItem rewardItem) {
        Toast.makeText(this, " You just got " + rewardItem.getType() + "amount: " + rewardItem.getAmount(), Toast.LENGTH_SHORT).show();
        // Adds the reward to the stored count, which another copy of this screen may have changed
        // since onCreate. For example, 5 stored and an amount of 10 writes 15. apply() writes in
        // the background.
        counter = sharedPreferences.getInt("AD_COUNT", 0) + rewardItem.getAmount();
        editor.putInt("AD_COUNT", counter).apply();
        String simpleString = "You have: " + counter + " Coins";
        coins.setText(simpleString);
        show.setText(String.valueOf(counter));

        // Hides the watch button for the rest of this instance; a new instance of the screen shows
        // it again.
        watch.setVisibility(View.GONE);

    }




    @Override
    public void onRewardedVideoStarted() {
        Toast.makeText(this,
                "Rewarded Video Started",
                Toast.LENGTH_SHORT)
                .show();
    }




    @Override
    public void onDestroy() {
        // Passes the activity lifecycle to the ad object, as onPause and onResume do below.
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {

        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onResume() {

        mRewardedVideoAd.resume(this);
        super.onResume();
    }


}
