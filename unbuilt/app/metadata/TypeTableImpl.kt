/*
 * Holds a table of TypeProto entries, optionally rebuilding a trailing range of them as nullable,
 * and also answers Subtitle queries as one event at time 0 whose cues are the whole table. Entries
 * are read back by index with get.
 */
package app.metadata

import captions.Subtitle
import checks.Assertions
import errors.UninitializedException
import protobuf.TypeProto
import protobuf.TypeTableProto
import java.util.Collections

@Suppress("MemberVisibilityCanBePrivate")
class TypeTableImpl : Subtitle {

    private val types: List<*>

    constructor(typeTable: TypeTableProto) {
        var list: List<TypeProto> = typeTable.typeList
        // firstNullable is read only when the low bit of bitField is set; otherwise the list is
        // kept unchanged.
        if ((typeTable.bitField and 1) == 1) {
            val firstNullable = typeTable.firstNullable
            // With firstNullable 2 and four types, entries 2 and 3 become nullable copies while 0
            // and 1 stay as given; a value at or past the list size changes nothing.
            list = list.mapIndexed { i, type ->
                if (i >= firstNullable) {
                    // Copy the type with its nullable flag set.
                    val builder = TypeProto.newBuilder(type)
                    builder.bitField = builder.bitField or 2
                    builder.nullable = true
                    val built = builder.buildPartial()
                    // A copy that fails its initialization check throws instead of entering the
                    // table.
                    if (!built.isInitialized()) {
                        throw UninitializedException(4)
                    }
                    built
                } else {
                    type
                }
            }
        }
        types = list
    }

    /**
     * The list is stored as given, with no nullable handling.
     */
    constructor(list: List<*>) {
        this.types = list
    }

    operator fun get(index: Int): TypeProto = types[index] as TypeProto

    override fun nextEventIndex(timeUs: Long): Int {
        // Negative times point at event 0; any later time has no next event, shown by -1.
        if (timeUs < 0L) {
            return 0
        }
        return -1
    }

    override fun eventTime(index: Int): Long {
        // Only index 0 is valid.
        Assertions.checkArgument(index == 0)
        return 0L
    }

    override fun cuesAt(timeUs: Long): List<*> {
        // From time 0 on the whole table is returned.
        if (timeUs >= 0L) {
            return types
        }
        return Collections.EMPTY_LIST
    }

    override fun eventTimeCount(): Int {
        return 1
    }
}
