/*
 * Android client that turns player requests into DVR command payloads. Each public video method
 * builds a fixed-layout byte array and hands it, with a sub-command code, to
 * CommonUtil.sendDvrCmd, while sendSerialCmd passes raw bytes straight to the shared CommManager.
 * One instance is created lazily from the first Context given, and its constructor also creates
 * the CommManager singleton, which binds the remote terminal service. The listener fields are only
 * stored and handed out through getters here, and existSdk releases the service binding.
 */
package com.yw.sdk;

import android.content.Context;

import com.yw.sdk.common.CommManager;
import com.yw.sdk.common.callback.ReceiveCarStatusListener;
import com.yw.sdk.entity.MediaInfo;
import com.yw.sdk.util.CmdConstant;
import com.yw.sdk.util.CommonUtil;
import com.yw.sdk.video.callback.PlayHistoryControlListener;
import com.yw.sdk.video.callback.PlayHistoryListener;
import com.yw.sdk.video.callback.QueryHistoryListener;

/**
 * 视频sdk
 */

public class YwSdkManager {
    // sdk管理类
    private static YwSdkManager mYwSdkManager;
    // 上下文
    private Context mContext;
    /**
     * Same object that CommManager.getInstance returns to any other caller, so unbinding it
     * through existSdk affects them too.
     */
    private CommManager mCommManager;

    // 车辆状态接收回调监听
    private ReceiveCarStatusListener mOnReceiveCarStatusCallBack;

    /**
     * Query, playback and playback-control listeners. Each starts null, and this class only stores
     * them through the setters below and returns them through the getters.
     */
    private QueryHistoryListener mQueryHistoryCallBack;
    private PlayHistoryListener mPlayHistoryListener;
    private PlayHistoryControlListener mPlayHistoryControlListener;


    /**
     * Private, so instances come only from getInstants; fetching the CommManager here starts the
     * service bind the first time it is created.
     */
    private YwSdkManager(Context context) {
        mContext = context;
        mCommManager = CommManager.getInstance(context);
    }

    /**
     * Double-checked lazy creation: only the first call's context is kept, and later calls return
     * the same instance whatever context they pass.
     */
    public static YwSdkManager getInstants(Context context) {
        if (mYwSdkManager == null) {
            synchronized (YwSdkManager.class) {
                if (mYwSdkManager == null) {
                    mYwSdkManager = new YwSdkManager(context);
                }
            }
        }
        return mYwSdkManager;
    }

    /**
     * Returns null until getInstants(Context) has run once; it never creates the instance.
     */
    public static YwSdkManager getInstants() {
        return mYwSdkManager;
    }

    /**
     * 实时播放视频
     * @param channel 通道号，从1开始
     */
    public void playRealTimeVideo(short channel) {
        // For channel 3 the two-byte mask is {0x04, 0x00}; see getChannelNum.
        byte[] channelData = getChannelNum(channel);
        CommonUtil.sendDvrCmd(CmdConstant.VIDEO_SUB_CMD_REAL_TIME, channelData);
    }

    /**
     * 显示全部通道视频
     */
    public void showAllChannelVideo() {
        // A 0xFFFF mask with all 16 bits set, sent on the same real-time sub-command as a single
        // channel.
        byte[] channelData = new byte[]{(byte) 0xFF, (byte) 0xFF};
        CommonUtil.sendDvrCmd(CmdConstant.VIDEO_SUB_CMD_REAL_TIME, channelData);
    }

    /**
     * Labels that getEventData compares against. Entries 0 to 12 each map to a code, while the
     * last entry and any other text fall through to the all-0xFF result.
     */
    private String[] eventTypes = {"开门事件", "关门事件", "超速事件", "重车", "空车", "紧急警报",
            "碰撞侧翻", "视频信号丢失", "遮挡报警", "车道偏离", "疲劳驾驶", "打电话", "抽烟", "全部"};

    /**
     * 查询视频
     * @param startTime
     * @param endTime
     * @param eventType
     */
    public void queryHistoryVideo(String startTime, String endTime, String eventType) {
        // The 24 bytes hold start time at 0-3, end time at 4-7, a zeroed media field at 8-11, an
        // all-set channel mask at 12-13, reserved bytes at 14-15, the event code at 16-19 and a
        // zeroed business mask at 20-23.
        byte[] data = new byte[24];
        // 开始时间
        byte[] startTimeData = CommonUtil.timeToByte(startTime);
        // timeToByte must return at least four bytes or arraycopy throws
        // IndexOutOfBoundsException; only the first four are used.
        System.arraycopy(startTimeData, 0, data, 0, 4);
        // 结束时间
        byte[] endTimeData = CommonUtil.timeToByte(endTime);
        System.arraycopy(endTimeData, 0, data, 4, 4);
        // 媒体数据
        byte[] mediaData = new byte[4];
        // Copying a fresh zero array only keeps these bytes zero, which a new array already is.
        System.arraycopy(mediaData, 0, data, 8, mediaData.length);
        // 逻辑通道
        data[12] = (byte)0xFF;
        data[13] = (byte)0xFF;
        // 保留
        data[14] = (byte)0x00;
        data[15] = (byte)0x00;
        // 事件
        byte[] eventData = getEventData(eventType);
        // A null eventType throws NullPointerException at getEventData's first equals; unknown
        // text yields four 0xFF bytes.
        System.arraycopy(eventData, 0, data, 16, eventData.length);
        // 业务掩码
        byte[] businessData = new byte[4];
        System.arraycopy(businessData, 0, data, 20, businessData.length);

        CommonUtil.sendDvrCmd(CmdConstant.VIDEO_SUB_CMD_HISTORY_RECORDER, data);
    }

    /**
     * 根据历史视频开始回放视频
     * @param mediaInfo
     *                  媒体id
     *                  开始时间
     *                  结束时间
     *                  通道音频
     *                  码流类型
     * 0X63
     */
    public void playHistoryHistoryVideo(MediaInfo mediaInfo) {
        // The 17 bytes hold media id at 0-3, start at 4-7, end at 8-11, an all-set channel mask at
        // 12-13, voice channel at 14-15 and the stream type at 16; each field's byte order is
        // whatever the CommonUtil converters produce.
        byte[] data = new byte[17];
        // 媒体id
        System.arraycopy(CommonUtil.int2Byte(mediaInfo.getMedia()), 0, data, 0, 4);
        // 开始时间
        System.arraycopy(CommonUtil.convertData(mediaInfo.getStartTime()), 0, data, 4, 4);
        // 结束时间
        System.arraycopy(CommonUtil.convertData(mediaInfo.getEndTime()), 0, data, 8, 4);

        // 通道
        byte[] channel = new byte[]{(byte) 0xFF, (byte) 0xFF};
        System.arraycopy(channel, 0, data, 12, 2);
        // 通道音频
        System.arraycopy(CommonUtil.shortToByte(mediaInfo.getVoiceChannel()), 0, data, 14, 2);

        // 码流类型
        data[16] = mediaInfo.getType();

        CommonUtil.sendDvrCmd(CmdConstant.VIDEO_SUB_CMD_PLAY_HISTORY_VEDIO, data);
    }
    /**
     * 历史回放控制
     */
    public void playHistoryControl(byte type) {
        // The payload is just the control byte, passed on unchecked.
        byte[] data = new byte[]{type};
        CommonUtil.sendDvrCmd(CmdConstant.VIDEO_SUB_CMD_VIDEO_PLAY_CONTROL, data);
    }

    /**
     * 循环播放实时视频
     */
    public void circlePlayRealVideo() {
        // Uses the same sub-command as stopCirclePlay; only the single payload byte differs, 0x00
        // here and 0x01 there.
        byte[] data = new byte[1];
        CommonUtil.sendDvrCmd(CmdConstant.VIDEO_SUB_CMD_CIRCLE_PLAY_REAL_VIDEO, data);
    }

    /**
     * 停止循环播放
     */
    public void stopCirclePlay() {
        byte[] data = new byte[]{(byte) 0x01};
        CommonUtil.sendDvrCmd(CmdConstant.VIDEO_SUB_CMD_CIRCLE_PLAY_REAL_VIDEO, data);
    }

    /**
     * Maps a label to a four-byte code by exact string match, with the code in the last byte and
     * the first three zero, e.g. "超速事件" gives 00 00 00 03. Each branch compares against a fixed
     * index, so reordering eventTypes changes which label gets which code.
     */
    private byte[] getEventData(String event) {
        byte[] data = new byte[4];
        if (event.equals(eventTypes[0])) {
            // 开门事件
            data[0] = (byte) 0x00;
            data[1] = (byte) 0x00;
            data[2] = (byte) 0x00;
            data[3] = (byte) 0x01;
        } else if (event.equals(eventTypes[1])) {
            // 关门事件
            data[0] = (byte) 0x00;
            data[1] = (byte) 0x00;
            data[2] = (byte) 0x00;
            data[3] = (byte) 0x02;
        } else if (event.equals(eventTypes[2])) {
            // 超速事件
            data[0] = (byte) 0x00;
            data[1] = (byte) 0x00;
            data[2] = (byte) 0x00;
            data[3] = (byte) 0x03;
        } else if (event.equals(eventTypes[3])) {
            // 重车
            data[0] = (byte) 0x00;
            data[1] = (byte) 0x00;
            data[2] = (byte) 0x00;
            data[3] = (byte) 0x04;
        } else if (event.equals(eventTypes[4])) {
            // 空车
            data[0] = (byte) 0x00;
            data[1] = (byte) 0x00;
            data[2] = (byte) 0x00;
            data[3] = (byte) 0x05;
        }  else if (event.equals(eventTypes[5])) {
            // 紧急警报
            data[0] = (byte) 0x00;
            data[1] = (byte) 0x00;
            data[2] = (byte) 0x00;
            data[3] = (byte) 0x06;
        }  else if (event.equals(eventTypes[6])) {
            // 碰撞侧翻
            data[0] = (byte) 0x00;
            data[1] = (byte) 0x00;
            data[2] = (byte) 0x00;
            data[3] = (byte) 0x07;
        }  else if (event.equals(eventTypes[7])) {
            // 视频信号丢失
            data[0] = (byte) 0x00;
            data[1] = (byte) 0x00;
            data[2] = (byte) 0x00;
            data[3] = (byte) 0x09;
        }  else if (event.equals(eventTypes[8])) {
            // 遮挡报警
            data[0] = (byte) 0x00;
            data[1] = (byte) 0x00;
            data[2] = (byte) 0x00;
            data[3] = (byte) 0x10;
        }  else if (event.equals(eventTypes[9])) {
            // 车道偏离
            data[0] = (byte) 0x00;
            data[1] = (byte) 0x00;
            data[2] = (byte) 0x00;
            data[3] = (byte) 0x011;
        }  else if (event.equals(eventTypes[10])) {
            // 疲劳驾驶
            data[0] = (byte) 0x00;
            data[1] = (byte) 0x00;
            data[2] = (byte) 0x00;
            data[3] = (byte) 0x12;
        }  else if (event.equals(eventTypes[11])) {
            // 打电话
            data[0] = (byte) 0x00;
            data[1] = (byte) 0x00;
            data[2] = (byte) 0x00;
            data[3] = (byte) 0x13;
        }  else if (event.equals(eventTypes[12])) {
            // 抽烟
            data[0] = (byte) 0x00;
            data[1] = (byte) 0x00;
            data[2] = (byte) 0x00;
            data[3] = (byte) 0x14;
        } else {
            // Reached for "全部" and for any text not listed; the array is replaced rather than
            // filled.
            data = new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte)0xFF};
        }

        return data;
    }

    /**
     * Builds a 16-bit one-hot mask, low byte first: channel 1 gives {0x01, 0x00}, and channel 9
     * gives 0x100, so {0x00, 0x01}. Channels above 16 set a bit outside both bytes and yield {0,
     * 0}; channel 0 shifts by -1, which Java treats as 31, also yielding {0, 0}.
     */
    private byte[] getChannelNum(short channel) {
        int bin = 0x01;
        bin = bin << (channel - 1);
        byte[] data = new byte[2];
        data[0] = (byte)(bin & 0xFF);
        data[1] = (byte)((bin >> 8) & 0xFF);
        return data;
    }

    /**
     * 发送串口消息
     * @param cmd
     */
    public void sendSerialCmd(byte[] cmd) {
        // Raw bytes go out unchanged with their full length. A null array throws
        // NullPointerException, and while the service is not connected CommManager drops the
        // command without notice.
        if (mCommManager != null) {
            mCommManager.sendCmd(cmd, cmd.length);
        }
    }

    /**
     * 释放资源
     */
    public void existSdk() {
        // Only the service binding and its callback are released. The singleton and listeners stay
        // set.
        if (mCommManager != null) {
            // Afterwards CommManager's client is null, so sendSerialCmd calls become no-ops while
            // this instance lives on.
            mCommManager.unBindService();
        }
    }

    /**
     * These accessors only read and replace the fields; passing null to a setter clears that
     * listener.
     */
    public ReceiveCarStatusListener getmOnReceiveCarStatusCallBack() {
        return mOnReceiveCarStatusCallBack;
    }

    public void setmOnReceiveCarStatusCallBack(ReceiveCarStatusListener mOnReceiveCarStatusCallBack) {
        this.mOnReceiveCarStatusCallBack = mOnReceiveCarStatusCallBack;
    }

    public QueryHistoryListener getmQueryHistoryCallBack() {
        return mQueryHistoryCallBack;
    }

    public void setmQueryHistoryCallBack(QueryHistoryListener mQueryHistoryCallBack) {
        this.mQueryHistoryCallBack = mQueryHistoryCallBack;
    }

    public PlayHistoryListener getmPlayHistoryListener() {
        return mPlayHistoryListener;
    }

    public void setmPlayHistoryListener(PlayHistoryListener mPlayHistoryListener) {
        this.mPlayHistoryListener = mPlayHistoryListener;
    }

    public PlayHistoryControlListener getmPlayHistoryControlListener() {
        return mPlayHistoryControlListener;
    }

    public void setmPlayHistoryControlListener(PlayHistoryControlListener mPlayHistoryControlListener) {
        this.mPlayHistoryControlListener = mPlayHistoryControlListener;
    }
}
