package com.fennotro.music.model;

/** A bundled track: its title and the name of its raw resource. */
public class MusicModel {
    private final String categoryName;
    private final String title;
    private final String rawName;

    public MusicModel(String categoryName, String title, String rawName) {
        this.categoryName = categoryName;
        this.title = title;
        this.rawName = rawName;
    }

    public String getTitle() {
        return title;
    }

    public String getRawName() {
        return rawName;
    }
}
