/*
 * Plain gallery category holding an id and a type string.
 */
package com.talrovo.android.models.v3.gallery;

public class Category {
    public String id;
    public String type;
}
