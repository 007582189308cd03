package life.knowledge4.videotrimmer.callback;

import android.net.Uri;

/**
 * Receives trim events. onTrimmed gets the output file path parsed as a Uri.
 */
public interface TrimCallback {
    void onTrimmed(Uri uri);

    void onTrimFailed(String message);

    void onStarted();

    void onFinished();
}
