/*
 * Turns an incoming app URI into a stack of screens to launch, choosing the route by the URI host.
 * openUri first checks that the URI has a host and that a user is signed in. It then asks a
 * per-host builder for a one-shot PendingIntent and sends it. Story URIs open a story screen over
 * the dashboard on tab 1. Conversation, community-post and note URIs all open the conversation
 * screen over the dashboard on tab 2. Problems are logged to Crashlytics and reported as false.
 */
package com.renlabex.app.android.utility;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.crashlytics.android.Crashlytics;
import com.renlabex.app.android.activity.ConversationActivity;
import com.renlabex.app.android.activity.DashboardActivity;
import com.renlabex.app.android.activity.StoryActivity;
import com.renlabex.app.android.fragment.StoryFragment;
import com.renlabex.app.android.model.Story;

import java.util.List;

public class Router {

    private static final String SCHEME = "renlabex://";
    private static final String TAG = "Router";

    /**
     * Returns true only when an intent was actually launched. It returns false for a missing host,
     * no signed-in user, an unrecognised host, an unparseable story id, or a canceled
     * PendingIntent.
     */
    public static boolean openUri(final Context context, final Uri uri) {
        String host = uri.getHost();
        if (host == null) {
            Crashlytics.logException(new IllegalStateException("Uri(" + uri + ") has no host"));
            return false;
        }
        if (!Session.isSignedIn()) {
            Crashlytics.logException(new IllegalStateException("Attempting to open push without a signed in user"));
            return false;
        }
        PendingIntent pi = null;
        // A host not listed here leaves pi null, so the method falls through to return false.
        switch (host) {
            case "stories":
                pi = routeStories(context, uri);
                break;
            case "conversations":
                pi = routeConversations(context, uri);
                break;
            case "community-posts":
                pi = routeCommunityPosts(context, uri);
                break;
            case "notes":
                pi = routeNotes(context, uri);
                break;
        }
        if (pi != null) {
            if ((Object) pi instanceof Intent) {
                context.startActivity((Intent) (Object) pi);
                return true;
            }
            if (pi instanceof PendingIntent) {
                try {
                    // Sending launches the whole activity stack built by the route method;
                    // CanceledException means the PendingIntent can no longer be sent.
                    pi.send();
                    return true;
                } catch (PendingIntent.CanceledException e) {
                    Crashlytics.logException(e);
                }
            }
        }
        return false;
    }

    private static PendingIntent routeStories(Context context, Uri uri) {
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments == null || pathSegments.isEmpty()) {
            return null;
        }
        int pathId = -1;
        try {
            // A non-numeric segment such as "abc" throws here, which is logged and yields no
            // route.
            pathId = Integer.valueOf(pathSegments.get(0));
        } catch (NumberFormatException e) {
            Crashlytics.logException(e);
            return null;
        }
        Story story = Story.with(pathId);
        Intent homeIntent = new Intent(context, DashboardActivity.class);
        // NEW_TASK is required because the context need not be an Activity; CLEAR_TOP reuses an
        // existing dashboard instead of stacking another.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeIntent.putExtra(".DashboardActivity.currentTab", 1);
        Intent storyIntent = new Intent(context, StoryActivity.class);
        storyIntent.putExtra(StoryFragment.BUNDLE_STORY, story.toString());
        storyIntent.putExtra(".StoryActivity.title", story.title);
        // The last intent is the visible screen and the earlier one becomes its back stack, so
        // Back lands on the dashboard. FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        return PendingIntent.getActivities(context, 0, new Intent[]{homeIntent, storyIntent},
                PendingIntent.FLAG_ONE_SHOT);
    }

    private static PendingIntent routeConversations(Context context, Uri uri) {
        Intent homeIntent = new Intent(context, DashboardActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeIntent.putExtra(".DashboardActivity.currentTab", 2);
        Intent storyIntent = new Intent(context, ConversationActivity.class);
        // The whole URI string is handed over as an extra, not a parsed id.
        storyIntent.putExtra(".ConversationActivity.uri", uri.toString());
        return PendingIntent.getActivities(context, 0, new Intent[]{homeIntent, storyIntent},
                PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * Shares the conversation route; only the URI passed through differs.
     */
    private static PendingIntent routeCommunityPosts(Context context, Uri uri) {
        return routeConversations(context, uri);
    }

    private static PendingIntent routeNotes(Context context, Uri uri) {
        return routeConversations(context, uri);
    }

    private Router(){}

}
