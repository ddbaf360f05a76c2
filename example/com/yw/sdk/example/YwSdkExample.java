/*
 * Drives every SDK job once under Robolectric against an in-process TerminalCommService, printing
 * each step to standard output. Requests go through the SDK, and the last frame the service
 * recorded is printed. Answers are injected with receive. The four listeners turn what they get
 * into text in the heard queue, and next reads it back in order. The history listener also fills
 * recordings, which the playback step needs, so steps must run in the order shown.
 */
package com.yw.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.yuwei.comm.terminal.TerminalCommService;
import com.yw.sdk.YwSdkManager;
import com.yw.sdk.entity.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * An app's part: starts the SDK against the stand-in terminal comm service of stubs/, runs each job
 * once, prints every frame the service receives and what every listener gets, then releases the SDK.
 * Robolectric hosts it; run it with the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class YwSdkExample {
    /**
     * Bound as the target of the terminal comm ComponentName. Its sent list holds each outgoing
     * frame and callbacks holds what the SDK registered.
     */
    private final TerminalCommService service = new TerminalCommService();
    /**
     * Written by whichever thread runs the listeners and read by the test thread; blocking lets
     * next wait for an answer handled off this thread.
     */
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<String>();
    /**
     * Stays null until the 0xE2 answer reaches the query listener.
     */
    private List<MediaInfo> recordings;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out; // the SDK's own log lines, such as the decoded 0xE1 result
        Application app = RuntimeEnvironment.getApplication();
        // Must come before getInstants, so the SDK's bindService resolves to service instead of
        // finding nothing.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.yuwei.comm.terminal", "com.yuwei.comm.terminal.TerminalCommService"), service);
        YwSdkManager sdk = YwSdkManager.getInstants(app);
        // Runs pending main-looper tasks so the connection callback from bindService has run
        // before callbacks is counted.
        shadowOf(Looper.getMainLooper()).idle();
        print("1 start: callbacks registered with the service: " + service.callbacks.size());

        // Listeners are set before any answer is injected; an answer that arrives with no listener
        // set would produce nothing for next to read.
        sdk.setmQueryHistoryCallBack(mediaInfos -> {
            recordings = mediaInfos;
            StringBuilder text = new StringBuilder("QueryHistoryListener: " + mediaInfos.size() + " recordings");
            for (MediaInfo info : mediaInfos) {
                text.append(String.format("; media %d, %d..%d s, voice %d, type %d", info.getMedia(),
                        info.getStartTime(), info.getEndTime(), info.getVoiceChannel(), info.getType()));
            }
            heard.add(text.toString());
        });
        sdk.setmPlayHistoryListener(status -> heard.add("PlayHistoryListener: result " + status));
        sdk.setmPlayHistoryControlListener((cmd, status) ->
                heard.add("PlayHistoryControlListener: command " + cmd + ", result " + status));
        sdk.setmOnReceiveCarStatusCallBack(info -> heard.add("ReceiveCarStatusListener: latitude "
                + info.getLatitude() + ", longitude " + info.getLongitude() + ", speed " + info.getSpeed()));

        sdk.playRealTimeVideo((short) 1);
        sent("2 playRealTimeVideo(1)");
        // An 0xE1 answer reaches no listener, only the SDK's log, so next is not called here.
        deviceSends("00 07 00 3C 00 E1 00");
        sdk.showAllChannelVideo();
        sent("3 showAllChannelVideo()");
        sdk.circlePlayRealVideo();
        sent("4 circlePlayRealVideo()");
        sdk.stopCirclePlay();
        sent("4 stopCirclePlay()");
        sdk.queryHistoryVideo("2024-01-01 08:00:00", "2024-01-01 09:00:00", "超速事件");
        sent("5 queryHistoryVideo");
        // Total 1, packet 1, count 2, then two 15-byte records; the length byte 0x27 is 39, that
        // is 9 + 2 * 15. The first record is media 1, voice 1, type 0.
        deviceSends("00 27 00 3C 00 E2 01 01 02"
                + " 00 00 00 01 65 92 00 80 65 92 0E 90 00 01 00"
                + " 00 00 00 02 65 92 1C A0 65 92 2A B0 00 02 01");
        // Waiting here also ensures recordings is set before the next step reads it.
        print("   " + next());
        sdk.playHistoryHistoryVideo(recordings.get(0));
        sent("6 playHistoryHistoryVideo(first recording)");
        deviceSends("00 07 00 3C 00 E3 00");
        print("   " + next());
        sdk.playHistoryControl((byte) 0x01);
        sent("7 playHistoryControl(1)");
        deviceSends("00 08 00 3C 00 E4 01 00");
        print("   " + next());
        sdk.sendSerialCmd(bytes("00 05 00 4F 01"));
        sent("8 sendSerialCmd");
        // Pads the 15 given bytes with zeros up to 42, the length that byte 1 (0x2A) states.
        deviceSends(Arrays.copyOf(bytes("00 2A 00 4F E0 08 B8 75 30 2C 5C 3A 98 00 3C"), 42));
        print("9 car status " + next());
        // As on Android, an explicit unbind does not call onServiceDisconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        sdk.existSdk();
        print("10 existSdk(): connections unbound: " + shadowOf(app).getUnboundServiceConnections().size()
                + ", callbacks left with the service: " + service.callbacks.size());
    }

    private void sent(String job) {
        // Reads the newest entry, so each job must send at least one frame or this throws.
        print(job + " -> service received " + hex(service.sent.get(service.sent.size() - 1)));
    }

    private void deviceSends(String frame) throws Exception {
        deviceSends(bytes(frame));
    }

    private void deviceSends(byte[] frame) throws Exception {
        print("   DVR answers " + hex(frame));
        // Calls each registered callback on this thread before returning.
        service.receive(frame);
    }

    private String next() throws InterruptedException {
        // Returns null after five seconds with nothing queued; the text keeps the example printing
        // instead of failing.
        String text = heard.poll(5, TimeUnit.SECONDS);
        return text == null ? "no listener was called" : text;
    }

    /**
     * Expects pairs separated by single spaces; a double space yields an empty part and
     * NumberFormatException.
     */
    private static byte[] bytes(String hex) {
        String[] parts = hex.split(" ");
        byte[] data = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // The cast keeps the low 8 bits, so "E2" becomes the byte -30.
            data[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return data;
    }

    private static String hex(byte[] data) {
        StringBuilder text = new StringBuilder();
        for (byte b : data) {
            // Formatter prints a negative byte as its unsigned value, so -30 prints as E2, not as
            // a longer number.
            text.append(String.format("%02X ", b));
        }
        return text.toString().trim();
    }

    private static void print(String line) {
        System.out.println(line);
    }
}
