/*
 * Injects 0xE1 to 0xE4 and 0x4F frames into the shared service and checks what the listeners
 * receive. setUp sets all four listeners on the single SDK that SdkTestSupport keeps. Each
 * listener pushes one value into heard, and next fails the test if none arrives within five
 * seconds. record and packet build the 0xE2 payload that videoFrame wraps.
 */
package com.yw.sdk;

import static com.yw.sdk.SdkTestSupport.videoFrame;
import static org.junit.Assert.assertEquals;

import com.yw.sdk.entity.CarStatusInfo;
import com.yw.sdk.entity.MediaInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Jobs 2, 5, 6, 7 and 9, the answers: frames from the stand-in, through ReceiveMsg, to the listeners. */
@RunWith(RobolectricTestRunner.class)
public class DvrAnswerTest {
    /**
     * A fresh queue per test instance, fed by the listeners set in that test's setUp.
     */
    private final BlockingQueue<Object> heard = new LinkedBlockingQueue<Object>();

    @Before
    public void setUp() {
        YwSdkManager sdk = SdkTestSupport.start();
        sdk.setmQueryHistoryCallBack(mediaInfos -> heard.add(mediaInfos));
        sdk.setmPlayHistoryListener(status -> heard.add("E3 " + status));
        sdk.setmPlayHistoryControlListener((cmd, status) -> heard.add("E4 " + cmd + " " + status));
        sdk.setmOnReceiveCarStatusCallBack(info -> heard.add(
                info.getLatitude() + " " + info.getLongitude() + " " + info.getSpeed()));
    }

    private Object next() throws InterruptedException {
        Object value = heard.poll(5, TimeUnit.SECONDS);
        if (value == null) {
            throw new AssertionError("no listener was called");
        }
        return value;
    }

    /**
     * Fifteen big-endian values with no masking, because videoFrame's byte cast keeps only the low
     * 8 bits; media 1 gives 0, 0, 0, 1.
     */
    private static int[] record(int media, int start, int end, int voice, int type) {
        return new int[]{media >> 24, media >> 16, media >> 8, media, start >> 24, start >> 16, start >> 8, start,
                end >> 24, end >> 16, end >> 8, end, voice >> 8, voice, type};
    }

    /**
     * Total, packet number and record count, then the records; two records give 3 + 2 * 15 = 33
     * values.
     */
    private static int[] packet(int total, int number, int[]... records) {
        int[] data = new int[3 + records.length * 15];
        data[0] = total;
        data[1] = number;
        data[2] = records.length;
        for (int i = 0; i < records.length; i++) {
            System.arraycopy(records[i], 0, data, 3 + i * 15, 15);
        }
        return data;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void historyAnswerOfTwoPacketsGivesOneListAndThenStartsAfresh() throws Exception {
        // Packet 1 of 2 does not end the answer, so no list is delivered yet.
        SdkTestSupport.service.receive(videoFrame(0xE2, packet(2, 1,
                record(1, 0x65920080, 0x65920E90, 1, 0), record(2, 0x65921CA0, 0x65922AB0, 2, 1))));
        // 0xF0000000 is a negative int, so this record checks that times are read unsigned:
        // 0xF0000000L rather than a negative long.
        SdkTestSupport.service.receive(videoFrame(0xE2, packet(2, 2, record(3, 0xF0000000, 0xF0000E10, 0x0102, 1))));
        List<MediaInfo> list = (List<MediaInfo>) next();
        assertEquals(3, list.size());
        assertEquals(1, list.get(0).getMedia());
        assertEquals(0x65921CA0L, list.get(1).getStartTime());
        assertEquals(0x65922AB0L, list.get(1).getEndTime());
        assertEquals(3, list.get(2).getMedia());
        assertEquals(0xF0000000L, list.get(2).getStartTime());
        assertEquals(0x0102, list.get(2).getVoiceChannel());
        assertEquals(1, list.get(2).getType());

        // After the previous answer ended, the gathered list was replaced, so this one-packet
        // answer yields 1 record, not 4.
        SdkTestSupport.service.receive(videoFrame(0xE2, packet(1, 1, record(4, 0, 0, 0, 0))));
        list = (List<MediaInfo>) next();
        assertEquals(1, list.size());
        assertEquals(4, list.get(0).getMedia());
    }

    @Test
    public void playHistoryAnswerGivesResult() throws Exception {
        SdkTestSupport.service.receive(videoFrame(0xE3, 1));
        assertEquals("E3 1", next());
    }

    @Test
    public void playHistoryControlAnswerGivesCommandAndResult() throws Exception {
        // Byte 6 is the answered command (2) and byte 7 the result (1).
        SdkTestSupport.service.receive(videoFrame(0xE4, 2, 1));
        assertEquals("E4 2 1", next());
    }

    @Test
    public void liveVideoAnswerIsDecodedAndLaterFramesStillArrive() throws Exception {
        // 0xE1 calls no listener, so the 0xE3 after it is what shows the receive path kept
        // running.
        SdkTestSupport.service.receive(videoFrame(0xE1, 0));
        SdkTestSupport.service.receive(videoFrame(0xE3, 0));
        assertEquals("E3 0", next());
    }

    /**
     * The length goes both in the array size and in byte 1; byte 13 and everything after byte 14
     * stay zero.
     */
    private static byte[] carStatusFrame(int length, int flag) {
        byte[] frame = new byte[length];
        frame[1] = (byte) length;
        frame[3] = 0x4F;
        frame[4] = (byte) flag;
        // 22°32' and 0.5 minute (30000 / 60000), 113°56' and 0.25 minute, speed 60
        frame[5] = 0x08; frame[6] = (byte) 0xB8; frame[7] = 0x75; frame[8] = 0x30;
        frame[9] = 0x2C; frame[10] = 0x5C; frame[11] = 0x3A; frame[12] = (byte) 0x98;
        frame[14] = 60;
        return frame;
    }

    @Test
    public void carStatusConvertsDegreesAndMinutesWithHemispheresAndSkipsShortFrame() throws Exception {
        // Flag 0x60: north and east; 0x00: south and west.
        SdkTestSupport.service.receive(carStatusFrame(49, 0x60));
        // 22 + 32.5 / 60 = 22.541667 and 113 + 56.25 / 60 = 113.9375.
        assertEquals("22.541667 113.9375 60", next());
        // A frame shorter than 42 bytes fails to decode, and the frames after it still arrive.
        SdkTestSupport.service.receive(carStatusFrame(30, 0x60));
        // Length 42, the shortest accepted, with flag 0 gives both coordinates negative.
        SdkTestSupport.service.receive(carStatusFrame(42, 0x00));
        assertEquals("-22.541667 -113.9375 60", next());
    }
}
