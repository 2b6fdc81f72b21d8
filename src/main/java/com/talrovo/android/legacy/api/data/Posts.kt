/*
 * Gson-mapped model of a paged feed response: Posts wraps a status code and a Message holding a
 * cursor, a more flag and a list of Post items. Each Post nests its creator, likes keyed by id,
 * participants, a Content block and a Replies page of Reply items. The companion turns the
 * server's created strings into Date values with parseDate, and turns a Date into a relative label
 * with getFormattedDate; its output type feeds straight into the second.
 */
package com.talrovo.android.legacy.api.data

import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

data class Posts(
    @JvmField
    @SerializedName("status_code")
    var status_code: String? = null,
    @JvmField
    var message: Message
) {
    data class Message(
        @JvmField
        var cursor: String? = null,
        var more: Boolean = false,
        @JvmField
        var posts: List<Post>
    )

    data class Post(
        @JvmField
        var comment: String? = null,
        @JvmField
        @SerializedName("comment_edited")
        var commentEdited: Boolean? = null,
        @JvmField
        var content: Content = Content(),
        @JvmField
        var created: String? = null,
        @JvmField
        var creator: Creator = Creator(),
        @JvmField
        @SerializedName("creator_id")
        var creatorId: String? = null,
        @JvmField
        @SerializedName("event_id")
        var eventId: String? = null,
        @JvmField
        var id: String = "",
        @JvmField
        var liked: Boolean = false,
        @JvmField
        @SerializedName("liked_by")
        var likedBy: Map<String, LikedBy> = LinkedHashMap(),
        @JvmField
        var likes: Int = 0,
        @JvmField
        var mentions: List<Any> = listOf(),
        @JvmField
        @SerializedName("parent_id")
        var parentId: String? = null,
        @JvmField
        var participants: Map<String, Participant> = mapOf(),
        @JvmField
        @SerializedName("post_type")
        var postType: String? = null,
        @JvmField
        var replies: Replies = Replies(),
        @JvmField
        var tags: List<Any> = listOf()
    ) {
        /**
         * The JSON key "objects" maps to posts here, so a post's content can itself carry a nested
         * list of Post values.
         */
        data class Content(
            @JvmField
            var count: Int = 0,
            @JvmField
            @SerializedName("objects")
            var posts: List<Post> = listOf(),
            @JvmField
            var url: String? = null,
            @JvmField
            var photo_id: Long = 0L,
            @JvmField
            var response: String? = null,
            @JvmField
            var number_of_adults: Double? = null,
            @JvmField
            var number_of_kids: Double? = null
        )
    }

    data class Creator(
        @JvmField @SerializedName("first_name") var firstName: String? = null,
        @JvmField var id: String? = null,
        @JvmField @SerializedName("last_name") var lastName: String? = null,
    ){
        /**
         * Joins the names with one space only when lastName is non-empty: "Ann" and "Lee" give
         * "Ann Lee", "Ann" and "" give "Ann", null and "Lee" give " Lee" with a leading space, and
         * both null give "".
         */
        fun getName(): String {
            var name = firstName ?: ""
            if (lastName?.isNotEmpty() == true){
                name += " $lastName"
            }
            return name
        }
    }

    data class LikedBy(
        @JvmField @SerializedName("first_name") var firstName: String? = null,
        @JvmField @SerializedName("last_name") var lastName: String? = null,
        @JvmField var id: String? = null,
        @JvmField var at: String? = null
    )

    data class Participant(
        @JvmField @SerializedName("first_name") var firstName: String? = null,
        @JvmField @SerializedName("last_name") var lastName: String? = null,
        @JvmField var id: String? = null
    )

    data class Replies(
        @JvmField
        var more: Boolean? = null,
        @JvmField
        var objects: List<Reply> = listOf(),
        @JvmField
        @SerializedName("total_count")
        var totalCount: Int? = null
    )

    /**
     * Unlike Post, likedBy, participants and mentions have no defaults, so building a Reply in
     * code needs all three.
     */
    data class Reply(
        @JvmField
        var comment: String? = null,
        @JvmField
        var liked: Boolean? = null,
        @JvmField @SerializedName("liked_by") var likedBy: HashMap<String, LikedBy>,
        @JvmField
        var created: String? = null,
        @JvmField
        var creator: Creator? = null,
        @JvmField
        @SerializedName("creator_id")
        var creatorId: String? = null,
        @JvmField
        @SerializedName("parent_id")
        var parentId: String? = null,
        @JvmField
        var participants: HashMap<String, Participant>,
        @JvmField
        var likes: Int? = null,
        @JvmField
        var mentions: List<Any>,
        @JvmField
        var id: String? = null,
        @JvmField
        @SerializedName("comment_edited")
        var commentEdited: Boolean? = null
    )

    companion object {
        @JvmStatic
        @Throws(ParseException::class)
        fun parseDate(dateString: String?): Date {
            // The pattern has no fraction or zone part and the time zone is forced to UTC, so the
            // text is read as UTC whatever the device zone is. DateFormat.parse reads from the
            // start and ignores trailing text, so "2020-01-02T03:04:05.123Z" parses its first 19
            // characters, while text that does not match throws ParseException.
            val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            df.timeZone = TimeZone.getTimeZone("UTC")

            return df.parse(dateString)
        }

        /** Describes how long ago [date] was, relative to now. */
        @JvmStatic
        fun getFormattedDate(date: Date): String {
            // delta is in milliseconds, and toDays truncates toward zero, so a date up to a day in
            // the future gives 0 and falls through to the time-of-day branch.
            var delta = Date().time - date.time
            val diffDays = TimeUnit.MILLISECONDS.toDays(delta)

            val filtered = when {
                // Checks run from the largest bound down: 400 days gives "last year", 90 gives
                // 90/30 = "3 months ago", 59 gives "last month", and 20 gives 20/7 = "2 weeks
                // ago".
                diffDays >= 730L -> "> a year ago"
                diffDays >= 365L -> "last year"
                diffDays >= 60L -> "${diffDays / 30} months ago"
                diffDays >= 30L -> "last month"
                diffDays >= 7L -> "${diffDays / 7}".let {
                    // Integer division makes 7 to 13 days come out as 1, which reads "last week".
                    if (it == "1") { "last week" } else { "$it weeks ago" }
                }
                diffDays >= 2L -> "$diffDays days ago"
                else -> SimpleDateFormat("h:mm a").format(date).let {
                    if (diffDays == 1L) {
                        "yesterday at $it"
                    } else it
                }
            }

            return filtered
        }
    }
}
