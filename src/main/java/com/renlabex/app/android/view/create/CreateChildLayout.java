/*
 * Lets the user pick a group and then children from it. Each picked child is shown as a chip in
 * childChipLayout and taken out of the child spinner's options. setGroups decides whether the
 * group picker is shown, setSelectedGroup loads the group's children as options and prunes or
 * clears chips against the previous group, and the select and remove calls move children between
 * chips and options. Saved state holds the chips and the selected group as JSON.
 */
package com.renlabex.app.android.view.create;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlabex.app.android.R;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.event.SelectedGroupDidChangeEvent;
import com.renlabex.app.android.model.Child;
import com.renlabex.app.android.model.Group;
import com.renlabex.app.android.model.Groups;
import com.renlabex.app.android.utility.Dispatch;
import com.renlabex.app.android.utility.Json;
import com.renlabex.app.android.utility.ViewStateUtils;
import com.renlabex.app.android.view.adapter.ChildChipSpinnerAdapter;
import com.renlabex.app.android.view.adapter.GroupChipSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/** Layout with select group and add child. */
public class CreateChildLayout extends FrameLayout {

    private static final String BUNDLE_SELECTED_GROUP = ".CreateChildLayout.selectedGroup";

    /**
     * Filled by the view binder during onFinishInflate; null before then.
     */
    ViewGroup selectGroupContainer;
    ViewGroup selectChildContainer;
    CreateChildChipLayout childChipLayout;
    Spinner groupSpinner;
    Spinner childSpinner;
    TextView groupName;

    private ChildChipSpinnerAdapter childSelectAdapter;
    private GroupChipSpinnerAdapter groupSelectAdapter;

    private Groups groups;
    private Group selectedGroup;

    public CreateChildLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to come first, since the spinners are null until it runs.
        ButterKnife.bind(this);

        groupSelectAdapter = new GroupChipSpinnerAdapter(getContext());
        groupSpinner.setAdapter(groupSelectAdapter);

        childSelectAdapter = new ChildChipSpinnerAdapter(getContext());
        childSpinner.setAdapter(childSelectAdapter);
    }

    public void onClickChildSpinner() {
        // Spinners need a little help from us to trigger... grr.
        childSpinner.setVisibility(VISIBLE);
        // The spinner may have been GONE, so it is laid out again and clicked only after the next
        // global layout pass.
        childSpinner.requestLayout();
        childSpinner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                // Removing the listener first makes it fire once per tap; left attached, every
                // later layout pass would reopen the dropdown.
                childSpinner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // While an animation is set on this layout, the click is posted to the main looper
                // with a 200L delay instead of being performed at once.
                if (getAnimation() != null) {
                    Dispatch.postAfter(200L, Looper.getMainLooper(), childSpinner::performClick);
                } else {
                    childSpinner.performClick();
                }
            }
        });
    }

    public void onClickGroupSpinner() {
        groupSpinner.performClick();
    }

    /**
     * Bound to child_absorb_spinner; the tap on that view is consumed and does nothing.
     */
    public void onAbsorbSpinnerClick() { }

    public void onSaveInstanceState(Bundle outState) {
        if (childChipLayout != null) {
            childChipLayout.onSaveInstanceState(outState);
        }
        // Nothing is written when no group is selected, so restoring leaves the group unset.
        if (selectedGroup != null) {
            outState.putString(BUNDLE_SELECTED_GROUP, Json.toJson(selectedGroup));
        }
    }

    /**
     * savedInstanceState must be non-null. Chips are restored before the group so the final loop
     * can strip them from the options that setSelectedGroup adds.
     */
    public void restoreInstanceState(Bundle savedInstanceState) {
        if (childChipLayout != null) {
            childChipLayout.restoreInstanceState(savedInstanceState);
        }

        String selectedGroupData = savedInstanceState.getString(BUNDLE_SELECTED_GROUP);
        if (selectedGroupData != null) {
            Group group = Json.fromJson(selectedGroupData, Group.class);
            setSelectedGroup(group);
        }

        for (Child selected : getSelectedChildren()) {
            childSelectAdapter.remove(selected);
        }
    }

    /** Select an individual child. */
    public void selectChild(Child child) {
        childChipLayout.addChip(child);
        childSelectAdapter.remove(child);
        childSpinner.setVisibility(GONE);
        childSelectAdapter.notifyDataSetChanged();
    }

    /** Select all the given children. */
    public void selectAllChildren(List<Child> children) {
        childChipLayout.addAll(children);
        for (Child child : children) {
            childSelectAdapter.remove(child);
        }
        childSelectAdapter.notifyDataSetChanged();
    }

    /** Remove a selected child. */
    public void removeSelectedChild(Child child) {
        childChipLayout.removeChip(child);
        childSelectAdapter.add(child);
        childSelectAdapter.notifyDataSetChanged();
    }

    /**
     * If a user has only 1 group a group selection spinner isn't required so we hide it
     * and use the only group available. Otherwise set the adapter if required.
     */
    public void setGroups(Groups memberGroups) {
        groups = memberGroups;
        // Example: one group is selected directly and the picker stays hidden; three groups go
        // into the picker and the child area stays disabled until one is chosen; null adds nothing
        // and leaves the picker hidden.
        if (groups != null) {
            if (groups.size() == 1) {
                setSelectedGroup(groups.get(0));
            } else {
                groupSelectAdapter.addAll(groups);
                groupSelectAdapter.notifyDataSetChanged();
            }
        }
        updateContainers();
    }

    public void setSelectedGroup(Group group) {
        Group previousGroup = selectedGroup;
        selectedGroup = group;

        // The event is posted before the null check, so listeners also hear about a group being
        // cleared, with the old group as previous.
        RenlabexApp.getEventBus().post(new SelectedGroupDidChangeEvent(selectedGroup, previousGroup));

        groupSelectAdapter.notifyDataSetChanged();

        // Show the group name, or the placeholder title when no group is selected
        if (selectedGroup == null) {
            groupName.setText(R.string.create_group_spinner_title);
            // Returns before updateContainers, so container visibility and enabled state are left
            // as they were.
            return;
        }

        groupName.setText(selectedGroup.name);

        // When we set a group all those children are now available to add
        childSelectAdapter.addAll(selectedGroup.children);

        // With no previous group, as on a first selection or a restore, chips are neither pruned
        // nor cleared here.
        if (previousGroup != null) {
            // Same group picked again: remove the children already selected from the adapter
            if (previousGroup.equals(selectedGroup)) {
                List<Child> selected = getSelectedChildren();
                if (selected.size() > 0) {
                    for (Child selectedChild : selected) {
                        childSelectAdapter.remove(selectedChild);
                    }
                    childSelectAdapter.notifyDataSetChanged();
                }
            } else {
                // Changed group: bye, bye chips
                childChipLayout.removeAll();
            }
        }
        updateContainers();
    }

    private void updateContainers() {
        // The group picker shows only with more than one group, and then the child area is enabled
        // only once a group is selected; with zero, one or null groups the child area is always
        // enabled.
        if (groups != null && groups.size() > 1) {
            selectGroupContainer.setVisibility(VISIBLE);
            ViewStateUtils.setChildrenEnabled(selectChildContainer, selectedGroup != null, true);
        } else {
            selectGroupContainer.setVisibility(GONE);
            ViewStateUtils.setChildrenEnabled(selectChildContainer, true, true);
        }
    }

    public List<Child> getSelectedChildren() {
        // Returns an empty list before the chip layout is bound, so callers need no null check.
        return childChipLayout != null ? childChipLayout.getChips() : new ArrayList<>();
    }
}
