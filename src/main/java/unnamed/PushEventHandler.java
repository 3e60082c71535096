package unnamed;

import android.content.Context;
import android.content.Intent;

/** Opens the app when the user taps one of its push notifications. */
public class PushEventHandler implements PushSdk.EventHandler {
    private final Context context;

    public PushEventHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onNotificationOpened() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A context that is not an activity can only start an activity in a new task, so the flag
        // is needed here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
