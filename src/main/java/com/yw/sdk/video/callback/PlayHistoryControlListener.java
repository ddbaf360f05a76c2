package com.yw.sdk.video.callback;

/**
 * Reports the result of a playback control (0x64) with the control command it answers, each as
 * one raw byte.
 */
public interface PlayHistoryControlListener {
    void onControlVideoPlayCallBack(byte cmd, byte status); //命令:0x64
}
