/*
 * Supplies serializers on demand: each SerializerSupplier is a zero-argument function whose
 * variant selects which serializer invoke builds. The companion holds one shared instance per
 * variant. Variants 0, 1 and 3 produce enum serializers, while 2 and 4 produce sealed-class
 * serializers. invoke constructs a new serializer on every call, so a caller that wants a single
 * instance must keep the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

/**
 * The constructor is private, so the five companion instances are the only suppliers. arity is
 * passed to Lambda and is 0 for each of them.
 */
class SerializerSupplier private constructor(
    arity: Int,
    val variant: Int
) : Lambda<Any?>(arity), Function0<Any?> {
    override fun invoke(): Any? = when (variant) {
        // The i-th serial name is given to the i-th constant of values(), so the names must stay
        // in the enum's declaration order. The second array holds no annotations, with one null
        // per name.
        0 -> createAnnotatedEnumSerializer(
            "com.raltetia.network.model.TextDecoration",
            TextDecoration.values(),
            arrayOf(
                "underline",
                "strike-through",
                "none"
            ),
            arrayOf(
                null,
                null,
                null
            ), null
        )
        1 -> createAnnotatedEnumSerializer(
            "com.raltetia.network.model.TextTransform",
            TextTransform.values(),
            arrayOf(
                "capitalize",
                "uppercase",
                "lowercase",
                "none"
            ),
            arrayOf(
                null,
                null,
                null,
                null
            ), null
        )
        // Subclasses and their serializers are paired by position, so the two arrays must keep the
        // same order and length.
        2 -> SealedClassSerializer(
            "com.raltetia.network.model.Transition",
            StyleValue::class,
            arrayOf(
                FadeInOut::class,
            ),
            arrayOf(
                FadeInOutSerializer,
            ),
            emptyArray()
        )
        3 -> createAnnotatedEnumSerializer(
            "com.raltetia.network.model.WhenHidden",
            AccessibilityKind.values(),
            arrayOf(
                "visually",
                "functionally"
            ),
            arrayOf(
                null,
                null
            ), null
        )
        else -> SealedClassSerializer(
            "com.raltetia.network.model.WhenPredicate",
            AnimationSerializer::class,
            arrayOf(
                Breakpoint::class,
                CreativeCopy::class,
                CustomState::class,
                DarkMode::class,
                DomainState::class,
                Position::class,
                Progression::class,
                StaticBoolean::class,
                StaticString::class,
            ),
            arrayOf(
                BreakpointSerializer,
                CreativeCopySerializer,
                CustomStateSerializer,
                DarkModeSerializer,
                DomainStateSerializer,
                PositionSerializer,
                ProgressionSerializer,
                StaticBooleanSerializer,
                StaticStringSerializer,
            ),
            emptyArray()
        )
    }

    /**
     * Each constant passes arity 0 and a distinct variant. WHEN_PREDICATE uses 4, which falls to
     * the else branch, as would any other unmatched variant.
     */
    companion object {
        @JvmField
        val DECORATION: SerializerSupplier =
            SerializerSupplier(0, 0)
        @JvmField
        val TRANSFORM: SerializerSupplier =
            SerializerSupplier(0, 1)
        @JvmField
        val TRANSITION: SerializerSupplier =
            SerializerSupplier(0, 2)
        @JvmField
        val WHEN_HIDDEN: SerializerSupplier =
            SerializerSupplier(0, 3)
        @JvmField
        val WHEN_PREDICATE: SerializerSupplier =
            SerializerSupplier(0, 4)
    }
}
