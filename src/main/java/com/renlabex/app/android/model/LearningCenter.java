/*
 * Holds a centre's name, image, centreId, family users and teachers. SymbolicUser reads the
 * constants: FAMILY is matched against the name, and centreId is appended to the two id prefixes
 * that end in a hyphen.
 */
package com.renlabex.app.android.model;

import java.util.List;

public class LearningCenter extends Model {
    public static final String FAMILY = "family";
    
    public static final String SYMBOLIC_ID_FAMILY = "all_family";
    public static final String SYMBOLIC_ID_CENTER_PARENTS = "all_guardians-";
    public static final String SYMBOLIC_ID_CENTER_TEACHERS = "all_teachers-";

    public String name;
    public String imageUrl;
    public Integer centreId;
    public List<User> familyUsers;
    public List<User> teachers;
}
