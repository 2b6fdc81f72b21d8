/*
 * Gathers the RxJava 2 shortcuts that the screens chain onto repository calls. applySchedulers,
 * one per stream type, moves the subscription onto schedulers.io and delivery onto
 * schedulers.main. subscribeWithErrorHandler subscribes with ErrorHandler as the error consumer,
 * and io only moves the subscription. Passing a SchedulerConfig lets a caller swap in other
 * schedulers.
 */
package extensions

import com.talrovo.android.models.SchedulerConfig
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Schedulers.io grows its thread pool as needed, for blocking work such as network and disk.
 */
fun ioScheduler(): Scheduler = Schedulers.io()

fun mainScheduler(): Scheduler = AndroidSchedulers.mainThread()

/** Works on the io scheduler and answers on the main one (or on the given ones). */
fun <T> Observable<T>.applySchedulers(schedulers: SchedulerConfig = SchedulerConfig()): Observable<T> =
    subscribeOn(schedulers.io).observeOn(schedulers.main)

/**
 * observeOn comes last so every callback of the subscriber runs on schedulers.main; subscribeOn
 * only picks where the source starts.
 */
fun <T> Flowable<T>.applySchedulers(schedulers: SchedulerConfig = SchedulerConfig()): Flowable<T> =
    subscribeOn(schedulers.io).observeOn(schedulers.main)

fun <T> Single<T>.applySchedulers(schedulers: SchedulerConfig = SchedulerConfig()): Single<T> =
    subscribeOn(schedulers.io).observeOn(schedulers.main)

fun <T> Maybe<T>.applySchedulers(schedulers: SchedulerConfig = SchedulerConfig()): Maybe<T> =
    subscribeOn(schedulers.io).observeOn(schedulers.main)

fun Completable.applySchedulers(schedulers: SchedulerConfig = SchedulerConfig()): Completable =
    subscribeOn(schedulers.io).observeOn(schedulers.main)

/** Subscribes with [ErrorHandler] for the errors. */
fun <T> Observable<T>.subscribeWithErrorHandler(onNext: (T) -> Unit): Disposable = subscribe(onNext, ErrorHandler)

/**
 * Without an error consumer, RxJava hands errors to RxJavaPlugins' handler; here ErrorHandler
 * takes them instead.
 */
fun <T> Flowable<T>.subscribeWithErrorHandler(onNext: (T) -> Unit): Disposable = subscribe(onNext, ErrorHandler)

fun <T> Single<T>.subscribeWithErrorHandler(onSuccess: (T) -> Unit): Disposable = subscribe(onSuccess, ErrorHandler)

fun Completable.subscribeWithErrorHandler(onComplete: () -> Unit): Disposable = subscribe(onComplete, ErrorHandler)

/** Works on the io scheduler. */
fun Completable.io(): Completable = subscribeOn(ioScheduler())

/**
 * Unlike applySchedulers, there is no observeOn: results arrive on whatever thread the source
 * emits on, so callers that touch views must switch to the main thread themselves.
 */
fun <T> Single<T>.io(): Single<T> = subscribeOn(ioScheduler())
