/*
 * Wraps one HMAC string, fixed when built; User holds it in its intercom field.
 */
package com.renlabex.app.android.model;

public class IntercomHmac extends Model {
    public final String androidHmac;

    public IntercomHmac(String hmac) {
        this.androidHmac = hmac;
    }
}
