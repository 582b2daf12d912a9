// Stand-in for the com.mumu.dialog library (MMToast), written for this app.
package com.mumu.dialog;

import android.content.Context;
import android.widget.Toast;

/** A short Toast with the message; the success/failure flag does not change its look here. */
public class MMToast {

    private final Toast toast;

    private MMToast(Toast toast) {
        this.toast = toast;
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }

    public static class Builder {
        private final Context context;
        private String message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setSuccess(boolean success) {
            return this;
        }

        public MMToast create() {
            return new MMToast(Toast.makeText(context, message, Toast.LENGTH_SHORT));
        }
    }
}
