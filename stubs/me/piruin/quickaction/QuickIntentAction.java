// Stand-in for QuickAction (me.piruin.quickaction) written for this project.
package me.piruin.quickaction;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/** Builds a {@link QuickAction} listing the activities that handle an intent; picking one starts it. */
public class QuickIntentAction {

    private final Context context;
    private Intent intent;

    public QuickIntentAction(Context context) {
        this.context = context;
    }

    public QuickIntentAction setActivityIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public QuickAction create() {
        QuickAction quickAction = new QuickAction(context, QuickAction.VERTICAL);
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
        for (int i = 0; i < activities.size(); i++) {
            ResolveInfo info = activities.get(i);
            quickAction.addActionItem(new ActionItem(i, info.loadLabel(context.getPackageManager()).toString(), 0));
        }
        quickAction.setOnActionItemClickListener(item -> {
            ResolveInfo info = activities.get(item.getActionId());
            Intent chosen = new Intent(intent);
            chosen.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            chosen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chosen);
        });
        return quickAction;
    }
}
