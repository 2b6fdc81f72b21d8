/*
 * Gathers static helpers used across the app behind one abstract base whose subclasses supply
 * protobuf-style reflection and UTF-8 encoding hooks. The companion groups several families of
 * helpers: index checks, Kotlin reflection descriptor work (override selection, type-parameter
 * substitution, JVM erasure and member owners), the offer predicate evaluator, and Android or
 * Compose glue for views, drag events, fonts and logging. The helpers keep no shared state, so
 * they can be called in any order. The predicate evaluator feeds every numeric comparison through
 * satisfiesOperator, and the two erasure functions recurse into each other.
 */
package app.util

import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.view.ViewParent

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.toAndroidDragEvent
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException

import com.google.android.gms.internal.play_billing.ByteString

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.LinkedList

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.load.java.BuiltinSpecialProperties
import kotlin.reflect.jvm.internal.impl.load.kotlin.computeInternalName
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.fqNameOrNull
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.fqNameSafe
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution
import kotlin.reflect.jvm.internal.impl.types.typeUtil.asTypeProjection
import kotlin.reflect.jvm.internal.impl.utils.SmartSet

import lists.KeyedList

import model.BooleanPredicate
import model.ComparisonOperator
import model.CounterPredicate
import model.EqualityPredicate
import model.FlagPredicate
import model.GroupIndexPredicate
import model.IndexPredicate
import app.style.OfferModel
import model.OfferPredicate
import model.OrderPredicate
import app.style.PredicatedTransitionModel
import model.TextPredicate

import offer.ui.NavRoute

abstract class UtilityBase(
    @JvmField val kind: Int,
) {

    override fun toString(): String {
        return when (kind) {
            6 -> this.describe()
            else -> super.toString()
        }
    }

    abstract fun describe(): String
    abstract fun isMessageClass(clazz: Class<*>): Boolean
    abstract fun getFieldNames(clazz: Class<*>): Array<String>
    abstract fun encodeUtf8Into(string: String, buffer: ByteArray, pos: Int, limit: Int): Int

    /**
     * Implementations may reject malformed input with InvalidProtocolBufferException instead of
     * returning a string.
     */
    @Throws(InvalidProtocolBufferException::class)
    abstract fun decodeBytes(offset: Int, bytes: ByteArray, length: Int): String
    abstract fun getDefaultConstructor(clazz: Class<*>): Constructor<*>
    abstract fun getFieldGetterMethod(clazz: Class<*>, field: Field): Method
    companion object {
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, length: Int) {
            if (index < 0 || index >= length) {
                throw IndexOutOfBoundsException("index: $index, size: $length")
            }
        }

        @JvmStatic
        fun checkRangeIndices(from: Int, to: Int, size: Int) {
            if (from < 0 || to > size) {
                throw IndexOutOfBoundsException("fromIndex: $from, toIndex: $to, size: $size")
            }
            if (from > to) {
                throw IllegalArgumentException("fromIndex: $from > toIndex: $to")
            }
        }

        /**
         * Picks one representative per group of mutually overridable members, keeping the most
         * specific one plus any members it does not dominate. Nothing here shrinks the queue, so
         * the loop ends only because the extraction call removes each group it returns.
         */
        @JvmStatic
        fun <H : Any> selectOverridableMembers(
            overridables: Collection<H>,
            descriptorByHandle: (H) -> CallableDescriptor,
        ): Collection<H> {
            // An empty or single collection is returned as the same object, not copied into a set.
            if (overridables.size <= 1) return overridables

            val queue = LinkedList(overridables)
            val result = SmartSet.create<H>()
            while (queue.isNotEmpty()) {
                val head = queue.first()
                val conflictedHandles = SmartSet.create<H>()
                val overridableGroup = OverridingUtil.extractMembersOverridableInBothWays(
                    head,
                    queue,
                    descriptorByHandle,
                    conflictedHandles::add
                )

                when (overridableGroup.size) {
                    // A lone member with no conflicts needs no specificity comparison and is kept
                    // as is.
                    1 if conflictedHandles.isEmpty() -> {
                        val single = overridableGroup.single()
                        result += single
                    }

                    else -> {
                        val mostSpecific = OverridingUtil.selectMostSpecificMember(
                            overridableGroup,
                            descriptorByHandle
                        )
                        val mostSpecificKey = descriptorByHandle.invoke(mostSpecific)

                        // Members that the chosen one is not more specific than are kept alongside
                        // it instead of being dropped.
                        for (redundantOverridable in overridableGroup) {
                            if (!OverridingUtil.isMoreSpecific(mostSpecificKey, descriptorByHandle.invoke(redundantOverridable))) {
                                conflictedHandles += redundantOverridable
                            }
                        }

                        if (conflictedHandles.isNotEmpty()) {
                            result.addAll(conflictedHandles)
                        }

                        result.add(mostSpecific)
                    }
                }
            }

            return result
        }

        /**
         * Maps each type parameter of from to the matching type parameter of to by position. zip
         * stops at the shorter list, so extra parameters on either side stay unmapped.
         */
        @JvmStatic
        fun buildTypeParameterMap(
            from: ClassDescriptor, to: ClassDescriptor,
        ): TypeConstructorSubstitution {
            val baseTypeParameters = from.declaredTypeParameters
            val derivedTypeParameters = to.declaredTypeParameters
            return TypeConstructorSubstitution.createByConstructorsMap(
                baseTypeParameters.map { it.typeConstructor }
                    .zip(derivedTypeParameters.map { it.defaultType }.map { it.asTypeProjection() }).toMap()
            )
        }

        /**
         * A null on either side makes the test false. Ordinals 0 to 3 select equal, not equal,
         * less than and greater than; for example, ordinal 2 with 4 and 7 gives true.
         */
        @JvmStatic
        fun satisfiesOperator(
            operator: ComparisonOperator,
            currentValue: Int?,
            valueToCompare: Int?,
        ): Boolean =
            if (currentValue == null || valueToCompare == null) {
                false
            } else {
                when (operator.ordinal) {
                    0 -> currentValue == valueToCompare
                    1 -> currentValue != valueToCompare
                    2 -> currentValue < valueToCompare
                    3 -> currentValue > valueToCompare
                    else -> throw NoWhenBranchMatchedException()
                }
            }

        /**
         * Each predicate is evaluated in list order, and the first failing one returns false at
         * once. An empty list is therefore true.
         */
        @JvmStatic
        fun matchesPredicates(
            predicates: KeyedList<OfferPredicate>,
            position: Int,
            wasConsumed: Boolean,
            offerState: NavRoute,
        ): Boolean {
            // Produces the left-hand side of a comparison from the current state. A missing
            // counter counts as 0, and a flag maps to 1 or 0.
            fun resolveValue(predicate: OfferPredicate): Int? {
                return when (predicate) {
                    is OrderPredicate -> position
                    is GroupIndexPredicate -> (offerState.currentIndex.toDouble() / offerState.groupSize).toInt()
                    is IndexPredicate -> offerState.currentIndex
                    is CounterPredicate -> offerState.counters[predicate.key] ?: 0
                    is FlagPredicate -> if (predicate.flag) 1 else 0
                    else -> null
                }
            }

            // Negative indices count back from the last index.
            fun resolveComparedValue(predicate: OfferPredicate): Int? {
                return when (predicate) {
                    is OrderPredicate -> {
                        // The order pairs are sorted by their second component, and the rank of
                        // the predicate's key becomes the target. A key that is absent gives null,
                        // so the comparison fails.
                        offerState.order.toList()
                            .sortedBy { it.second }
                            .indexOfFirst { (key, _) ->
                                key == predicate.key
                            }.takeIf { it != -1 }
                    }

                    is GroupIndexPredicate -> {
                        // With lastIndex 8 and groupSize 3, maxColumn is 2, so index -1 becomes 2
                        // - 1 + 1 = 2, which is the last group.
                        val maxColumn = (offerState.lastIndex.toDouble() / offerState.groupSize).toInt()
                        predicate.index.toInt().let { if (it < 0) maxColumn + it + 1 else it }
                    }

                    is IndexPredicate -> predicate.index?.toInt()?.let {
                        // With lastIndex 9, index -2 becomes 8. A null index stays null, so the
                        // predicate fails.
                        if (it < 0) offerState.lastIndex + 1 + it else it
                    }

                    is CounterPredicate -> predicate.target
                    else -> null
                }
            }

            fun OfferPredicate.value(): Int? = resolveValue(this)
            fun OfferPredicate.comparedValue(): Int? = resolveComparedValue(this)

            predicates.forEach {
                val result = when (it) {
                    is OrderPredicate -> satisfiesOperator(
                        it.comparison,
                        it.value(),
                        it.comparedValue()
                    )

                    is TextPredicate -> {
                        // A key without text is treated as empty.
                        val textContent = offerState.textValues[it.key].orEmpty()
                        val isTextEmpty = textContent.isEmpty()
                        when (it.condition.ordinal) {
                            0 -> isTextEmpty
                            1 -> !isTextEmpty
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }

                    is CounterPredicate -> satisfiesOperator(
                        it.comparison,
                        it.value(),
                        it.comparedValue()
                    )

                    is FlagPredicate -> {
                        // The flag's own value is compared with wasConsumed: ordinal 0 requires
                        // them to agree, and ordinal 1 requires them to differ.
                        val isConsumed = it.value() == 1
                        when (it.condition.ordinal) {
                            0 -> isConsumed == wasConsumed
                            1 -> isConsumed != wasConsumed
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }

                    is IndexPredicate -> satisfiesOperator(
                        it.comparison,
                        it.value(),
                        it.comparedValue()
                    )

                    is GroupIndexPredicate -> satisfiesOperator(
                        it.comparison,
                        it.value(),
                        it.comparedValue()
                    )

                    is BooleanPredicate -> when (it.condition.ordinal) {
                        0 -> it.enabled
                        1 -> (!it.enabled)
                        else -> throw NoWhenBranchMatchedException()
                    }

                    is EqualityPredicate -> when (it.condition.ordinal) {
                        0 -> it.first == it.second
                        1 -> it.first != it.second
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                if (!result) return false
            }
            return true
        }

        /**
         * Follows the first child down through nested predicated transitions. It stops at a model
         * whose first child is null, or that is not such a transition, or that has no children.
         */
        @JvmStatic
        fun getFirstLeafChild(child: OfferModel): OfferModel {
            return if (child is PredicatedTransitionModel && child.children.isNotEmpty()) {
                child.children[0]?.let { getFirstLeafChild(it) } ?: child
            } else {
                child
            }
        }

        /**
         * A class is its own erasure. A type parameter erases to its first class-kind bound, or
         * else to its first bound, or to Any when it has none. This recurses through
         * getJvmErasureOfType for bounds that are themselves type parameters.
         */
        @JvmStatic
        fun getJvmErasure(classifier: KClassifier): KClass<*> {
            return when (classifier) {
                is KClass<*> -> classifier
                is KTypeParameter -> {
                    // A bound whose classifier is a class, not an interface or annotation, is preferred.
                    fun isLeastSpecializedBound(type: KType): Boolean {
                        // The cast assumes the bound is the reflection implementation's KType,
                        // which is what exposes the underlying descriptor.
                        val f = (type as KTypeImpl).type.constructor.declarationDescriptor

                        return f is ClassDescriptor && f.kind != ClassKind.INTERFACE && f.kind != ClassKind.ANNOTATION_CLASS
                    }
                    val upperBounds = classifier.upperBounds
                    val firstBound = upperBounds.find(::isLeastSpecializedBound) ?: upperBounds.firstOrNull()
                    firstBound?.let { getJvmErasureOfType(it) } ?: Any::class
                }

                else -> throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $classifier")
            }
        }

        @JvmStatic
        fun getJvmErasureOfType(type: KType): KClass<*> {
            // A type with no classifier cannot be erased and is reported as an internal reflection
            // error.
            val classifier = type.classifier ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $type")
            return getJvmErasure(classifier)
        }

        @Composable
        @JvmStatic
        fun drawContentWith(modifier: Modifier, onDraw: DrawScope.() -> Unit) {
            Spacer(modifier.drawBehind(onDraw))
        }

        @JvmStatic
        fun logMessage(level: String, message: String, throwable: Throwable?) {
            if (level == "warn") {
                Log.w("Zipline", message, throwable)
            } else if (level == "error") {
                Log.e("Zipline", message, throwable)
            } else {
                Log.i("Zipline", message, throwable)
            }
        }

        @JvmStatic
        fun findViewParent(view: View): ViewParent? {
            val directParent = view.parent
            if (directParent != null) return directParent
            // A detached view can still report a parent stored in its tag under R.id.view_parent.
            // A tag that is not a ViewParent gives null.
            val tag = view.getTag(R.id.view_parent)
            return if (tag is ViewParent) tag else null
        }

        @JvmStatic
        fun getJvmMemberOwner(classDescriptor: ClassDescriptor, jvmDescriptor: String): String {
            val fqName = classDescriptor.fqNameSafe.toUnsafe()
            val internalName = JavaToKotlinClassMap.mapKotlinToJava(fqName)
                ?.let { JvmClassName.byClassId(it).internalName }
                ?: computeInternalName(classDescriptor)
            return "$internalName.$jvmDescriptor"
        }

        @JvmStatic
        fun isSpecialMemberOverride(callableMemberDescriptor: CallableMemberDescriptor): Boolean {
            return callableMemberDescriptor.name in BuiltinSpecialProperties.SPECIAL_SHORT_NAMES &&
                (
                    callableMemberDescriptor.fqNameOrNull() in BuiltinSpecialProperties.SPECIAL_FQ_NAMES &&
                        callableMemberDescriptor.valueParameters.isEmpty() ||
                        KotlinBuiltIns.isBuiltIn(callableMemberDescriptor) &&
                        callableMemberDescriptor.overriddenDescriptors.any(::isSpecialMemberOverride)
                    )
        }

        @JvmStatic
        fun packDragCoordinates(event: DragAndDropEvent): Long {
            val dragEvent = event.toAndroidDragEvent()
            return (dragEvent.x.toRawBits().toLong() shl 32) or (dragEvent.y.toRawBits().toLong() and 0xFFFFFFFFL)
        }

        @JvmStatic
        fun applyTypefaceVariation(fontSynthesis: Int, typeface: Any?, font: Font, requestedWeight: FontWeight, style: Int): Any? {
            if (typeface !is Typeface) return typeface
            // Bold is synthesized only when moving from below W600 to W600 or above; for example,
            // a W400 font requested at W700 is created at weight 700.
            val needsBoldSynthesis = (fontSynthesis and 0x1) != 0 && font.weight != requestedWeight &&
                    requestedWeight >= FontWeight.W600 &&
                    font.weight < FontWeight.W600
            val needsItalicSynthesis = (fontSynthesis and 0x2) != 0 && style != font.style.value
            if (!needsBoldSynthesis && !needsItalicSynthesis) return typeface
            val targetWeight = if (needsBoldSynthesis) requestedWeight.weight else font.weight.weight
            // The italic flag follows the requested style only when italic synthesis applies;
            // otherwise it keeps the font's own style.
            val italic = if (needsItalicSynthesis) (style == 1) else (font.style.value == 1)
            return Typeface.create(typeface, targetWeight, italic)
        }

        // Values are ordinal + 1; an unknown ordinal falls back to the first value.
        @JvmStatic
        fun findIndexByOrdinal(ordinal: Int): Int {
            // With ordinal 3 the loop returns 4, while ordinal 9 or -1 matches nothing and returns
            // 1.
            val values = intArrayOf(1, 2, 3, 4, 5, 6)
            for (value in values) {
                if (value - 1 == ordinal) {
                    return value
                }
            }
            return 1
        }

        @JvmStatic
        fun escapeBytesToString(bytes: ByteString): String {
            val builder = StringBuilder(bytes.size())
            for (i in 0 until bytes.size()) {
                // Bytes are signed, so values from 128 upward arrive negative and always take the
                // octal branch below.
                val byte = (bytes.byteAt(i)).toInt()
                when (byte) {
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    else -> {
                        // Non-printable bytes become three-digit octal escapes.
                        if (byte < 32 || byte > 126) {
                            builder.append('\\')
                            // Each digit takes three bits, from the top two down; byte -1 gives
                            // digits 3, 7, 7, which yield the escape 377.
                            builder.append('0' + ((byte ushr 6) and 0x03))
                            builder.append('0' + ((byte ushr 3) and 0x07))
                            builder.append('0' + (byte and 0x07))
                        } else {
                            builder.append(byte.toChar())
                        }
                    }
                }
            }
            return builder.toString()
        }
    }
}
