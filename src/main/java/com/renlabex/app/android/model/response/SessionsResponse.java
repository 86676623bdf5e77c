/*
 * Session response carrying the session user and a meta block extended with an auth token string.
 */
package com.renlabex.app.android.model.response;

import com.renlabex.app.android.model.Meta;
import com.renlabex.app.android.model.Model;
import com.renlabex.app.android.model.SessionUser;

public class SessionsResponse extends Model {

    public SessionUser user;
    public SessionsMeta meta;

    public static class SessionsMeta extends Meta {

        public String authToken;
    }
}
