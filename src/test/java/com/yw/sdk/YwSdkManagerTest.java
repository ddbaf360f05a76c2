/*
 * Checks starting and raw sending. After start, the service holds exactly one callback and a live
 * thread named ReceiveMsg exists. sendSerialCmd hands the given bytes to SendCmd unchanged.
 */
package com.yw.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 and 8: start and raw serial command. */
@RunWith(RobolectricTestRunner.class)
public class YwSdkManagerTest {

    @Test
    public void startBindsServiceRegistersCallbackAndStartsReceiveThread() {
        SdkTestSupport.start();
        assertEquals(1, SdkTestSupport.service.callbacks.size());
        boolean receiving = false;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // The thread is found by name, so renaming the SDK's receive thread breaks this check.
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
}
