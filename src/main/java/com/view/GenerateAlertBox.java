/*
 * Builds and shows the dialog at once from the held context, which has to be one that can host a
 * dialog window, such as an activity.
 */
package com.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's alert box: a title, a message and one button that closes it.
 */
public class GenerateAlertBox {

    Context mContext;

    public GenerateAlertBox(Context mContext) {
        this.mContext = mContext;
    }

    public void showAlertBox(String title, String message, String positiveButtonText) {
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonText, null)
                .show();
    }
}
