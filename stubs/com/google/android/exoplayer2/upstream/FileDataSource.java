/* Small replacement for ExoPlayer 2, which no registry serves: the members this app calls, playing through android.media.MediaPlayer. */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;
import java.io.File;
import java.io.IOException;

public final class FileDataSource implements DataSource {
    private Uri uri;

    public static class FileDataSourceException extends IOException {
        public FileDataSourceException(String message) {
            super(message);
        }
    }

    /** Returns the file's length; a missing file throws. */
    @Override
    public long open(DataSpec dataSpec) throws FileDataSourceException {
        uri = dataSpec.uri;
        File file = new File(uri.getPath());
        if (!file.isFile()) {
            throw new FileDataSourceException("No such file: " + uri);
        }
        return file.length();
    }

    public void close() throws FileDataSourceException {
        uri = null;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
