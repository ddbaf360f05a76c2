package com.yw.sdk.util;

import android.util.Log;

import com.yw.sdk.YwSdkManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 工具类: builds the video frames and the big-endian numbers in them.
 */
public class CommonUtil {

    /**
     * 发送视频指令: byte 0 start, byte 1 the frame's length, byte 3 VIDEO_CMD_LABEL, byte 5 the
     * sub-command, its data from byte 6.
     */
    public static void sendDvrCmd(byte subCmd, byte[] data) {
        byte[] frame = new byte[6 + data.length];
        frame[1] = (byte) frame.length;
        frame[3] = CmdConstant.VIDEO_CMD_LABEL;
        frame[5] = subCmd;
        System.arraycopy(data, 0, frame, 6, data.length);
        YwSdkManager.getInstants().sendSerialCmd(frame);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" in the device's time zone to 4 bytes of seconds since 1970; a string
     * that does not parse gives four zero bytes.
     */
    public static byte[] timeToByte(String time) {
        try {
            long millis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
            return convertData(millis / 1000);
        } catch (ParseException e) {
            return new byte[4];
        }
    }

    /**
     * Seconds since 1970 to 4 bytes, big-endian.
     */
    public static byte[] convertData(long seconds) {
        return int2Byte((int) seconds);
    }

    public static byte[] int2Byte(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static byte[] shortToByte(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /**
     * 打印字节: logs the bytes in hex under the tag.
     */
    public static void printf_bytes(byte[] data, String tag) {
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            builder.append(String.format("%02X ", b));
        }
        Log.d(tag, builder.toString().trim());
    }
}
