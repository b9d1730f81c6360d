// Stand-in for QuickAction (me.piruin.quickaction) written for this project.
package me.piruin.quickaction;

import androidx.annotation.DrawableRes;

/** An entry of a {@link QuickAction} popup; a sticky item leaves the popup open when picked. */
public class ActionItem {

    private final int actionId;
    private final String title;
    @DrawableRes final int icon;
    private boolean sticky;

    public ActionItem(int actionId, String title, @DrawableRes int icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public boolean isSticky() {
        return sticky;
    }
}
