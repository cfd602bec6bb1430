/* Stand-in for the support library's AlertDialog under its shrunk name, on the platform's; a_2 is its builder. */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class d extends AlertDialog {

    d(Context context, int theme) {
        super(context, theme);
    }

    public void a(View view) {
        setView(view);
    }

    public static class a_2 {
        private final Context context;
        private final int theme;
        private CharSequence title;
        private CharSequence message;
        private boolean cancelable = true;
        private CharSequence positive;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negative;
        private DialogInterface.OnClickListener negativeListener;

        public a_2(Context context) {
            this(context, 0);
        }

        public a_2(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public a_2 a(CharSequence title) { this.title = title; return this; }
        public a_2 a(int message) { return b(context.getText(message)); }
        public a_2 b(CharSequence message) { this.message = message; return this; }
        public a_2 a(boolean cancelable) { this.cancelable = cancelable; return this; }

        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            positive = text;
            positiveListener = listener;
            return this;
        }

        public a_2 a(int text, DialogInterface.OnClickListener listener) {
            return a(context.getText(text), listener);
        }

        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            negative = text;
            negativeListener = listener;
            return this;
        }

        public d b() {
            d dialog = new d(context, theme);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            if (positive != null) {
                dialog.setButton(BUTTON_POSITIVE, positive, positiveListener);
            }
            if (negative != null) {
                dialog.setButton(BUTTON_NEGATIVE, negative, negativeListener);
            }
            return dialog;
        }

        public d c() {
            d dialog = b();
            dialog.show();
            return dialog;
        }
    }
}
