package com.ls.beeapps.alfabetishqip.model;

/**
 * One row of the poem list: its title, its picture (-1 for none) and its lock image (0 for none).
 */
public class Vjershat {

    private String title;
    private int image;
    private int lockImage;

    /**
     * The fields are set only here and there are no setters, so a row never changes after it is
     * built.
     */
    public Vjershat(String title, int image, int lockImage) {
        this.title = title;
        this.image = image;
        this.lockImage = lockImage;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public int getLockImage() {
        return lockImage;
    }
}
