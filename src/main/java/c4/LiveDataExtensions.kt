package c4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** The latest values of both, once each has one. */
fun <A, B> LiveData<A>.combineWith(other: LiveData<B>): LiveData<Pair<A, B>> = MediatorLiveData<Pair<A, B>>().also { result ->
    val update = { _: Any? ->
        val a = value
        val b = other.value
        if (a != null && b != null) result.value = Pair(a, b)
    }
    result.addSource(this, update)
    result.addSource(other, update)
}
