/*
 * Shows a confirm dialog with no title bar. The caller sets its icon, its message and the labels
 * and actions of its two buttons, then shows it.
 */
package xin.app.zxjy.aliyun.vodplayerview.view.download;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import xin.app.myapp.R;

/**
 * Asks the user to confirm: an icon, a message, a confirm and a cancel button.
 */
public class AlivcDialog extends Dialog {

    public interface onConfirmClickListener {
        void onConfirm();
    }

    public interface onCancelOnclickListener {
        void onCancel();
    }

    public AlivcDialog(Context context) {
        super(context);
        // This must come before setContentView, because Android refuses window features once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alivc_dialog);
    }

    public void setDialogIcon(int resId) {
        ((ImageView) findViewById(R.id.dialog_icon)).setImageResource(resId);
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
    }

    public void setOnConfirmclickListener(String text, onConfirmClickListener listener) {
        TextView confirm = findViewById(R.id.dialog_confirm);
        confirm.setText(text);
        // A click does not dismiss the dialog; the listener must do that, and it must not be null.
        confirm.setOnClickListener(v -> listener.onConfirm());
    }

    public void setOnCancelOnclickListener(String text, onCancelOnclickListener listener) {
        TextView cancel = findViewById(R.id.dialog_cancel);
        cancel.setText(text);
        cancel.setOnClickListener(v -> listener.onCancel());
    }
}
