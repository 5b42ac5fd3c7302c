/*
 * Holds one track row: ids, artist, title, download URL and creation time in milliseconds, or,
 * through the second constructor, just an id and a verify string. Fields are set only in the
 * constructors and read through getters, so a Note does not change after it is built.
 */
package com.cyvavan.igboevergreenmusic;

public class Note {

    private int Id;
    private int artistId;
    private int musicId;
    private String artistName;
    private String fileName;
    private long dateCreatedMilli;
    private String verify;
    private String fileUrl;


    /**
     * Full track row; verify stays null with this constructor.
     */
    public Note(int id, int artistId, int musicId, String artistName, String fileName, String fileUrl, long dateCreatedMilli) {
        Id = id;
        this.artistId = artistId;
        this.musicId = musicId;
        this.artistName = artistName;
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.dateCreatedMilli = dateCreatedMilli;

    }

    /**
     * Only the id and verify are set; every other field keeps its default, null or zero.
     */
    public Note(int id, String verify) {
        Id = id;
        this.verify = verify;

    }

    public String getArtistName() {
        return artistName;
    }

    public int getArtistId() {
        return artistId;
    }

    public int getMusicId() {
        return musicId;
    }

    public String getVerify() {
        return verify;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getId() {
        return Id;
    }


    public long getDate() {
        return dateCreatedMilli;
    }

    @Override
    public String toString() {
        return "ID: " + Id + "Title: " + artistId + "TopTitle: " + fileName + "Hymn" + artistName + "Message: " +
                fileUrl + " IconID Date" + dateCreatedMilli;
    }


}
