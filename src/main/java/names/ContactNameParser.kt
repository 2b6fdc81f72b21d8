package names

import java.util.Locale

/** Reads a person's name out of what was typed for a contact (a name, or an email's local part). */
class ContactNameParser {
    class Name(val firstName: String, val middleName: String?, val lastName: String?)

    /** "mary.ann.lee@example.com" gives Mary, Ann, Lee; null when no word is found. */
    fun parse(text: String?): Name? {
        val words = text.orEmpty().trim().substringBefore('@').split(Regex("[._\\s-]+"))
            .filter { w -> w.any { it.isLetter() } }
            .map { w -> w.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) } }
        if (words.isEmpty()) return null
        return Name(
            words.first(),
            words.drop(1).dropLast(1).joinToString(" ").ifEmpty { null },
            words.drop(1).lastOrNull()
        )
    }
}
