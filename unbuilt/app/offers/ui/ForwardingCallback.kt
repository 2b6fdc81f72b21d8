/*
 * A single-argument function whose kind picks its job. Kind 0 passes an AdEvent to the captured
 * callback. When mode is 1, a ResponseOptionSelected is first rewritten with withShouldProgress.
 * Any other kind reads a ModelMapper and the dispatcher registered under "IO" from a
 * ServiceProvider, then builds a MarketingViewModelFactory.
 */
package app.offers.ui

import app.marketing.MarketingViewModelFactory
import app.style.accessors.ModelMapper
import di.ServiceProvider
import offer.ui.AdEvent
import offer.ui.ResponseOptionSelected

class ForwardingCallback(
	val mode: Int,
	val captured: Any?,
	val kind: Int,
) : (Any?) -> Any? {
	@Suppress("UNCHECKED_CAST")
	override fun invoke(v: Any?): Any? = when (kind) {
		0 -> {
			v as AdEvent
			val callback = captured as (AdEvent) -> Unit
			when (v) {
				is ResponseOptionSelected -> if (mode == 1) callback(
					ResponseOptionSelected.withShouldProgress(
						v
					)
				) else callback(v)
				else -> callback(v)
			}
			Unit
		}
		else -> {
			v as ServiceProvider
			val mapper = v.get(ModelMapper::class.java, null) as ModelMapper
			val dispatcher = v.get(zd.w_2::class.java, "IO") as zd.w_2
			val arguments = captured
			val modeValue = mode
			// Here mode becomes the factory's first argument, and captured has to be the argument
			// map.
			MarketingViewModelFactory(modeValue, mapper, dispatcher, arguments as Map<String, Any?>)
		}
	}
}
