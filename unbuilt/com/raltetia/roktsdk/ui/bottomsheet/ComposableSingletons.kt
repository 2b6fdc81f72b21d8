/*
 * Holds three Compose lambdas, each built once with composableLambdaInstance and kept in an object
 * field, so every caller shares one instance. Each lambda takes the composer and a change bitmask.
 * It runs its body when the mask or the composer requires it, and otherwise calls skipToGroupEnd.
 * Around the body it opens and closes a trace section, and both trace calls are guarded by
 * isTraceInProgress. Only lambda-2 in BottomSheetWrapperKt draws anything, a filled close icon.
 */
package com.raltetia.roktsdk.ui.bottomsheet

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletons {
    @Suppress("ktlint:standard:property-naming")
    internal object BottomSheetActivityKt {
        /**
         * The key given to composableLambdaInstance is reused as the trace key below, so both
         * refer to this lambda; false turns off tracking of the instance.
         */
        @Suppress("ktlint:standard:property-naming")
        internal val `lambda-1`: Function2<Composer, Int, Unit> =
            composableLambdaInstance(
                -1767776037,
                false,
            ) { composer: Composer, changed: Int ->
                // Skip only when nothing changed and the composer allows skipping
                if (changed and 0b1011 != 0b0010 || !composer.skipping) {
                    // Example: changed = 0b0011 masks to 0b0011, not 0b0010, so the body runs;
                    // changed = 0b0010 matches, and the body is skipped only if composer.skipping
                    // is true.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1767776037,
                            changed,
                            -1,
                            "com.raltetia.roktsdk.ui.bottomsheet.ComposableSingletons\$BottomSheetActivityKt.lambda-1.<anonymous> (BottomSheetActivity.kt:233)",
                        )
                    }
                    // The end call repeats the tracing check, so it pairs with the start call
                    // above.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Jumps the composer past this lambda's group, keeping its earlier output.
                    composer.skipToGroupEnd()
                }
            } as Function2<Composer, Int, Unit>
    }

    @Suppress("ktlint:standard:property-naming")
    internal object BottomSheetWrapperKt {
        /**
         * Same pattern as the lambda above with its own key; nothing is emitted between the trace
         * calls.
         */
        @Suppress("ktlint:standard:property-naming")
        internal val `lambda-1`: Function2<Composer, Int, Unit> =
            composableLambdaInstance(
                -1912302374,
                false,
            ) { composer: Composer, changed: Int ->
                if (changed and 0b1011 != 0b0010 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1912302374,
                            changed,
                            -1,
                            "com.raltetia.roktsdk.ui.bottomsheet.ComposableSingletons\$BottomSheetWrapperKt.lambda-1.<anonymous> (BottomSheetWrapper.kt:82)",
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            } as Function2<Composer, Int, Unit>

        /**
         * Unlike the two lambdas above, this one emits UI when it runs.
         */
        @Suppress("ktlint:standard:property-naming")
        internal val `lambda-2`: Function2<Composer, Int, Unit> =
            composableLambdaInstance(
                -235936862,
                false,
            ) { composer: Composer, changed: Int ->
                if (changed and 0b1011 != 0b0010 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -235936862,
                            changed,
                            -1,
                            "com.raltetia.roktsdk.ui.bottomsheet.ComposableSingletons\$BottomSheetWrapperKt.lambda-2.<anonymous> (BottomSheetWrapper.kt:149)",
                        )
                    }
                    // Drawn only on the non-skipping path, between the trace start and end.
                    Icon(Icons.Filled.Close, "")
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            } as Function2<Composer, Int, Unit>
    }
}
