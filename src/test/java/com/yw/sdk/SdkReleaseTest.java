package com.yw.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Job 10: release. The SDK stays released, so this class runs in a JVM of its own (see pom.xml). */
@RunWith(RobolectricTestRunner.class)
public class SdkReleaseTest {

    @Test
    public void existSdkUnregistersCallbackAndUnbindsOnce() {
        YwSdkManager sdk = SdkTestSupport.start();
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        // As on Android, an explicit unbind does not call onServiceDisconnected.
        application.setUnbindServiceCallsOnServiceDisconnected(false);
        sdk.existSdk();
        sdk.existSdk();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, SdkTestSupport.service.callbacks.size());
        assertEquals(1, application.getUnboundServiceConnections().size());
    }
}
