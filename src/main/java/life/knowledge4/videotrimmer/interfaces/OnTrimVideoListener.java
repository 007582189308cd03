package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

/**
 * Receives trim events. getResult gets the output file path parsed as a Uri.
 */
public interface OnTrimVideoListener {
    void getResult(Uri uri);

    void onError(String message);

    void onTrimStarted();

    void cancelAction();
}
