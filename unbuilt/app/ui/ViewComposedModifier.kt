/*
 * Composed modifier factory that reads the current Android View from the composition and chains a
 * ViewLayoutModifier onto the given modifier, built from that view, a new D_2 value, the session
 * handler and the axis.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.a_2
import androidx.compose.ui.platform.LocalView

import app.sessions.SessionHandler

import kotlin.jvm.internal.D_2

import layout.ViewLayoutModifier

class ViewComposedModifier(private val handler: SessionHandler, private val axis: Int) :
    (Modifier, Composer, Int) -> Modifier {
    @OptIn(InternalComposeApi::class)
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        intValue: Int
    ): Modifier {
        // Group key of the composed block
        composer.startReplaceableGroup(-1427456899)
        val view = composer.consume(LocalView)
        // This value is not remembered, so each recomposition creates a new one.
        val timestampState2 = D_2(0)
        val after: Modifier = a_2.b(modifier, ViewLayoutModifier(view, timestampState2, handler, axis))
        // Closing the group before returning keeps the composer's start and end calls paired.
        composer.endReplaceableGroup()
        return after
    }
}
