package com.yw.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Jobs 1, 8 and 10: start, raw serial command, release. */
@RunWith(RobolectricTestRunner.class)
public class YwSdkManagerTest {

    @Test
    public void startBindsServiceRegistersCallbackAndStartsReceiveThread() {
        SdkTestSupport.start();
        assertEquals(1, SdkTestSupport.service.callbacks.size());
        boolean receiving = false;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            receiving |= "ReceiveMsg".equals(thread.getName()) && thread.isAlive();
        }
        assertTrue(receiving);
    }

    @Test
    public void sendSerialCmdReachesService() {
        byte[] cmd = {0x00, 0x05, 0x00, 0x4F, 0x01};
        SdkTestSupport.start().sendSerialCmd(cmd);
        assertArrayEquals(cmd, SdkTestSupport.lastSent());
    }

    @Test
    public void existSdkUnbindsService() {
        YwSdkManager sdk = SdkTestSupport.start();
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        // As on Android, an explicit unbind does not call onServiceDisconnected; the other tests go on
        // with the same connection.
        application.setUnbindServiceCallsOnServiceDisconnected(false);
        sdk.existSdk();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, application.getUnboundServiceConnections().size());
    }
}
