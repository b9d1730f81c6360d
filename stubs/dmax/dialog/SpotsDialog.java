// Stand-in for spots-dialog 1.x (dmax.dialog) written for this project.
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A loading dialog: a spinning progress indicator next to a message. */
public class SpotsDialog extends AlertDialog {

    private final TextView messageView;

    private SpotsDialog(Context context, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(padding, padding, padding, padding);
        // A stock ProgressBar takes the place of the library's row of animated spots.
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setText("Loading...");
        messageView.setPadding(padding, 0, 0, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        layout.addView(messageView, params);
        setView(layout);
    }

    @Override
    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setNewMessage(String message) {
        setMessage(message);
    }

    public static class Builder {

        private Context context;
        private boolean cancelable = true;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public SpotsDialog build() {
            return new SpotsDialog(context, cancelable);
        }
    }
}
