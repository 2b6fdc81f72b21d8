/*
 * Base ViewModel that keeps a weak reference to its LifecycleOwner view, registered through
 * attach, and observes that owner's lifecycle. On ON_DESTROY the reference is cleared. Rx
 * subscriptions added to disposables are disposed when the ViewModel is cleared.
 */
package com.talrovo.android.viewmodels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import controls.Controllable
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

abstract class LifecycleViewModel<T : LifecycleOwner> : ViewModel(), LifecycleObserver {

  /**
   * Weak, so holding it does not keep the view from being garbage collected.
   */
  private var viewRef: WeakReference<T>? = null
  protected val disposables = CompositeDisposable()

  open fun attach(t: T) {
    viewRef = WeakReference(t)
    // Registering as an observer is what makes onDestroy run on the owner's ON_DESTROY.
    viewRef?.get()?.lifecycle?.addObserver(this)
  }

  override fun onCleared() {
    super.onCleared()
    disposables.dispose()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  open fun onDestroy() {
    // After this, view is null and notifyStart/notifyStop do nothing until attach is
    // called again.
    viewRef?.clear()
  }

  protected val view: T?
    get() = viewRef?.get()

  /**
   * Does nothing unless the view implements Controllable and its controller() is non-null.
   */
  protected fun notifyStart() {
    (view as? Controllable)?.controller()?.start()
  }

  protected fun notifyStop() {
    (view as? Controllable)?.controller()?.stop()
  }
}
