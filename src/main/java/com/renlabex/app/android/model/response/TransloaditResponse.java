/*
 * Untyped response map whose getId returns the assembly_id entry as text, or the word null if
 * absent.
 */
package com.renlabex.app.android.model.response;

import java.util.HashMap;

public class TransloaditResponse extends HashMap<String, Object> {

    public String getId() {
        return String.valueOf(get("assembly_id"));
    }
}
