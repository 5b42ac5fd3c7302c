/*
 * Holds the data for one list entry. The three constructors fill different sets of fields and
 * leave the rest at 0 or null; StartNoteAdaptor reads only the title and the id.
 */
package com.cyvavan.igboevergreenmusic;

public class StartNote {
    private int id;
    private String title;
    private String color;
    private String http;
    private String language;
    private long noteId;
    private int count;

    /**
     * id is what StartNoteAdaptor uses to pick the row image.
     */
    public StartNote(int id, String title, String color, String http){
        this.id = id;
        this.title = title;
        this.color = color;
        this.http = http;
    }


    public StartNote(String color){
        this.color = color;
    }

    public StartNote(String title, long noteId, String language, int count) {
        this.title = title;
        this.noteId = noteId;
        this.language = language;
        this.count = count;
    }




    public String getTitle(){
        return title;
    }

    public String getLanguage(){
        return language;
    }



    public String getColor(){
        return color;
    }

    public String getHttp(){
        return http;
    }

    public int getId(){
        return id;
    }

    public int getCountNum() {
        return count;
    }


    @Override
    public String toString() {
        // noteId 3 and title "Song" give "ID: 3Title: Song Date".
        return "ID: " + noteId + "Title: " + title + " Date";
    }
}
