package com.talrovo.android.legacy.api.data;

import java.util.HashMap;
import java.util.List;

import rh.c_2;

/**
 * API data model of Replies
 */
public class Replies {

    /**
     * Held as text here, unlike the Integer status code in GenericResponse.
     */
    @c_2("status_code")
    public String status_code;

    @c_2("message")
    public Message message;

    public static class Message {

        @c_2("total_count")
        public Integer totalCount;

        @c_2("cursor")
        public String cursor;

        /**
         * Boxed Boolean that is null when unset, so unboxing it directly can throw.
         */
        @c_2("more")
        public Boolean more;

        @c_2("replies")
        public List<Reply> replies;
    }

    public static class Reply {

        @c_2("id")
        public String id;

        @c_2("parent_id")
        public String parentId;

        /**
         * HashMap gives no iteration order, so don't rely on participant order.
         */
        @c_2("participants")
        public HashMap<String, Participant> participants;

        @c_2("creator_id")
        public String creatorId;

        @c_2("creator")
        public Creator creator;

        @c_2("comment")
        public String comment;

        @c_2("liked")
        public Boolean liked;

        @c_2("likes")
        public Integer likes;

        @c_2("mentions")
        public List<Object> mentions;

        @c_2("liked_by")
        public HashMap<String, LikedBy> likedBy;

        @c_2("comment_edited")
        public Boolean commentEdited;

        @c_2("created")
        public String created;
    }

    public static class Creator {

        @c_2("id")
        public String id;

        @c_2("first_name")
        public String firstName;

        @c_2("last_name")
        public String lastName;

        /**
         * Joins first and last name with one space, skipping the space when the last name is null
         * or empty. For example, "Ann" and "Lee" give "Ann Lee", null and "Lee" give " Lee", and
         * both null give "".
         */
        public String getName() {
            return ((firstName == null) ? "" : firstName) +
                    (((lastName != null) && (lastName.length() > 0)) ? (" " + lastName) : "");
        }
    }

    public static class Participant {

        @c_2("id")
        public String id;

        @c_2("first_name")
        public String firstName;

        @c_2("last_name")
        public String lastName;
    }

    public static class LikedBy {

        @c_2("id")
        public String id;

        @c_2("first_name")
        public String firstName;

        @c_2("last_name")
        public String lastName;

        @c_2("at")
        public String at;
    }

}
