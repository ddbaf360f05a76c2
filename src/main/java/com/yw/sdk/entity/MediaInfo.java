package com.yw.sdk.entity;

/**
 * One recording as the 0xE2 answer lists it; 0x63 plays it back with the same fields.
 */
public class MediaInfo {
    private int media;           // 媒体id
    private long startTime;      // 开始时间(秒)
    private long endTime;        // 结束时间(秒)
    private short voiceChannel;  // 通道音频
    private byte type;           // 码流类型

    public int getMedia() {
        return media;
    }

    public void setMedia(int media) {
        this.media = media;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public short getVoiceChannel() {
        return voiceChannel;
    }

    public void setVoiceChannel(short voiceChannel) {
        this.voiceChannel = voiceChannel;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }
}
