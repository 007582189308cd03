// Stand-in for FFmpegAndroid's FFmpegCommandAlreadyRunningException: execute called while a run is going.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {

    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
