// Stand-in for FFmpegAndroid's ResponseHandler (com.writingminds:FFmpegAndroid): start and finish callbacks.
package com.github.hiteshsondhi88.libffmpeg;

public interface ResponseHandler {

    void onStart();

    void onFinish();
}
