/*
 * Checks that the running app's package name equals a fixed expected name before the app goes on.
 * setAntiClone only logs on a match. setAntiCloneSplash, on a match, schedules MainActivity to
 * open after a delay and closes the caller. On a mismatch both show the same dialog, which cannot
 * be dismissed and whose only button closes the activity and those below it with the same
 * affinity. Both cast the given Context to Activity, so callers must pass an Activity.
 */
package com.jalritra.tvstream.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.jalritra.tvstream.MainActivity;

public class AntiCloneByIlusiCode {
    /**
     * Delay in milliseconds before the splash hands over to MainActivity; 2000 means two seconds.
     */
    private static int SPLASH_TIME_OUT = 2000;

    /**
     * Expected package name, compared with Context.getPackageName() in both checks.
     */
    public static  String yourpakagename = "com.jalritra.tvstream";

    /**
     * On a match this only logs and returns; the app goes on as normal.
     */
    public static void setAntiClone(final Context context){
        if (context.getPackageName().equals(yourpakagename)){
            Log.e("SUCCESS","SUCCESS INSTALL");
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // With setCancelable(false), back presses and taps outside do not dismiss the dialog,
            // so Close is the only way out.
            builder.setMessage("Sorry, Error install")
                    .setCancelable(false)
                    .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        @SuppressLint("NewApi")
                        public void onClick(DialogInterface dialog, int id) {

                            ((Activity)context).finish();
                            ((Activity)context).finishAffinity();
                        }
                    });
            builder.show();
        }
    }

    /**
     * Unlike setAntiClone, a match here starts the delayed hand-off to MainActivity, while a
     * mismatch never starts it.
     */
    public static void setAntiCloneSplash(final Context context) {
        if (context.getPackageName().equals(AntiCloneByIlusiCode.yourpakagename)) {

            // new Handler() binds to the calling thread's looper, so this must run on a thread
            // with a looper, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This method will be executed once the timer is over
                    // Start your app main activity
                    Intent i = new Intent(context, MainActivity.class);
                    context.startActivity(i);
                    ((Activity)context).finish();
                }
            }, SPLASH_TIME_OUT);

            // Logged at once, before the delayed runnable fires.
            Log.e("SUCCESS", "SUCCESS INSTALL");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Sorry, Error install")
                    .setCancelable(false)
                    .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        @SuppressLint("NewApi")
                        public void onClick(DialogInterface dialog, int id) {

                            ((Activity)context).finish();
                            ((Activity)context).finishAffinity();
                        }
                    });
            builder.show();
        }
    }

}
