package com.meltara.speech.voicereadsdk.bean.req;

import java.io.File;

/**
 * A file part of an upload: its form key, file name and the file.
 */
public class FileInput {
    public final String key;
    /**
     * Kept apart from file, so it can differ from the file's own name.
     */
    public final String filename;
    public final File file;

    public FileInput(String key, String filename, File file) {
        this.key = key;
        this.filename = filename;
        this.file = file;
    }
}
