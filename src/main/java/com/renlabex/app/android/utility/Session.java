/*
 * Holds the signed-in user and auth token as static state, persisted as a JSON string in private
 * SharedPreferences. The singleton built at class load reads the stored user back and links it to
 * the Parse installation, Firebase and Intercom. setUser stores and links a new user the same way,
 * and a null user tears the session down. onResume limits server refreshes to one per two hours.
 * RefreshListener, registered on the event bus at class load, applies the refreshed user and token
 * and posts SessionDidUpdateEvent. destroySession clears storage, asks the server to end the
 * session, resets the list controllers and restarts at the login screen.
 */
package com.renlabex.app.android.utility;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.parse.ParseInstallation;
import com.squareup.otto.Subscribe;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.activity.LoginActivity;
import com.renlabex.app.android.api.Sessions;
import com.renlabex.app.android.controller.ConversationListController;
import com.renlabex.app.android.controller.DraftListController;
import com.renlabex.app.android.controller.GroupsController;
import com.renlabex.app.android.controller.RecipientsController;
import com.renlabex.app.android.controller.StoryListController;
import com.renlabex.app.android.controller.SubmitStoryController;
import com.renlabex.app.android.event.SessionDidUpdateEvent;
import com.renlabex.app.android.event.request.SessionRefreshRequestEvent;
import com.renlabex.app.android.model.Model;
import com.renlabex.app.android.model.SessionUser;
import com.renlabex.app.android.model.User;
import com.renlabex.app.android.model.response.SessionsResponse;

public class Session {
    /**
     * The constructor runs loadUser during class initialisation. Because user and authToken have
     * no initialisers of their own, the values it sets are not overwritten afterward.
     */
    private static final Session SINGLETON = new Session();
    /**
     * Created at class load, so the bus subscription exists before onResume can start a refresh.
     */
    private static final RefreshListener REFRESH_LISTENER = new RefreshListener();
    private static final String AUTH_TOKEN_PREFIX = "Token token=";

    /**
     * 1000 * 60 * 60 * 2 = 7,200,000 ms, which is two hours.
     */
    private static final int USER_STALE_AFTER = 1000 * 60 * 60 * 2;

    private static SessionUser user;
    private static String authToken;

    /**
     * Holds the wall-clock millis of the last refresh attempt. It starts at 0, so the first
     * onResume always passes the staleness check.
     */
    private static long timeSinceLastRefresh;

    private static final String SHARED_PREFERENCES_KEY = ".utility.Session";
    private static final String SHARED_PREFERENCES_USER = ".user";

    public static boolean isSignedIn() {
        return user != null;
    }

    public static String getAuthToken() {
        // For a token "abc" this yields "Token token=abc", the form sent in the Authorization
        // header.
        return AUTH_TOKEN_PREFIX + authToken;
    }

    public static void setUser(SessionUser user) {
        if (user == null) {
            destroySession();
        } else {
            // The toString output is what gets persisted, and loadUser later parses it back with
            // Json.fromJson.
            String jsonString = user.toString();
            SharedPreferences preferences = getSharedPreferences();
            // commit writes synchronously, so the user is on disk before the third-party services
            // are told about it.
            preferences.edit().putString(SHARED_PREFERENCES_USER, jsonString).commit();
            authToken = user.internal_authToken;
            setParseUser(user);
            FirebaseUtils.setUser(user);
            IntercomUtils.setUser(user);
        }
        // Assigned last; on the null path destroySession has already cleared it.
        Session.user = user;
    }

    public static SessionUser getUser() {
        return user;
    }

    public static void onResume() {
        long time = System.currentTimeMillis();
        // With a last refresh at t, a resume at t+1h returns early and one at t+2h proceeds. The
        // timestamp is updated even when signed out, which restarts the window.
        if (time - timeSinceLastRefresh < USER_STALE_AFTER) {
            return;
        }
        timeSinceLastRefresh = time;
        if (isSignedIn()) {
            // The reply arrives as a SessionRefreshRequestEvent, which RefreshListener handles.
            DispatchRequest.DispatchRequestBuilder.create(Sessions.class)
                    .post(service -> service.user())
                    .emit(SessionRefreshRequestEvent.class)
                    .build()
                    .start();
        }
    }

    public static void destroySession() {
        SharedPreferences preferences = getSharedPreferences();
        // Removed before the network call, so a process restart mid-teardown does not restore the
        // user.
        preferences.edit().remove(SHARED_PREFERENCES_USER).commit();
        DispatchRequest.DispatchRequestBuilder.create(Sessions.class)
                .post(sessions -> sessions.destroySession(new Model()))
                .addHeader("Authorization", getAuthToken())
                .useDefaultAuth(false)
                .build()
                .start();
        setParseUser(null);
        FirebaseUtils.setUser(null);
        IntercomUtils.setUser(null);
        StoryListController.destroy();
        DraftListController.destroy();
        ConversationListController.destroy();
        GroupsController.destroy();
        RecipientsController.destroy();
        SubmitStoryController.destroyPendingStories();

        Intent i = new Intent(RenlabexApp.getApplication(), LoginActivity.class);
        // NEW_TASK with CLEAR_TASK wipes the existing back stack, leaving login as the only
        // screen.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        RenlabexApp.getApplication().startActivity(i);
        // Cleared last, so isSignedIn stays true while the controllers are being destroyed.
        user = null;
    }

    private static SharedPreferences getSharedPreferences() {
        Application app = RenlabexApp.getApplication();
        return app.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
    }

    /**
     * Tags the Parse installation with the user id under "userId", or removes the tag; the save
     * runs asynchronously.
     */
    private static void setParseUser(User user) {
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        if (user != null) {
            installation.put("userId", user.id);
        } else {
            installation.remove("userId");
        }
        installation.saveInBackground();
    }

    private Session() {
        loadUser();
    }

    private void loadUser() {
        SharedPreferences preferences = getSharedPreferences();
        String json = preferences.getString(SHARED_PREFERENCES_USER, null);
        if (json != null) {
            SessionUser u = Json.fromJson(json, SessionUser.class);
            // A stored user with no token is ignored and the session stays signed out.
            if (u != null && u.internal_authToken != null) {
                authToken = u.internal_authToken;
                user = u;

                setParseUser(user);
                FirebaseUtils.setUser(user);
                IntercomUtils.setUser(user);
            }
        }
    }

    static class RefreshListener {
        RefreshListener() {
            RenlabexApp.getEventBus().register(this);
        }

        @Subscribe public void onSessionRefresh(SessionRefreshRequestEvent event) {
            // Failed requests, and replies missing meta, a success flag, a token or a user, leave
            // the current session unchanged.
            if (!event.success()) {
                return;
            }
            SessionsResponse sessionsResponse = event.getResponse();
            if (sessionsResponse == null || sessionsResponse.meta == null
                    || !sessionsResponse.meta.success || sessionsResponse.meta.authToken == null
                    || sessionsResponse.user == null) {
                return;
            }
            // The fresh token comes from meta and is copied onto the user first, because setUser
            // reads authToken from the user.
            sessionsResponse.user.internal_authToken = sessionsResponse.meta.authToken;
            Session.setUser(sessionsResponse.user);
            RenlabexApp.getEventBus().post(new SessionDidUpdateEvent(Session.getUser()));
        }
    }
}
