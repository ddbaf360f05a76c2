/*
 * Callback that delivers the one-byte status of a history video playback request.
 */
package com.yw.sdk.video.callback;

public interface PlayHistoryListener {
    void onPlayHistoryVideoCallBack(byte status);
}
