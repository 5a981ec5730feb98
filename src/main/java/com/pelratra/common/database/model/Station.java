/*
 * Holds one radio station's identifier, title, genre label, stream source and favourite flag in
 * public, mutable fields.
 */
package com.pelratra.common.database.model;

public class Station {
    /**
     * Stays null for stations built with the three-argument constructor.
     */
    public Long id;
    public String title;
    public String genre;
    public String source;
    public boolean favourite;

    //constructor for default data
    public Station(String title, String caption, String url) {
        this.title = title;
        this.genre =caption;
        this.source = url;
        this.favourite = false;
    }
    public Station(Long id, String title, String genre, String source, boolean favourite) {
        this.id = id;
        this.title = title;
        this.genre = genre;
        this.source = source;
        this.favourite = favourite;
    }
}
