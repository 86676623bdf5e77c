/*
 * Holds a user's id, email, name, image URL, HMAC wrapper and sort key. Equality and hashing use
 * only the id, and instanceof lets a subclass such as SessionUser equal a plain User.
 */
package com.renlabex.app.android.model;

public class User extends Model {
    public int id;
    public String email;
    public IntercomHmac intercom;
    public String name;
    public String imageUrl;

    public String internal_sortName;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof User)) return false;

        User user = (User) o;
        return id == user.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
