/*
 * Runs the "share with" picker, which has a spinner of candidate recipients and a chip row of
 * chosen ones, and moves users between the two. setRecipients flattens learning centers into group
 * headers (SymbolicUser) followed by their members and passes the list to setUsers, which fills
 * the spinner adapter and then applies any pending selection. selectAllRecipients may be called
 * before that data arrives, in which case it keeps the ids in previousRecipients until setUsers
 * runs. The two instance-state methods persist the chips and that pending id list. Views only
 * exist after onFinishInflate has bound them.
 */
package com.renlabex.app.android.view.create;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.renlabex.app.android.model.LearningCenter;
import com.renlabex.app.android.model.SymbolicUser;
import com.renlabex.app.android.model.User;
import com.renlabex.app.android.utility.Dispatch;
import com.renlabex.app.android.utility.Json;
import com.renlabex.app.android.view.adapter.ShareWithSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CreateShareWithLayout extends FrameLayout {

    /**
     * Bundle key for the JSON-encoded list of recipient ids that are still waiting for spinner
     * data.
     */
    private static final String BUNDLE_PREVIOUS_RECIPIENTS = ".CreateShareWithLayout.previousRecipients";

    /**
     * Recipient ids asked for by selectAllRecipients before the adapter had any data; it is
     * non-null only while that selection is pending.
     */
    private List<String> previousRecipients;

    CreateShareWithChipLayout shareChipLayout;
    Spinner shareSpinner;

    private ShareWithSpinnerAdapter spinnerAdapter;

    public CreateShareWithLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binding happens here, once the children are inflated, so shareChipLayout and shareSpinner
     * stay null until then.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        spinnerAdapter = new ShareWithSpinnerAdapter(getContext());
        shareSpinner.setAdapter(spinnerAdapter);
    }

    /**
     * The spinner is made visible, then opened only on the next global layout pass so that it has
     * been laid out first. The listener removes itself on its first callback, so each call opens
     * the spinner at most once.
     */
    public void onClickShareSpinner() {
        shareSpinner.setVisibility(View.VISIBLE);
        shareSpinner.requestLayout();
        shareSpinner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                shareSpinner.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // While this view is animating, open the spinner after a short delay.
                if (getAnimation() != null) {
                    Dispatch.postAfter(200L, Looper.getMainLooper(), shareSpinner::performClick);
                } else {
                    shareSpinner.performClick();
                }
            }
        });
    }

    /**
     * Only non-null state is written, so a key missing on restore leaves previousRecipients as it
     * was.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (shareChipLayout != null) {
            shareChipLayout.onSaveInstanceState(outState);
        }

        if (previousRecipients != null) {
            outState.putString(BUNDLE_PREVIOUS_RECIPIENTS, Json.toJson(previousRecipients));
        }
    }

    /**
     * savedInstanceState must not be null. Once the chips are restored, their users are taken out
     * of the spinner so they don't show in both places.
     */
    public void restoreInstanceState(Bundle savedInstanceState) {
        if (shareChipLayout != null) {
            shareChipLayout.restoreInstanceState(savedInstanceState);
        }

        String recipients = savedInstanceState.getString(BUNDLE_PREVIOUS_RECIPIENTS);
        if (recipients != null) {
            previousRecipients = Json.fromJson(recipients, new TypeToken<List<String>>() {}.getType());
        }

        // Remove users that already have chips from the spinner.
        for (User user : getSelectedUsers()) {
            spinnerAdapter.remove(user);
        }
    }

    /**
     * A null list becomes an empty one, so the adapter is still filled and notified. A pending id
     * list takes precedence and is turned into chips; if the adapter is still empty it stays
     * pending. Without one, users that already have chips are removed from the spinner.
     */
    private void setUsers(List<User> recipients) {
        spinnerAdapter.addAll(recipients != null ? recipients : new ArrayList<>());
        spinnerAdapter.notifyDataSetChanged();

        if (previousRecipients != null) {
            selectAllRecipients(previousRecipients);
        } else {
            for (User user : getSelectedUsers()) {
                spinnerAdapter.remove(user);
            }

            spinnerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A center named "family" gives one family header, then its teachers, then its family users.
     * Any other center gives a teachers header with its teachers and a family header with its
     * family users, each group only when non-empty. Each member's internal_sortName is overwritten
     * in place with the header's internal_sortName plus the member's name. For example, a
     * non-family center with two teachers and no family users adds three entries: the teachers
     * header, then both teachers.
     */
    public void setRecipients(List<LearningCenter> recipients) {
        // When recipients is null, data stays null, and setUsers treats that as an empty list.
        List<User> data = null;
        if (recipients != null) {
            data = new ArrayList<>();

            for (LearningCenter center : recipients) {
                boolean missingTeachers = center.teachers == null || center.teachers.isEmpty();
                boolean missingFamilyUsers = center.familyUsers == null || center.familyUsers.isEmpty();

                if ("family".equals(center.name)) {
                    // Hide symbolic groups that don't have recipients in them.
                    if ((missingTeachers && missingFamilyUsers)) {
                        continue;
                    }

                    SymbolicUser symbolicFamily = new SymbolicUser(center, false);

                    data.add(symbolicFamily);

                    if (!missingTeachers) {
                        for (User user : center.teachers) {
                            user.internal_sortName = symbolicFamily.internal_sortName + user.name;
                            data.add(user);
                        }
                    }

                    if (!missingFamilyUsers) {
                        for (User user : center.familyUsers) {
                            user.internal_sortName = symbolicFamily.internal_sortName + user.name;
                            data.add(user);
                        }
                    }
                } else {
                    if (!missingTeachers) {
                        SymbolicUser symbolicTeachers = new SymbolicUser(center, true);
                        data.add(symbolicTeachers);

                        for (User user : center.teachers) {
                            user.internal_sortName = symbolicTeachers.internal_sortName + user.name;
                            data.add(user);
                        }
                    }

                    if (!missingFamilyUsers) {
                        SymbolicUser symbolicFamily = new SymbolicUser(center, false);
                        data.add(symbolicFamily);

                        for (User user : center.familyUsers) {
                            user.internal_sortName = symbolicFamily.internal_sortName + user.name;
                            data.add(user);
                        }
                    }
                }
            }
        }

        setUsers(data);
    }

    /**
     * Moves the user from the spinner into a chip and hides the spinner again.
     */
    public void selectUser(User user) {
        shareChipLayout.addChip(user);

        spinnerAdapter.remove(user);
        shareSpinner.setVisibility(View.GONE);
        spinnerAdapter.notifyDataSetChanged();
    }

    /**
     * Reverses selectUser by putting the user back in the spinner; the spinner's visibility is
     * left as it is.
     */
    public void removeSelectedUser(User user) {
        shareChipLayout.removeChip(user);

        spinnerAdapter.add(user);
        spinnerAdapter.notifyDataSetChanged();
    }

    /**
     * Before binding, this returns a new empty list instead of failing on the null chip layout.
     */
    public List<User> getSelectedUsers() {
        return shareChipLayout != null ? shareChipLayout.getChips() : new ArrayList<>();
    }

    /**
     * A null list is ignored and leaves any pending list untouched.
     */
    public void selectAllRecipients(List<String> recipients) {
        if (recipients == null) {
            return;
        }

        // If we have data, it means setRecipients has been called and we then set the selected users.
        // Otherwise, the recipients haven't been fetched, so we'll set it to happen later.
        if (spinnerAdapter.getData().size() > 0) {
            // Ids with no matching user in the adapter are skipped, and the pending list is still
            // cleared afterwards, so those ids are dropped.
            for (String guid : recipients) {
                User recipient = spinnerAdapter.getUserWithId(guid);
                if (recipient != null) {
                    shareChipLayout.addChip(recipient);
                    spinnerAdapter.remove(recipient);
                }
            }

            spinnerAdapter.notifyDataSetChanged();
            previousRecipients = null;
        } else {
            previousRecipients = recipients;
        }
    }

    // Absorbs clicks on this area so they don't reach the views behind it.
    public void onAbsorbSpinnerClick() { }
}
