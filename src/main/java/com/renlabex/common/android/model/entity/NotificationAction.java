/*
 * String constants for notification actions, grouped under a StringDef annotation so lint can
 * check annotated strings. Helper maps raw server strings onto these constants.
 */
package com.renlabex.common.android.model.entity;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        NotificationAction.CREATED,
        NotificationAction.COMMENTED,
        NotificationAction.EDITED,
        NotificationAction.SUBMITTED,
        NotificationAction.REMOVED,
        NotificationAction.UNKNOWN,
})
@Retention(RetentionPolicy.CLASS)
@SuppressWarnings("WeakerAccess")
public @interface NotificationAction {

    String CREATED = "created";
    String COMMENTED = "commented";
    String EDITED = "edited";
    String SUBMITTED = "submitted";
    String REMOVED = "removed";
    String UNKNOWN = "unknown";

    // Nested in the annotation type, so the class is implicitly public and static, while its from
    // method stays package-private for the entity classes in this package.
    class Helper {

        @NotificationAction
        static String from(String action) {
            // Each of the five known actions returns its own constant and every other string
            // returns unknown, so the result always comes from the StringDef set. For example,
            // edited maps to edited and archived maps to unknown.
            switch (action) {
                case CREATED:
                    return CREATED;
                case COMMENTED:
                    return COMMENTED;
                case EDITED:
                    return EDITED;
                case SUBMITTED:
                    return SUBMITTED;
                case REMOVED:
                    return REMOVED;
                default:
                    return UNKNOWN;
            }
        }
    }
}
