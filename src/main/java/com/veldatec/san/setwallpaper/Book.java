/*
 * Holds a single drawable resource id, the thumbnail, which can be set at construction or changed
 * later.
 */
package com.veldatec.san.setwallpaper;

public class Book {
    private int Thumbnail;

    public Book() {
    }

    public Book(int Thumbnail) {
        this.Thumbnail = Thumbnail;
    }


    public int getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(int Thumbnail) {
        this.Thumbnail = Thumbnail;
    }
}
