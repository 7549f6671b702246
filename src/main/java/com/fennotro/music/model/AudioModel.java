/*
 * Holds one audio row from Utils.getAllAudioFromFolderName: its title and the file path from
 * MediaStore's DATA column.
 */
package com.fennotro.music.model;

/** A track on the device. */
public class AudioModel {
    private final String name;
    private final String path;

    public AudioModel(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
