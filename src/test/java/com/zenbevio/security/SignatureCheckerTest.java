/*
 * Checks under Robolectric that signature verification queues nothing on the main looper for the
 * app as installed, but queues a delayed task once the package reports a different signature.
 */
package com.zenbevio.security;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureCheckerTest {

    @Test
    public void schedulesExitOnlyForForeignSignature() {
        Application app = RuntimeEnvironment.getApplication();
        SignatureChecker.verifySignature(app);
        // A next-task time of zero means the main looper has nothing queued.
        assertEquals(0, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());

        PackageInfo info = new PackageInfo();
        info.packageName = app.getPackageName();
        info.signatures = new Signature[] {new Signature("0102")};
        // Reinstalling replaces the signatures the package manager reports for this package.
        shadowOf(app.getPackageManager()).installPackage(info);
        SignatureChecker.verifySignature(app);
        // The queued task's due time minus current uptime gives its delay.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue(delay >= 2000 && delay <= 6000);
    }
}
