/*
 * Holds a single static "Loading..." dialog. pdData creates a new one and shows it, and
 * hideProgressDialog dismisses it only if it is still showing, so an early or repeated hide does
 * nothing.
 */
package com.jalritra.tvstream.pdModel;

import android.app.ProgressDialog;
import android.content.Context;

public class pdModel {

    private static ProgressDialog progressDialog;

    public static void pdData(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        // The back key can't close the dialog, so only hideProgressDialog ends it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
