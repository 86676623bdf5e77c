/*
 * A User that also carries an auth token string.
 */
package com.renlabex.app.android.model;

public class SessionUser extends User {
    public String internal_authToken;
}
