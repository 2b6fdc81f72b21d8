/*
 * Builds the zone list from the JVM's zone ids once, on first use, sorted by raw UTC offset and
 * then by id. Each filter call publishes a Success with a filtered copy of that list. The init
 * call replaces the initial Loading while the view model is being built.
 */
package timezone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.android.models.tz.TimeZone
import state.UiState
import java.util.Locale
import java.util.TimeZone as JavaTimeZone

/** The device's time zones (region ids such as America/New_York), filtered by a search text. */
class TimeZoneViewModel : ViewModel() {

    private val all: List<TimeZone> by lazy {
        // Only region ids with a slash are kept, minus the Etc/ ones: "America/New_York" stays,
        // while "UTC" and "Etc/GMT+5" are dropped.
        JavaTimeZone.getAvailableIDs().filter { '/' in it && !it.startsWith("Etc/") }.map { id ->
            val zone = JavaTimeZone.getTimeZone(id)
            // rawOffset is in milliseconds and ignores daylight saving: -18000000 / 60000 gives
            // -300 minutes, shown as "-05:00", and 330 minutes gives "+05:30".
            val minutes = zone.rawOffset / 60000
            // Zones with the same offset are ordered by id after the sort below.
            TimeZone(
                utcOffset = String.format(Locale.US, "%s%02d:%02d", if (minutes < 0) "-" else "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60),
                timezoneAbbr = zone.getDisplayName(false, JavaTimeZone.SHORT, Locale.US),
                timezoneDisplayName = "${zone.getDisplayName(false, JavaTimeZone.LONG, Locale.US)} (${id.replace('_', ' ')})",
                timezoneId = id
            )
        }.sortedWith(compareBy({ JavaTimeZone.getTimeZone(it.timezoneId).rawOffset }, { it.timezoneId }))
    }

    private val mutableState = MutableLiveData<UiState<List<TimeZone>>>(UiState.Loading)
    val state: LiveData<UiState<List<TimeZone>>> = mutableState

    init {
        filter("")
    }

    /** Shows the zones whose name, id or abbreviation holds [query] (all of them for a blank query). */
    fun filter(query: String) {
        val q = query.trim()
        // Each call filters the full list, not the previous result, so shortening the query widens
        // the list again.
        mutableState.value = UiState.Success(all.filter {
            q.isEmpty() || it.timezoneDisplayName.contains(q, true) || it.timezoneId.contains(q, true) ||
                it.timezoneAbbr?.contains(q, true) == true
        })
    }
}
