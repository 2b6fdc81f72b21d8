package extensions

/** The screens' null-skipping observer of a state, as util.LiveDataObserver does it. */
typealias StateObserver<T> = util.LiveDataObserver<T>
