/*
 * Renders each Note as a list row showing its music id and title, reusing recycled row views
 * through a tag-held holder so that findViewById runs only when a row is first inflated.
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

public class NoteAdaptor  extends ArrayAdapter<Note> {



    public NoteAdaptor(Context context, ArrayList<Note> notes){
        // Resource 0 is passed because getView inflates its own layout.
        super(context, 0, notes);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Note current = getItem(position);
        Viewholder viewholder;
        // New rows get their child views looked up once and stored in the tag; recycled rows read
        // them back.
        if(convertView==null) {
            viewholder = new Viewholder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.adapter_list, parent, false);
            viewholder.title = convertView.findViewById(R.id.listItemTitle);
            viewholder.num= convertView.findViewById(R.id.num);
            viewholder.img = convertView.findViewById(R.id.img_1);
            convertView.setTag(viewholder);
        }else{
            viewholder = (Viewholder)convertView.getTag();
        }

            String fileName = current.getFileName();
            String number = String.valueOf(current.getMusicId());
            // Single-digit ids get a leading space so they line up with two-digit ones: 7 shows as
            // " 7".
            if(number.length()==1){
                String padded = " " + number;
                viewholder.num.setText(padded);
            }else {
                viewholder.num.setText(number);
            }

            // Titles over 30 characters show their first 30 plus "...", so a 35-character title
            // becomes 33 characters.
            if(fileName.length()>30){
                String shortened = fileName.substring(0, 30) + "...";
                viewholder.title.setText(shortened);
            }else {
                viewholder.title.setText(fileName);
            }

        return convertView;
    }

    public static class Viewholder{
        TextView num;
        TextView title;
        ImageView img;
    }
}
