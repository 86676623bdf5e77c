/*
 * Holds a keyword's numeric id and its name as plain public fields.
 */
package com.renlabex.app.android.model;

public class Keyword extends Model {
    public int id;
    public String name;
}
