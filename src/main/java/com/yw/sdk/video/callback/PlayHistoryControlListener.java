package com.yw.sdk.video.callback;

/**
 * Reports playback-control results per channel, each as one raw status byte.
 */
public interface PlayHistoryControlListener {
    void onControlVideoPlayCallBack(byte channel, byte status); //命令:0x64
}
