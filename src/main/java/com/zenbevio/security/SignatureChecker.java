/*
 * Reads the app's own first signing certificate, hashes its character form and, when that hash
 * differs from a fixed constant, schedules the process to exit.
 */
package com.zenbevio.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureChecker {

    // Terminates the process after a random delay of 2-6 seconds when the signing certificate's hash does not match the expected value
    public static void verifySignature(Context context){
        PackageInfo packageInfo = null;
        Signature[] signatures = null;
        String key = null;

        try {
            // Any lookup failure is swallowed and leaves packageInfo null, so the check then
            // schedules no exit.
            packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
        }

        if(packageInfo != null)
            signatures = packageInfo.signatures;

        if(signatures != null && signatures[0] != null)
            key = signatures[0].toCharsString();

        // String.hashCode of the certificate text is compared; a null key from any earlier step
        // skips the exit.
        if(key != null && key.hashCode() != Integer.valueOf("386333006").intValue()) {
            // Posting through the main looper runs the exit on the UI thread, whichever thread
            // called this method.
            Handler handler = new Handler(Looper.getMainLooper());
            // For example, nextInt returning 3 gives a delay of 5, posted as 5000 milliseconds.
            int delay = new Random().nextInt(5) + 2;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, delay * 1000);
        }

    }
}
