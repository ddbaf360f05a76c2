/*
 * Holds one-byte command codes kept as shared constants: a serial command, the video command
 * label, and video sub-commands for live view, history query, history playback, playback control,
 * carousel and fullscreen.
 */
package com.yw.sdk.util;

/**
 * 指令常量
 */
public class CmdConstant {
    //串口指令
    public static final byte SERIAL_CMD_4F = 0x4F;

    /**
     * 视频指令
     */

    public static final byte VIDEO_CMD_LABEL = 0x3C;
    /**
     * Sub-command values run upward but skip 0x65.
     */
    public static final byte VIDEO_SUB_CMD_REAL_TIME = 0x61;//手机请求直播
    public static final byte VIDEO_SUB_CMD_HISTORY_RECORDER = 0x62;//（手机请求）视频留存信息外发
    public static final byte VIDEO_SUB_CMD_PLAY_HISTORY_VEDIO = 0x63; //（手机请求）发送历史录像回放
    public static final byte VIDEO_SUB_CMD_VIDEO_PLAY_CONTROL = 0x64;//控制回放
    public static final byte VIDEO_SUB_CMD_CIRCLE_PLAY_REAL_VIDEO = 0x66;//轮播实时视频.

    public static final byte VIDEO_SUB_CMD_FULLSCREEN_PLAY = 0x67;//全屏.

}
