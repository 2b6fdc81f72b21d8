package formatting

import dateformat.DateFormatter
import java.util.Date

/** This date written with a SimpleDateFormat [pattern]. */
fun Date.formattedWith(pattern: String): String = DateFormatter.format(this, pattern)
