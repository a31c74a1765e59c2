/*
 * Plain holder for a home-screen entry: a title plus a colored and a grayscale Drawable of the
 * same item. It is neither Parcelable nor Gson-annotated, so it is built only through the
 * constructor and the setters.
 */
package co.fenvonix.consumer.models;

import android.graphics.drawable.Drawable;

public class HomeItem {
    private String title;
    private Drawable colored;
    private Drawable grayscale;

    /**
     * Stores the references as passed, without copying or checking them for null.
     */
    public HomeItem(String title, Drawable colored, Drawable grayscale) {
        this.title = title;
        this.colored = colored;
        this.grayscale = grayscale;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getColored() {
        return colored;
    }

    public void setColored(Drawable colored) {
        this.colored = colored;
    }

    public Drawable getGrayscale() {
        return grayscale;
    }

    public void setGrayscale(Drawable grayscale) {
        this.grayscale = grayscale;
    }
}
