package util

/** The gallery's name for [LiveDataObserver]. */
typealias LambdaObserver<T> = LiveDataObserver<T>
