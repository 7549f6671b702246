/* Small replacement for ExoPlayer 2, which no registry serves: the members this app calls, playing through android.media.MediaPlayer. */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;
import java.io.IOException;

public interface DataSource {
    long open(DataSpec dataSpec) throws IOException;

    Uri getUri();

    interface Factory {
        DataSource createDataSource();
    }
}
