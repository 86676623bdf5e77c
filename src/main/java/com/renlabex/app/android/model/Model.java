package com.renlabex.app.android.model;

import com.renlabex.app.android.utility.Json;

// base class that all models extend.
public class Model {

    /**
     * Every model prints as its JSON form.
     */
    @Override
    public String toString() {
        return Json.toJson(this);
    }
}
