/*
 * Invoking it builds a NavGraphContent from these same fields and wraps it with Z.c_2. It pairs
 * the result with PageRoute, an empty type map and the m3.i_2 navigator found through extra.g,
 * then appends it to extra.i.
 */
package app.offers.ui

import offer.ui.AdEvent
import offer.ui.NavRoute

class NavHostDestinationRegistrar(
	val count: Int,
	val destinations: OfferRenderer2,
	val modifier: d0.n,
	val enterTransition: Boolean,
	val route: NavRoute,
	val inclusive: Boolean,
	val flags: Int,
	val onEvent: (AdEvent) -> Unit,
	val changedBits: Int,
) : (l3.D_2) -> Unit {
	override fun invoke(extra: l3.D_2) {
		val content = Z.c_2(
			true,
			-2108042317,
			NavGraphContent(
				count,
				destinations,
				modifier,
				enterTransition,
				route,
				inclusive,
				flags,
				onEvent,
				changedBits
			)
		)
		val provider = extra.g
		val navigator = provider.b(de.k_2.p(m3.i_2::class.java)) as m3.i_2
		val destination = m3.j_2(navigator, PageRoute::class, emptyMap(), content)
		extra.i.add(destination.a())
	}
}
