package observers

/** The upsell's name for util.LiveDataObserver. */
typealias StateObserver<T> = util.LiveDataObserver<T>
