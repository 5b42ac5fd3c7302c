package com.cyvavan.igboevergreenmusic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each Note's music id and file name in an adapter_list row. Row views are reused through a
 * Viewholder stored as the view tag.
 */
public class NoteAdaptor  extends ArrayAdapter<Note> {



    public NoteAdaptor(Context context, ArrayList<Note> notes){
        // Passes resource id 0 because getView inflates its own layout.
        super(context, 0, notes);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Note curent = getItem(position);
        Viewholder viewholder;
        if(convertView==null) {
            viewholder = new Viewholder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.adapter_list, parent, false);
            viewholder.Realtitle = convertView.findViewById(R.id.listItemTitle);
            viewholder.RealNum= convertView.findViewById(R.id.num);
            viewholder.RealImg = convertView.findViewById(R.id.img_1);
            convertView.setTag(viewholder);
        }else{
            viewholder = (Viewholder)convertView.getTag();
        }

            String sha = curent.getFileName();
            String Real = String.valueOf(curent.getMusicId());
            // Single-digit ids get a leading space, e.g. 7 shows as " 7", so they line up with
            // two-digit ids.
            if(Real.length()==1){
                String New = " "+String.valueOf(curent.getMusicId());
                viewholder.RealNum.setText(New);
            }else {
                viewholder.RealNum.setText(Real);
            }

            // Names longer than 30 characters are cut to 30 and followed by "...", 33 characters
            // in all.
            if(sha.length()>30){
                String rat = sha.substring(0, 30) + "...";
                viewholder.Realtitle.setText(rat);
            }else {
                viewholder.Realtitle.setText(sha);
            }

        return convertView;
    }

    public static class Viewholder{
        TextView RealNum;
        TextView Realtitle;
        ImageView RealImg;
    }
}
