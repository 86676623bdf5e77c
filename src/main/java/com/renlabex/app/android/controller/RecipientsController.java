/*
 * Fetches the recipient list, a list of learning centers, caches it on a process-wide singleton
 * and announces it with RecipientsChangeEvent. refreshRecipients starts a request whose result
 * comes back as a RecipientsRequestEvent on the event bus; on success each center's familyUsers
 * and teachers are sorted off the main thread, then the list is stored on the main thread. The
 * fetching flag blocks overlapping requests and lets destroy cause a late response to be dropped.
 * Failures are retried with growing delays until retryCount reaches MAX_RETRY_COUNT.
 */
package com.renlabex.app.android.controller;

import android.os.Looper;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.api.Conversations;
import com.renlabex.app.android.event.RecipientsChangeEvent;
import com.renlabex.app.android.event.request.RecipientsRequestEvent;
import com.renlabex.app.android.model.LearningCenter;
import com.renlabex.app.android.model.response.RecipientsResponse;
import com.renlabex.app.android.utility.Dispatch;
import com.renlabex.app.android.utility.DispatchRequest;
import com.renlabex.app.android.utility.UserComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Supplies recipient data and caches it if available.
 * <p>
 * Call refreshRecipients rather than requesting the data directly.
 */
public class RecipientsController {

    /**
     * Built when the class is first used; its constructor registers it on the event bus, which is
     * how request results reach it.
     */
    private static final RecipientsController SINGLETON = new RecipientsController();

    private static final int MAX_RETRY_COUNT = 4;

    private static final int RETRY_DEFER_MULTIPLIER = 1000;

    private List<LearningCenter> recipients;

    private boolean fetching;

    private int retryCount;

    public static boolean hasRecipients() {
        enforceMain();

        return SINGLETON.recipients != null;
    }

    public static List<LearningCenter> getRecipients() {
        enforceMain();

        return SINGLETON.recipients;
    }

    public static void refreshRecipients() {
        enforceMain();

        // Trace: failures raise retryCount to 1, 2, 3 and 4 and schedule retries after 1, 2, 3 and
        // 4 times RETRY_DEFER_MULTIPLIER; the fourth scheduled call finds 4 here, resets to 0 and
        // stops, so four requests go out at most per round. A manual call made while the count is
        // at the limit is swallowed the same way.
        if (SINGLETON.retryCount >= MAX_RETRY_COUNT) {
            SINGLETON.retryCount = 0;
            return;
        }

        if (SINGLETON.fetching) return;

        SINGLETON.fetching = true;
        // Clearing the cache makes hasRecipients false until the new list arrives.
        SINGLETON.recipients = null;

        DispatchRequest.DispatchRequestBuilder
                .create(Conversations.class)
                .post(Conversations::recipients)
                .emit(RecipientsRequestEvent.class)
                .build()
                .start();
    }

    public static void destroy() {
        enforceMain();

        SINGLETON.recipients = null;
        SINGLETON.fetching = false;
        SINGLETON.retryCount = 0;
    }

    private static void enforceMain() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Looper.myLooper is null on a thread with no looper, which also fails this check.
            throw new IllegalStateException("RecipientsController accessed from non-main thread "
                    + Looper.myLooper());
        }
    }

    private RecipientsController() {
        RenlabexApp.getEventBus().register(this);
    }

    @Subscribe
    public void onRecipientsRequestFinished(RecipientsRequestEvent event) {
        // Drops results that arrive after destroy or for requests this controller did not start.
        if (!fetching) return;

        if (event.success()) {
            List<LearningCenter> received = ((RecipientsResponse) event.getResponse()).recipients;
            if (received == null) {
                // An empty list is stored instead of null so hasRecipients still becomes true and
                // listeners get a usable value.
                received = new ArrayList<>(0);
                Log.e(RecipientsController.class.getSimpleName(),
                        "Received null recipients payload from server");
            }

            // Sorting happens off the main thread on a local list, so recipients is only replaced
            // by the main-thread post below.
            final List<LearningCenter> sorted = received;
            Dispatch.post(() -> {
                for (LearningCenter learningCenter : sorted) {
                    if (learningCenter.familyUsers != null && learningCenter.familyUsers.size() > 0) {
                        Collections.sort(learningCenter.familyUsers, new UserComparator());
                    }

                    if (learningCenter.teachers != null && learningCenter.teachers.size() > 0) {
                        Collections.sort(learningCenter.teachers, new UserComparator());
                    }
                }

                Dispatch.post(Looper.getMainLooper(), () -> {
                    // Rechecks fetching because destroy may have run on the main thread while the
                    // sort was in progress.
                    if (!fetching) return;
                    recipients = sorted;
                    fetching = false;
                    retryCount = 0;
                    RenlabexApp.getEventBus().post(new RecipientsChangeEvent(recipients));
                });
            });
        } else {
            fetching = false;
            // fetching is cleared first so the delayed refreshRecipients call is not turned away
            // by its own guard.
            retryCount++;

            // Re-request after a delay that grows with each failed try.
            Dispatch.postAfter(retryCount * RETRY_DEFER_MULTIPLIER, Looper.getMainLooper(),
                    RecipientsController::refreshRecipients);
        }
    }
}
