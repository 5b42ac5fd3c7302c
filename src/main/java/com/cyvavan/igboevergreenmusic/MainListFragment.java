/*
 * Shows a fixed grid of eight entries, each built with an id, a title, a subtitle and a URL,
 * through StartNoteAdaptor. Tapping an entry saves its id and URL to the default shared
 * preferences and opens PlayActivity with the id, URL and title as intent extras, so the next
 * screen can read them either way.
 */
package com.cyvavan.igboevergreenmusic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class MainListFragment extends Fragment {
    private StartNoteAdaptor noteAdaptor;
    private ArrayList<StartNote> noted;
    private RelativeLayout admob_relative;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fraqment_layout, container, false);
        GridView grid = rootView.findViewById(R.id.grid);

        // The list is rebuilt on every onCreateView, so a recreated view always starts from these
        // same eight entries.
        noted = new ArrayList<>();
        noted.add(new StartNote(1, "Osita Osadebe", "Nigerian Highlife Musician","https://music.example/publink/show?code=track1"));
        noted.add(new StartNote(2, "Olivier De Coque", "Nigerian Highlife Musician", "https://music.example/publink/show?code=track2"));
        noted.add(new StartNote(3, "Bright Chimizie", "Nigerian Highlife Musician", "https://music.example/publink/show?code=track3"));
        noted.add(new StartNote(4, "Oriental Brothers", "Nigerian Highlife Musician", "https://music.example/publink/show?code=track4"));
        noted.add(new StartNote(5, "Celestine Ukwu", "Nigerian Highlife Musician", "https://music.example/publink/show?code=track5"));
        noted.add(new StartNote(6, "Cardinal Lawson", "Nigerian Highlife Musician", "https://music.example/publink/show?code=track6"));
        noted.add(new StartNote(7, "Sir Warrior", "Nigerian Highlife Musician", "https://music.example/publink/show?code=track7"));
        noted.add(new StartNote(8, "Nico Mbarga", "Nigerian Highlife Musician", "https://music.example/publink/show?code=track8"));
        noteAdaptor = new StartNoteAdaptor(getContext(), noted);

        grid.setAdapter(noteAdaptor);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

                // The item comes from the grid's own adapter at the tapped position, so it matches
                // what is displayed.
                StartNote item = (StartNote) parent.getAdapter().getItem(position);

                Intent playlist = new Intent(getActivity(), PlayActivity.class);
                int identifier = item.getId();
                String urls = item.getHttp();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainListFragment.this.getContext());
                SharedPreferences.Editor edit = preferences.edit();

                edit.putInt("Id", identifier);
                edit.putString("Url", urls);

                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the activity started below already sees the new id and URL.
                edit.apply();

                // These keys must match exactly the strings the receiving activity reads; the
                // values repeat what was just stored in preferences.
                playlist.putExtra("com.cyvavan.holybible.Identifier", identifier);
                playlist.putExtra("com.cyvavan.holybible.Url", urls);
                playlist.putExtra("com.cyvavan.holybible.Title", item.getTitle());
                startActivity(playlist);

            }
        });
        return rootView;
    }
}
