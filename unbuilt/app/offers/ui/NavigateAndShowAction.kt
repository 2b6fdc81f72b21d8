/*
 * Moves to the route's next page. It calls navigator.l(), navigates to
 * PageRoute(destination.nextIndex), reports PageChanged with that index and sets the state to
 * Show. Kind 0 and every other kind run the same steps.
 */
package app.offers.ui

import R.f0_2
import app.ui.ScreenState
import l3.F_2
import offer.ui.NavRoute
import offer.ui.PageChanged

class NavigateAndShowAction(
	val navigator: F_2,
	val destination: NavRoute,
	val onNavigate: (PageChanged) -> Unit,
	val state: f0_2<ScreenState>,
	val kind: Int,
) : () -> Unit {
	override fun invoke() {
		when (kind) {
			0 -> {
				navigator.l()
				F_2.k(navigator, PageRoute(destination.nextIndex))
				onNavigate(PageChanged(destination.nextIndex))
				state.value = ScreenState.Show
			}
			else -> {
				navigator.l()
				F_2.k(navigator, PageRoute(destination.nextIndex))
				onNavigate(PageChanged(destination.nextIndex))
				state.value = ScreenState.Show
			}
		}
	}
}
