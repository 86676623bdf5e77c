/*
 * Null-safe helpers for equality, hashing and null checks.
 */
package com.renlabex.common.android.utility;

public final class Objects {
    public static boolean equals(Object one, Object two) {
        // Two nulls are equal; otherwise the first object's equals decides.
        return one == null ? two == null : one.equals(two);
    }

    /**
     * Returns the first non-null argument, or null when all arguments are null or the array itself
     * is null.
     */
    public static <T> T firstNonNull(T... values) {
        if (values != null) {
            for (T value : values) {
                if (value != null) {
                    return value;
                }
            }
        }
        return null;
    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /**
     * A null value contributes 0 to a hash.
     */
    public static int hashCode(Object o) {
        return o != null ? o.hashCode() : 0;
    }

    private Objects() {
    }
}
