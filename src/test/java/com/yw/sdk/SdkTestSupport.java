package com.yw.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.yuwei.comm.terminal.TerminalCommService;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the SDK once against the stand-in service; the SDK's singletons outlive each test.
 */
final class SdkTestSupport {
    static TerminalCommService service;

    static synchronized YwSdkManager start() {
        if (service == null) {
            service = new TerminalCommService();
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName("com.yuwei.comm.terminal", "com.yuwei.comm.terminal.TerminalCommService"),
                    service);
            YwSdkManager.getInstants(RuntimeEnvironment.getApplication());
            shadowOf(Looper.getMainLooper()).idle();
        }
        return YwSdkManager.getInstants();
    }

    static byte[] lastSent() {
        return service.sent.get(service.sent.size() - 1);
    }

    /** A video frame as PROJECT.md lays it out: length, 0x3C, the sub-command at byte 5, data from 6. */
    static byte[] videoFrame(int subCmd, int... data) {
        byte[] frame = new byte[6 + data.length];
        frame[1] = (byte) frame.length;
        frame[3] = 0x3C;
        frame[5] = (byte) subCmd;
        for (int i = 0; i < data.length; i++) {
            frame[6 + i] = (byte) data[i];
        }
        return frame;
    }

    private SdkTestSupport() {
    }
}
