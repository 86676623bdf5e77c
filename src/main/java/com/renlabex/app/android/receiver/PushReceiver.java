package com.renlabex.app.android.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.parse.ParsePushBroadcastReceiver;
import com.renlabex.app.android.R;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.activity.DashboardActivity;
import com.renlabex.app.android.activity.LaunchActivity;
import com.renlabex.app.android.controller.ConversationListController;
import com.renlabex.app.android.controller.StoryListController;
import com.renlabex.app.android.event.HandlePushEvent;
import com.renlabex.app.android.model.Push;
import com.renlabex.app.android.utility.Json;
import com.renlabex.app.android.utility.Router;
import com.renlabex.app.android.utility.Session;

import java.util.HashSet;
import java.util.Set;

/**
 * <p>We parse all push payloads as a {@link Push} model and drop pushes whose id was already seen.
 * When a push is opened, we try to handle it in-app through the event bus, then forward to its URI,
 * and otherwise fall back to the default activity for the current session.</p>
 */
public class PushReceiver extends ParsePushBroadcastReceiver {

    /**
     * Static and never cleared, so ids stay deduplicated for the life of the process only, and the
     * set grows with every distinct push.
     */
    private static final Set<String> OBSERVED_PUSH_IDS = new HashSet<>();

    @Override
    protected void onPushReceive(Context context, Intent intent) {
        // A payload that fails to parse gives a null push, which is never deduplicated and is
        // still passed to the default handling below.
        final String data = intent.getStringExtra(KEY_PUSH_DATA);
        final Push push = Json.fromJson(data, Push.class);

        if (push != null && OBSERVED_PUSH_IDS.contains(push.pushId)) {
            Crashlytics.logException(new Exception("De-duplication of push_id: " + push.pushId));
            return;
        }

        if (push != null && push.pushId != null) {
            // A push with a null pushId is not stored, so pushes without an id are never
            // deduplicated.
            OBSERVED_PUSH_IDS.add(push.pushId);
        }

        super.onPushReceive(context, intent);
    }

    @Override
    protected void onPushOpen(Context context, Intent intent) {
        final String data = intent.getStringExtra(KEY_PUSH_DATA);
        final Push push = Json.fromJson(data, Push.class);

        Log.d("PushReceiver", "Received push \"" + data + "\"");

        // Only logged; routing still runs with a null push and ends at the session's default
        // activity.
        if (push == null) {
            Crashlytics.logException(new Exception("Push data failed to deserialize as a Push.class. json=" + data));
        }

        final Intent routedIntent = routePush(context, push);

        if (routedIntent != null) {
            context.startActivity(routedIntent);
        }
    }

    @Override
    protected int getSmallIconId(Context context, Intent intent) {
        return R.drawable.ic_notification;
    }

    // Returns an Intent suitable for forwarding using startActivity.
    private static Intent routePush(Context context, final Push push) {
        // The event is built even for a null push so wasHandled() can be checked below; it is only
        // posted when push is non-null.
        final HandlePushEvent pushEvent = new HandlePushEvent(push);

        if (push != null) {
            RenlabexApp.getEventBus().post(pushEvent);
        }

        // wasHandled() can only be true after posting, so push is non-null inside this branch.
        if (pushEvent.wasHandled()) {
            // In the case where the event bus handled the push (in-app), we return null since
            // we don't need to start another activity.  However, we check if the list controllers
            // need to be invalidated.
            if (push.postId != null || push.conversationId != null) {
                invalidateListControllers();
            }
            return null;
        }

        // We arrive here if the push could not be handled through the event-bus.

        // If there's a URI, we forward to the Router to resolve it, falling back to the
        // application context when no context was given.
        if (push != null) {
            try {
                if (context == null) {
                    context = RenlabexApp.getApplication();
                }

                // Uri.parse throws on a null uri, which the catch below turns into a fallback to
                // the default activity.
                if (Router.openUri(context, Uri.parse(push.uri))) {
                    invalidateListControllers();
                    return null;
                }
            } catch (Exception e) {
                // Protect against invalid push URIs.
                Crashlytics.logException(e);
            }
        }

        // Otherwise, we forward to the default activity as resolved by the session.

        if (Session.isSignedIn()) {
            final Intent dashboardIntent = new Intent(context, DashboardActivity.class);
            // NEW_TASK is needed because this may start from a receiver context rather than an
            // activity.
            dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return dashboardIntent;
        }

        final Intent launchIntent = new Intent(context, LaunchActivity.class);
        // CLEAR_TASK drops any existing back stack so a signed-out user starts fresh at launch.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return launchIntent;
    }

    private static void invalidateListControllers() {
        StoryListController.refreshStoryList();
        ConversationListController.refreshConversationList();
    }
}
