package controls

/**
 * A view whose running work (a progress spinner, a timer) its view model starts and stops through
 * LifecycleViewModel.notifyStart and notifyStop.
 */
interface Controllable {
  fun controller(): Controller?

  interface Controller {
    fun start()
    fun stop()
  }
}
