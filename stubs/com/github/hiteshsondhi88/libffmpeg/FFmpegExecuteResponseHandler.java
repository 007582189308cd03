// Stand-in for FFmpegAndroid's FFmpegExecuteResponseHandler: the callbacks of one ffmpeg run.
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegExecuteResponseHandler extends ResponseHandler {

    /** The run exited with 0; message is everything ffmpeg wrote to stderr. */
    void onSuccess(String message);

    /** One line of ffmpeg's stderr, as it is written. */
    void onProgress(String message);

    /** The run could not start or exited with non-zero; message is the output so far. */
    void onFailure(String message);
}
