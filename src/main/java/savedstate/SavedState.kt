package savedstate

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in the [SavedStateHandle] under its own name, [initial] until it is first set.
 */
fun <T> SavedStateHandle.savedState(initial: () -> T): ReadWriteProperty<Any, T> =
    object : ReadWriteProperty<Any, T> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T =
            if (contains(property.name)) get<T>(property.name) as T else initial().also { set(property.name, it) }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            set(property.name, value)
        }
    }
