// Stand-in for the com.mumu.dialog library (MMAlertDialog), written for this app.
package com.mumu.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public final class MMAlertDialog {

    private MMAlertDialog() {
    }

    /**
     * Shows an AlertDialog with content as its message. The title and the left (negative) button
     * are left out when their text is empty. A null listener only dismisses, as AlertDialog
     * buttons always do after a click.
     */
    public static Dialog showDialog(Context context, String title, String content, String leftText,
                                    String rightText, boolean cancelable,
                                    DialogInterface.OnClickListener leftListener,
                                    DialogInterface.OnClickListener rightListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(content)
                .setCancelable(cancelable)
                .setPositiveButton(rightText, rightListener);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(leftText)) {
            builder.setNegativeButton(leftText, leftListener);
        }
        return builder.show();
    }
}
