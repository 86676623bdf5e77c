/*
 * Stands for a whole audience of a learning centre as one User entry: its family, its teachers or
 * its parents. The constructor picks a localized name, a symbolicId and internal_sortName.
 * Equality and hashing use only symbolicId, replacing User's id comparison; a null symbolicId
 * equals only another null and hashes to 0.
 */
package com.renlabex.app.android.model;

import android.app.Application;

import com.renlabex.app.android.R;
import com.renlabex.app.android.RenlabexApp;

public class SymbolicUser extends User {
    public String symbolicId;

    public SymbolicUser(LearningCenter learningCenter, boolean teacher) {
        imageUrl = learningCenter.imageUrl;
        if (null != imageUrl && imageUrl.startsWith("//")) {
            imageUrl = "http:" + imageUrl;
        }

        Application application = RenlabexApp.getApplication();
        // The family name is checked first, so a family centre becomes the family entry even when
        // teacher is true.
        if (LearningCenter.FAMILY.equals(learningCenter.name)) {
            name = application.getString(R.string.create_conversation_symbolic_user_family_name);
            symbolicId = LearningCenter.SYMBOLIC_ID_FAMILY;
            // Family goes at the top
            internal_sortName = "0";
        } else if (teacher) {
            name = application.getString(R.string.create_conversation_symbolic_user_center_teachers,
                    learningCenter.name);
            // For centreId 12 this gives the teachers prefix followed by 12. A null centreId
            // appends the text "null".
            symbolicId = LearningCenter.SYMBOLIC_ID_CENTER_TEACHERS + learningCenter.centreId;
            // Within one centre, the suffixes put teachers ("Oak0") before parents ("Oak1").
            internal_sortName = learningCenter.name + "0";
        } else {
            name = application.getString(R.string.create_conversation_symbolic_user_center_parents,
                    learningCenter.name);
            symbolicId = LearningCenter.SYMBOLIC_ID_CENTER_PARENTS + learningCenter.centreId;
            internal_sortName = learningCenter.name + "1";
        }
    }

    public SymbolicUser() {
        // no-op
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check stops a plain User from ever equaling a SymbolicUser.
        if (o == null || getClass() != o.getClass()) return false;

        SymbolicUser that = (SymbolicUser) o;

        return symbolicId != null ? symbolicId.equals(that.symbolicId) : that.symbolicId == null;
    }

    @Override
    public int hashCode() {
        return symbolicId != null ? symbolicId.hashCode() : 0;
    }
}
