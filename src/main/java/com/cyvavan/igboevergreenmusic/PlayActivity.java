package com.cyvavan.igboevergreenmusic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

/**
 * One artist's screen: NowFragment above MusicFragment's track list. Both fragments read the
 * Identifier extra from this activity's intent.
 */
public class PlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Opened from the playback notification the intent has no extras: take back the choice
        // MainListFragment saved in "Id" and "Url" before the fragments read them.
        if (intent.getExtras() == null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            intent.putExtra("com.cyvavan.holybible.Identifier", preferences.getInt("Id", 0));
            intent.putExtra("com.cyvavan.holybible.Url", preferences.getString("Url", null));
        }
        String title = intent.getStringExtra("com.cyvavan.holybible.Title");
        if (title != null) {
            setTitle(title);
        }
        setContentView(R.layout.activity_play);
    }
}
