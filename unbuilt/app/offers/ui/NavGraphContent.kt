/*
 * Draws the content of one PageRoute destination. It decodes the route arguments from the back
 * stack entry, opens a layout node, then asks destinations.pageRenderer to draw count pages. Each
 * page gets its own copy of route and the event callback held in the composer's slot.
 */
package app.offers.ui

import android.os.Bundle
import app.style.ContentParams
import offer.ui.AdEvent
import offer.ui.NavRoute

class NavGraphContent(
	val count: Int,
	val destinations: OfferRenderer2,
	val modifier: d0.n,
	val saveable: Boolean,
	val route: NavRoute,
	val inclusive: Boolean,
	val flags: Int,
	val onEvent: (AdEvent) -> Unit,
	val changedBits: Int,
) : ac.m_2 {
	@Suppress("UNCHECKED_CAST")
	override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
		p1 as z.h_2
		val backStackEntry = p2 as l3.m_2
		val composer = p3 as R.m_2
		(p4 as Number).toInt()
		var bundle = backStackEntry.a()
		// A missing argument bundle is replaced by an empty Bundle, so decoding still runs against
		// the type map.
		if (bundle == null) {
			bundle = Bundle()
		}
		val typeMap = backStackEntry.b.e.toMap().mapValues { it.value.a }
		val args = Qd.h_2(bundle, typeMap).o0(PageRoute.serializer()) as PageRoute
		// Column node that hosts one page per item, starting at the route's start index
		val measurePolicy = F.r_2.a(F.j_2.c, d0.b_2.l, composer)
		val compositeKeyHash = R.B_2.r(composer)
		val composerImpl = composer as R.t_2
		val localMap = composerImpl.l()
		val nodeModifier = de.c_2.M(composer, d0.k_2.a)
		val nodeFactory = z0.i_2.b
		composerImpl.c0()
		if (composerImpl.S_3) {
			composerImpl.k(nodeFactory)
		} else {
			composerImpl.m0()
		}
		R.B_2.A(composer, measurePolicy, z0.i_2.f)
		R.B_2.A(composer, localMap, z0.i_2.e)
		val keyHashSetter = z0.i_2.i
		if (composerImpl.S_3 || composerImpl.M() != compositeKeyHash) {
			u4.k_2.p(compositeKeyHash, composerImpl, compositeKeyHash, keyHashSetter)
		}
		R.B_2.A(composer, nodeModifier, z0.i_2.c)
		composerImpl.Z(-840341597)
		var page = 0
		while (page < count) {
			val pageRenderer = destinations.pageRenderer
			val params = ContentParams(null, null, null)
			// Example: with startIndex 2 and count 3, the pages get index 2, 3 and 4, and each has
			// totalCount 3.
			val pageRoute = route.copy(
				index = args.startIndex + page,
				totalCount = count
			)
			// The callback is rebuilt only when count or onEvent changed or the slot value equals
			// R.l_2.a; otherwise the stored one is reused.
			val changed = composerImpl.f(count) or composerImpl.f(onEvent)
			var callback = composerImpl.M()
			if (changed || callback == R.l_2.a) {
				// count is passed as the mode, so ResponseOptionSelected events get
				// withShouldProgress only when exactly one page is drawn.
				callback = ForwardingCallback(count, onEvent, 0)
				composerImpl.j0(callback)
			}
			pageRenderer.render(
				params,
				modifier,
				saveable,
				pageRoute,
				inclusive,
				flags,
				callback as (AdEvent) -> Unit,
				composer,
				0x7e3f0 and changedBits
			)
			page++
		}
		composerImpl.q(false)
		composerImpl.q(true)
		return Unit
	}
}
