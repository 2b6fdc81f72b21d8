/*
 * Wraps one of fourteen static calls in a no-argument function object, so a call can be stored and
 * run later through invoke. The constructor fixes a numeric kind, a target and an argument. invoke
 * casts the target and argument to the types that kind expects and returns the chosen call's
 * result.
 */
package app.dispatch

import android.view.View
import android.view.ViewGroup
import bo.app.gb_2
import bo.app.gd_2
import bo.app.h8_2
import bo.app.mc_2
import bo.app.q5
import bo.app.q_2
import bo.app.qb_2
import bo.app.r1_2
import bo.app.rd_2
import bo.app.s3_2
import bo.app.sd_2
import bo.app.ub_2
import bo.app.v2_2
import bo.app.vb_2
import bo.app.y3_2
import bo.app.z0_2
import com.braze.models.inappmessage.IInAppMessageZippedAssetHtml
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer
import com.braze.ui.support.ViewUtils
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.H_2
import org.json.JSONArray
import org.json.JSONObject

class SwitchInvoker(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Function0<Any?> {
	override operator fun invoke(): Any? {
		// Kinds 0 to 12 each pick one call, and any other value, negatives included, falls to the
		// else branch. A target or argument of the wrong type throws at its cast, before the call
		// runs.
		val result: Any? = when (kind) {
		0 -> q_2.a(target as q_2, argument as List<*>)
		1 -> q5.a(target as H_2, argument as H_2)
		2 -> r1_2.a(target as r1_2, argument as JSONObject)
		// Kinds 2 to 4 share a receiver type and differ only in the argument's cast, which picks
		// the overload of a.
		3 -> r1_2.a(target as r1_2, argument as JSONArray)
		4 -> r1_2.a(target as r1_2, argument as mc_2)
		5 -> rd_2.a(target as h8_2, argument as String)
		6 -> s3_2.a(target as y3_2, argument as gb_2)
		7 -> sd_2.a(target as String, argument as Map<String?, *>)
		8 -> ub_2.a(target as vb_2, argument as qb_2)
		// Here the target is passed without a cast, so any target value, null included, reaches
		// the call.
		9 -> v2_2.a(target, argument as JSONArray)
		10 -> z0_2.b(target as String, argument as gd_2)
		11 -> z0_2.b(target as String, argument as Array<String>)
		12 -> BackgroundInAppMessagePreparer.a(target as IInAppMessageZippedAssetHtml, argument as String)
		else -> ViewUtils.f(target as View, argument as ViewGroup)
		}
		
		return result
	}
}
