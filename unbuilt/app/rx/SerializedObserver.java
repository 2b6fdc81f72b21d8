/*
 * Serializes Observer signals from several threads. The first caller to take the lock becomes the
 * emitter; callers that arrive while it is emitting append their value or terminal signal to a
 * chunked queue. The emitter drains that queue after delivering its own value, so downstream is
 * never called concurrently. Once done is set, further signals are dropped, and late errors go to
 * ErrorReporter.
 */
package app.rx;

import app.collections.ArrayChunkList;

import app.reactive.notification.ErrorNotification;
import app.reactive.notification.Notification;

import app.util.ErrorReporter;

import app.reactive.Observer;

import app.disposable.Disposable;
import app.disposable.helper.DisposableHelper;

public final class SerializedObserver implements Observer, Disposable {
    public final Observer downstream;
    /**
     * Guarded by this object's lock. It is true while one thread is delivering to downstream.
     */
    public boolean emitting;
    public Disposable upstream;
    /**
     * Created lazily under the lock and detached by the draining thread; null means that nothing
     * is pending.
     */
    public ArrayChunkList queue;
    /**
     * Volatile so that the unlocked fast-path checks see a terminal state set by another thread.
     */
    public volatile boolean done;

    public SerializedObserver(Observer observer) {
        this.downstream = observer;
    }

    @Override
    public final void onComplete() {
        // Checked once without the lock for speed, then again under the lock because another
        // thread may have finished in between.
        if (this.done) {
            return;
        }
        synchronized (this) {
            if (this.done) {
                return;
            }
            // While another thread is emitting, completion is queued rather than delivered, so it
            // arrives after the values queued before it.
            if (this.emitting) {
                ArrayChunkList pending = this.queue;
                if (pending == null) {
                    pending = new ArrayChunkList(3, (byte) 0);
                    this.queue = pending;
                }
                pending.add(Notification.COMPLETE);
                return;
            }
            this.done = true;
            this.emitting = true;
        }
        this.downstream.onComplete();
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Only the first valid upstream is kept. Downstream receives this wrapper, so its dispose
        // calls reach the upstream.
        if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public final void dispose() {
        // Throws NullPointerException if it is called before onSubscribe has set upstream.
        this.upstream.dispose();
    }

    @Override
    public final void onNext(Object value) {
        if (this.done) {
            return;
        }
        if (value == null) {
            // A null value cancels the upstream and is turned into an error through the normal
            // onError path.
            this.upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            if (this.done) {
                return;
            }
            if (this.emitting) {
                ArrayChunkList pending = this.queue;
                if (pending == null) {
                    pending = new ArrayChunkList(3, (byte) 0);
                    this.queue = pending;
                }
                pending.add(value);
                return;
            }
            this.emitting = true;
        }
        this.downstream.onNext(value);
        // Drain everything queued by other threads while this one was emitting.
        while (true) {
            ArrayChunkList pending;
            synchronized (this) {
                pending = this.queue;
                if (pending == null) {
                    this.emitting = false;
                    return;
                }
                this.queue = null;
            }
            Observer observer = downstream;
            // Each chunk is read at slots 0 to 3, with slot 4 linking to the next chunk; a null
            // slot ends the current chunk. For example, six pending items fill one chunk and the
            // first two slots of the next.
            Object[] chunk = (Object[]) pending.head;
            while (chunk != null) {
                for (int i = 0; i < 4; i++) {
                    Object obj = chunk[i];
                    if (obj == null) {
                        break;
                    } else if (obj == Notification.COMPLETE) {
                        observer.onComplete();
                        return;
                    } else if (obj instanceof ErrorNotification) {
                        observer.onError(((ErrorNotification) obj).error);
                        return;
                    } else {
                        observer.onNext(obj);
                    }
                }
                chunk = (Object[]) chunk[4];
            }
        }
    }

    @Override
    public final void onError(Throwable th) {
        boolean alreadyDone = true;
        // After termination, a second error cannot reach downstream and is sent to ErrorReporter
        // instead.
        if (this.done) {
            ErrorReporter.report(th);
            return;
        }
        synchronized (this) {
            if (!this.done) {
                // Because another thread is emitting, the error is stored in the first slot of the
                // queue's head chunk; the drain loop delivers it through onError and stops. done
                // is set at once, so the signals that follow are dropped.
                if (this.emitting) {
                    this.done = true;
                    ArrayChunkList pending = this.queue;
                    if (pending == null) {
                        pending = new ArrayChunkList(3, (byte) 0);
                        this.queue = pending;
                    }
                    ErrorNotification errorNotification = new ErrorNotification(th);
                    ((Object[]) pending.head)[0] = errorNotification;
                    return;
                }
                this.done = true;
                this.emitting = true;
                alreadyDone = false;
            }
        }
        // alreadyDone stays true when another thread set done between the unlocked check and
        // taking the lock.
        if (alreadyDone) {
            ErrorReporter.report(th);
            return;
        }
        this.downstream.onError(th);
    }
}
