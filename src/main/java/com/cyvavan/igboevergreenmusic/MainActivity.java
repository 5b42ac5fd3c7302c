/*
 * Inflates the activity_main layout when created and does nothing else; any behaviour on this
 * screen comes from what that layout holds.
 */
package com.cyvavan.igboevergreenmusic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher: shows the artist grid of MainListFragment.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
