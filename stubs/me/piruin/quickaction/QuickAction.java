// Stand-in for QuickAction (me.piruin.quickaction) written for this project.
package me.piruin.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** A popup under an anchor view listing action items; the picked item goes to the click listener. */
public class QuickAction {

    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    public enum Animation { REFLECT }

    public interface OnActionItemClickListener {
        void onItemClick(ActionItem item);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private static int defaultColor = Color.WHITE;
    private static int defaultTextColor = Color.BLACK;

    private final Context context;
    private final int orientation;
    private final List<ActionItem> items = new ArrayList<>();
    private final PopupWindow popup;
    private int color = defaultColor;
    private int textColor = defaultTextColor;
    private OnActionItemClickListener itemClickListener;
    private OnDismissListener dismissListener;

    public QuickAction(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
        popup = new PopupWindow(context);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(() -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
    }

    /** Colour of popups created afterwards. */
    public static void setDefaultColor(int color) {
        defaultColor = color;
    }

    /** Text colour of popups created afterwards. */
    public static void setDefaultTextColor(int color) {
        defaultTextColor = color;
    }

    public void addActionItem(ActionItem item) {
        items.add(item);
    }

    @Nullable
    public ActionItem getActionItemById(int actionId) {
        for (ActionItem item : items) {
            if (item.getActionId() == actionId) {
                return item;
            }
        }
        return null;
    }

    public void remove(ActionItem item) {
        items.remove(item);
    }

    public void setColorRes(@ColorRes int colorRes) {
        color = ContextCompat.getColor(context, colorRes);
    }

    public void setTextColorRes(@ColorRes int colorRes) {
        textColor = ContextCompat.getColor(context, colorRes);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setAnimStyle(Animation animation) {
        // This stub ignores the animation argument and always applies the platform dialog
        // animation, unlike the library, where the chosen Animation value selects the popup's
        // enter and exit animation.
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public void show(View anchor) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(orientation);
        for (ActionItem item : items) {
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setTextColor(textColor);
            row.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
            row.setCompoundDrawablePadding(padding);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
                if (!item.isSticky()) {
                    popup.dismiss();
                }
            });
            list.addView(row);
        }
        popup.setContentView(list);
        popup.setBackgroundDrawable(new ColorDrawable(color));
        // This stub always drops the popup straight below the anchor with a plain coloured
        // background, unlike the library, which draws an arrow pointing at the anchor and can
        // place the popup above it when there is no room below.
        popup.showAsDropDown(anchor);
    }

    public void dismiss() {
        popup.dismiss();
    }
}
