/*
 * Chip layout of users to share with, one ShareWithChip per user. Each chip is found again by a
 * view tag: the symbolicId for a SymbolicUser and the id for other users. For saving, the chip
 * list is wrapped in BundleListWrapper, whose WrappedUser entries keep a SymbolicUser in its own
 * field apart from plain users. unwrapData turns the wrapper back into a list of users.
 */
package com.renlabex.app.android.view.create;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.renlabex.app.android.R;
import com.renlabex.app.android.model.SymbolicUser;
import com.renlabex.app.android.model.User;

import java.util.ArrayList;
import java.util.List;

public class CreateShareWithChipLayout extends ChipLayout<User> {

    private static final String BUNDLE_USERS = ".CreateShareWithChipLayout.users";

    public CreateShareWithChipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected View createChipView(User user) {
        ShareWithChip view = (ShareWithChip) LayoutInflater.from(getContext()).inflate(R.layout.chip_share_with, this, false);
        view.setUser(user);
        return view;
    }

    /**
     * findViewWithTag compares tags with equals, so the lookup works only if each chip view
     * carries the matching id or symbolicId as its tag.
     */
    @SuppressWarnings("SuspiciousMethodCalls") @Override protected View findViewWithChip(User chip) {
        if (chip instanceof SymbolicUser) {
            return findViewWithTag(((SymbolicUser) chip).symbolicId);
        }

        return findViewWithTag(chip.id);
    }

    @SuppressWarnings("unchecked") @Override protected List<User> unwrapData(Object data) {
        // Casts without checking, so data must be a BundleListWrapper.
        return ((BundleListWrapper) data).unwrap();
    }

    @Override protected Object getWrappedData() {
        return new BundleListWrapper(getChips());
    }

    @Override protected Class getWrappedDataClass() {
        return BundleListWrapper.class;
    }

    @Override protected String getBundleString() {
        return BUNDLE_USERS;
    }

    @Override protected int getEmptyLayout() {
        return R.layout.share_with_layout_emtpy;
    }

    static class WrappedUser {
        public User user;
        public SymbolicUser symbolicUser;

        public WrappedUser() { }

        public WrappedUser(User user) {
            // Only one of the two fields is set, chosen by runtime type.
            if (user instanceof SymbolicUser) {
                this.symbolicUser = (SymbolicUser) user;
            } else {
                this.user = user;
            }
        }

        public User getUser() {
            return user != null ? user : symbolicUser;
        }
    }

    static class BundleListWrapper {

        public final List<WrappedUser> chips;

        /**
         * Example: [plain user a, symbolic user s] becomes wrappers holding user=a and
         * symbolicUser=s, and unwrap returns [a, s] in the same order; a null list stays null both
         * ways.
         */
        public BundleListWrapper(List<User> chips) {
            if (chips == null) {
                this.chips = null;
            } else {
                this.chips = new ArrayList<>(chips.size());
                for (User user : chips) {
                    this.chips.add(new WrappedUser(user));
                }
            }
        }

        List<User> unwrap() {
            if (this.chips == null) return null;

            List<User> result = new ArrayList<>(this.chips.size());
            for (WrappedUser user : this.chips) {
                result.add(user.getUser());
            }
            return result;
        }
    }
}
