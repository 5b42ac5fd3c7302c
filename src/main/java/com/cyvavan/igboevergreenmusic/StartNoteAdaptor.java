/*
 * Turns a list of StartNote into rows built from list_layout, each showing the note's title and an
 * image picked by its id. The list hands back earlier rows as convertView, and those are reused
 * instead of being inflated again.
 */
package com.cyvavan.igboevergreenmusic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class StartNoteAdaptor extends ArrayAdapter<StartNote> {

        public StartNoteAdaptor(Context context, ArrayList<StartNote> noteList){
            // A resource of 0 is passed because getView inflates the row itself, so ArrayAdapter's
            // own resource-based view is never built.
            super(context, 0, noteList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StartNote currentTaskNote = getItem(position);

            // A new row is inflated only when there is none to reuse; attachToRoot is false
            // because the list adds the row itself.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_layout, parent, false);
            }

            //Find UI elements
            TextView taskNote = convertView.findViewById(R.id.listItemTitle);
            ImageView img = convertView.findViewById(R.id.img_1);

            //Extract title to be displayed
            String noteTitle = currentTaskNote.getTitle();

            int id = currentTaskNote.getId();

            //Displays the text in the gui
            taskNote.setText(noteTitle);



            // Each id from 1 to 8 maps to one image. Any other id leaves the image view as it was,
            // which on a reused row is the image of the row it last showed.
            switch (id){
                case 1:
                    img.setImageResource(R.mipmap.osita);
                    break;

                case 2:
                    img.setImageResource(R.mipmap.olivier);
                    break;

                case 3:
                    img.setImageResource(R.mipmap.bright);
                    break;

                case 4:
                    img.setImageResource(R.mipmap.oriental);
                    break;

                case 5:
                    img.setImageResource(R.mipmap.ukwu);
                    break;

                case 6:
                    img.setImageResource(R.mipmap.rex);
                    break;

                case 7:
                    img.setImageResource(R.mipmap.sir);
                    break;

                case 8:
                    img.setImageResource(R.mipmap.nico);
                    break;
            }

            return convertView;

        }
    }
