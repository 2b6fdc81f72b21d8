/*
 * Gallery template category: its id, display name, template names and event type.
 */
package com.talrovo.android.models.v3.gallery;

import java.util.List;

public class TemplateCategoryDetail {
    public String category_id;
    public String display_name;
    public List<String> template_names;
    public String event_type;
}
