/*
 * Gson model of a paged reply listing: a string status code and a message holding the total count,
 * a cursor, a more flag and the reply list. Each Reply nests its creator plus participant and
 * liked-by maps, whose three person types share id and name fields; LikedBy adds an "at" value.
 */
package com.talrovo.android.legacy.api.data;

import java.util.HashMap;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * API data model of Replies
 */
public class Replies {

    @SerializedName("status_code")
    public String status_code;

    @SerializedName("message")
    public Message message;

    public static class Message {

        @SerializedName("total_count")
        public Integer totalCount;

        @SerializedName("cursor")
        public String cursor;

        @SerializedName("more")
        public Boolean more;

        @SerializedName("replies")
        public List<Reply> replies;
    }

    public static class Reply {

        @SerializedName("id")
        public String id;

        @SerializedName("parent_id")
        public String parentId;

        /**
         * Keyed by the JSON object's own keys; Gson builds a HashMap with one Participant per
         * entry.
         */
        @SerializedName("participants")
        public HashMap<String, Participant> participants;

        @SerializedName("creator_id")
        public String creatorId;

        @SerializedName("creator")
        public Creator creator;

        @SerializedName("comment")
        public String comment;

        @SerializedName("liked")
        public Boolean liked;

        @SerializedName("likes")
        public Integer likes;

        @SerializedName("mentions")
        public List<Object> mentions;

        @SerializedName("liked_by")
        public HashMap<String, LikedBy> likedBy;

        @SerializedName("comment_edited")
        public Boolean commentEdited;

        @SerializedName("created")
        public String created;
    }

    public static class Creator {

        @SerializedName("id")
        public String id;

        @SerializedName("first_name")
        public String firstName;

        @SerializedName("last_name")
        public String lastName;

        /**
         * Joins the first and last name with one space, treating a null first name as empty and
         * dropping the last name when null or empty: ("A", "B") gives "A B", ("A", null) gives
         * "A", (null, "B") gives " B".
         */
        public String getName() {
            return ((firstName == null) ? "" : firstName) +
                    (((lastName != null) && (lastName.length() > 0)) ? (" " + lastName) : "");
        }
    }

    public static class Participant {

        @SerializedName("id")
        public String id;

        @SerializedName("first_name")
        public String firstName;

        @SerializedName("last_name")
        public String lastName;
    }

    public static class LikedBy {

        @SerializedName("id")
        public String id;

        @SerializedName("first_name")
        public String firstName;

        @SerializedName("last_name")
        public String lastName;

        @SerializedName("at")
        public String at;
    }

}
