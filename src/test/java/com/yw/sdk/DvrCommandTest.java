/*
 * Calls each request method on the shared SDK and compares the newest frame the service recorded
 * with a frame built by videoFrame. Time strings are parsed in the default time zone, so setUp
 * fixes that zone and tearDown restores the saved one. Without the restore, other test classes in
 * the same JVM would run in the changed zone.
 */
package com.yw.sdk;

import static com.yw.sdk.SdkTestSupport.lastSent;
import static com.yw.sdk.SdkTestSupport.videoFrame;
import static org.junit.Assert.assertArrayEquals;

import com.yw.sdk.entity.MediaInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/** Jobs 2 to 7, the requests: each frame as the stand-in receives it. */
@RunWith(RobolectricTestRunner.class)
public class DvrCommandTest {
    private YwSdkManager sdk;
    private TimeZone timeZone;

    @Before
    public void setUp() {
        sdk = SdkTestSupport.start();
        timeZone = TimeZone.getDefault();
        // 2024-01-01 08:00:00 here is 1704067200 (0x65920080) seconds since 1970.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(timeZone);
    }

    @Test
    public void playRealTimeVideoSendsChannelMaskLowByteFirst() {
        sdk.playRealTimeVideo((short) 1);
        assertArrayEquals(videoFrame(0x61, 0x01, 0x00), lastSent());
        // The mask has channel n at bit n - 1. Channel 10 gives 0x0200, sent low byte first as 00
        // 02; channel 1 gives 01 00.
        sdk.playRealTimeVideo((short) 10);
        assertArrayEquals(videoFrame(0x61, 0x00, 0x02), lastSent());
    }

    @Test
    public void showAllChannelVideoSendsEveryChannel() {
        sdk.showAllChannelVideo();
        // All 16 mask bits set.
        assertArrayEquals(videoFrame(0x61, 0xFF, 0xFF), lastSent());
    }

    @Test
    public void circlePlayStartsAndStops() {
        sdk.circlePlayRealVideo();
        // Sub-command 0x66 with 00 starts the cycle and with 01 stops it.
        assertArrayEquals(videoFrame(0x66, 0x00), lastSent());
        sdk.stopCirclePlay();
        assertArrayEquals(videoFrame(0x66, 0x01), lastSent());
    }

    @Test
    public void queryHistoryVideoSendsTimesChannelsAndEvent() {
        sdk.queryHistoryVideo("2024-01-01 08:00:00", "2024-01-01 09:00:00", "超速事件");
        // Start and end as 4-byte seconds, 4 zero bytes, mask FF FF, 2 zero bytes, a 4-byte event
        // field (3 for this event), then 4 zero bytes.
        assertArrayEquals(videoFrame(0x62,
                0x65, 0x92, 0x00, 0x80, 0x65, 0x92, 0x0E, 0x90, 0, 0, 0, 0,
                0xFF, 0xFF, 0, 0, 0, 0, 0, 0x03, 0, 0, 0, 0), lastSent());
    }

    @Test
    public void queryHistoryVideoUnknownEventSelectsAllAndBadTimeGivesZero() {
        sdk.queryHistoryVideo("yesterday", "2024-01-01 09:00:00", "未知事件");
        // An unparsable start gives four zero bytes, and an unknown event fills the event field
        // with FF.
        assertArrayEquals(videoFrame(0x62,
                0, 0, 0, 0, 0x65, 0x92, 0x0E, 0x90, 0, 0, 0, 0,
                0xFF, 0xFF, 0, 0, 0xFF, 0xFF, 0xFF, 0xFF, 0, 0, 0, 0), lastSent());
    }

    @Test
    public void playHistoryVideoSendsTheRecord() {
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setMedia(0x01020304);
        mediaInfo.setStartTime(0x65920080L);
        mediaInfo.setEndTime(0x65920E90L);
        mediaInfo.setVoiceChannel((short) 0x0102);
        mediaInfo.setType((byte) 1);
        sdk.playHistoryHistoryVideo(mediaInfo);
        // Media, start and end as 4 bytes each, mask FF FF, voice 2 bytes, type 1 byte.
        assertArrayEquals(videoFrame(0x63,
                0x01, 0x02, 0x03, 0x04, 0x65, 0x92, 0x00, 0x80, 0x65, 0x92, 0x0E, 0x90,
                0xFF, 0xFF, 0x01, 0x02, 0x01), lastSent());
    }

    @Test
    public void playHistoryControlSendsType() {
        sdk.playHistoryControl((byte) 0x02);
        assertArrayEquals(videoFrame(0x64, 0x02), lastSent());
    }
}
