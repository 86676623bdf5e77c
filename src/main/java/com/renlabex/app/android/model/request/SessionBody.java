/*
 * Plain holder for the email and password of a session request, which can be filled field by
 * field.
 */
package com.renlabex.app.android.model.request;

import com.renlabex.app.android.model.Model;

public class SessionBody extends Model {

    public String email;
    public String password;

    public SessionBody() {
    }

    public SessionBody(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
