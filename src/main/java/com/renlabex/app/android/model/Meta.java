/*
 * Holds a success flag and a list of error strings, and joins those errors into one string.
 */
package com.renlabex.app.android.model;

import java.util.List;

public class Meta extends Model {
    public boolean success;
    public List<String> errors;

    /**
     * Returns null for a null or empty list. With errors [a, b, c] and the delimiter ", " it
     * returns "a, b, c"; the delimiter goes only between items.
     */
    public String joinErrors(String delimiter) {
        if (errors == null || errors.isEmpty()) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder(errors.get(0));
            for (int i = 1; i < errors.size(); i++) {
                sb.append(delimiter);
                sb.append(errors.get(i));
            }
            return sb.toString();
        }
    }
}
