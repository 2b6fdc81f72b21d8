/*
 * Packs many small single-argument callbacks into one class. kind selects a branch of the when in
 * invoke, and target holds the value that branch captured. Each branch casts target and p1 to the
 * types it expects, so a kind paired with the wrong target fails with ClassCastException on first
 * call. Some branches mutate captured state and return Unit; others compute and return a value,
 * such as a formatted string or a callback's result. The class keeps no state beyond its two
 * constructor values.
 */
package app.photos

import bo.app.j1_2
import bo.app.ne_2
import builders.SerialDescriptors
import app.util.BuiltinSerializers
import channels.MethodResult
import com.braze.BrazeUser
import com.braze.brazeplugin.BrazePlugin
import com.braze.managers.BrazeGeofenceManager
import com.braze.models.IBrazeLocation
import com.braze.models.outgoing.AttributionData
import com.braze.ui.actions.brazeactions.steps.RemoveFromCustomAttributeArrayStep
import com.braze.ui.actions.brazeactions.steps.StepData
import containers.MutableScatterSet
import containers.OfferFactory
import controls.StateController
import descriptors.ContextualKind
import descriptors.DescriptorBuilder
import descriptors.SerialDescriptor
import descriptors.SerialDescriptorImpl
import effects.EffectScope
import exceptions.UnknownStateException
import fonts.FontFamilyResolver
import fonts.TypefaceRequest
import generated.PluginGeneratedSerialDescriptor
import generated.StringSerializer
import generated.TripleSerializer
import handlers.SwitchHandler
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.S_2
import kotlin.reflect.KTypeProjection
import locks.Mutex
import locks.OwnedContinuation
import results.CancelCallbackSerializer
import results.FailureSerializer
import results.ResultSerializer
import runtime.BasicStateStylingBlockCompanion
import runtime.CloseButtonElementsSerializer
import runtime.Recomposer
import saveable.RegistryHolder
import serializers.AnnotatedSerializer
import serializers.KSerializer
import serializers.PolymorphicSerializer
import snapshots.Snapshot
import snapshots.SnapshotIdSet
import snapshots.SnapshotStateObserver
import snapshots.StateObjectImpl
import snapshots.StyleResolver
import toggles.ToggleDisposer
import toggles.ToggleTargets
import widgets.ToggleView

/**
 * Single-argument function whose behaviour is chosen by [kind]; [target] is the captured value.
 */
class SwitchLambda(val target: Any?, val kind: Int) : (Any?) -> Any? {

    // Kind 1: unlocks [receiver] when invoked; the continuation is not kept.
    constructor(receiver: Mutex, `do`: OwnedContinuation) : this(receiver, 1)

    /**
     * invoke dispatches on kind; any value outside 0 through 26 falls to the else branch, so kind
     * 27 and kind -1 both run that last case.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kind 0 forwards p1 as an upload progress value to the plugin captured in target; p1 must
        // be an Int.
        0 -> {
            val o = target as ImageUploadPlugin
            val i = p1 as Int
            ImageUploadPlugin.reportProgress(o, i)
            Unit
        }
        1 -> {
            val o = target as Mutex
            // Releases the mutex with a null owner; p1 is ignored.
            o.unlock(null)
            Unit
        }
        // Kind 2 fills a polymorphic descriptor with a string "type" element and a contextual
        // "value" element, then copies the serializer's annotations. For example, a baseClass
        // named Shape gives the inner name kotlinx.serialization.Polymorphic<Shape>.
        2 -> {
            val kVar = target as PolymorphicSerializer<*>
            val buildSerialDescriptor = p1 as DescriptorBuilder
            BuiltinSerializers.serializer(String.Companion)
            DescriptorBuilder.addElement(buildSerialDescriptor, "type", StringSerializer.descriptor)
            val serialDescriptor = SerialDescriptors.buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic<${kVar.baseClass.simpleName}>",
                ContextualKind.INSTANCE,
                arrayOf<SerialDescriptor>()
            )
            DescriptorBuilder.addElement(buildSerialDescriptor, "value", serialDescriptor)
            buildSerialDescriptor.annotations = kVar.annotations
            Unit
        }
        3 -> {
            val r = target as FontFamilyResolver
            val key = p1 as TypefaceRequest
            val font = key.fontWeight
            val fontStyle = key.fontStyle
            val fontSynthesis = key.fontSynthesis
            val fontStretch = key.resourceLoaderCacheKey
            // Rebuilds the request with the same weight, style, synthesis and cache key, replacing
            // only its first constructor argument with null.
            val fVar = TypefaceRequest(null, font, fontStyle, fontSynthesis, fontStretch)
            // Returns the resolved value itself rather than the object that resolve returns.
            r.resolve(fVar).value
        }
        4 -> {
            val descriptor = target as SerialDescriptorImpl
            val i = p1 as Int
            // Kind 4 formats element i as "name: serialName". For example, element 0 named id with
            // descriptor kotlin.Int gives "id: kotlin.Int"; an i outside the element range throws.
            descriptor.elementNames[i] + ": " + descriptor.elementDescriptors[i].serialName
        }
        5 -> {
            val o = target as AnnotatedSerializer
            val aVar = p1 as DescriptorBuilder
            aVar.annotations = o.classAnnotations as kotlin.collections.I_2
            Unit
        }
        6 -> {
            val descriptor = target as PluginGeneratedSerialDescriptor
            val i = p1 as Int
            // Same format as kind 4, but the descriptor is fetched through getElementDescriptor.
            descriptor.elementNames[i] + ": " + descriptor.getElementDescriptor(i).serialName
        }
        7 -> {
            val o = target as TripleSerializer<*, *, *>
            val aVar = p1 as DescriptorBuilder
            // Adding the elements in this order gives first, second and third the element indices
            // 0, 1 and 2.
            DescriptorBuilder.addElement(aVar, "first", o.firstSerializer.descriptor)
            DescriptorBuilder.addElement(aVar, "second", o.secondSerializer.descriptor)
            DescriptorBuilder.addElement(aVar, "third", o.thirdSerializer.descriptor)
            Unit
        }
        8 -> {
            val o = target as BasicStateStylingBlockCompanion
            // Kind 8 records p1 as read through the captured object and returns Unit.
            o.recordReadOf(p1)
            Unit
        }
        9 -> {
            val recomposer = target as Recomposer
            // Kind 9 runs with the effect job's completion cause, which may be null, and wraps it
            // in a CancellationException that becomes the shutdown reason.
            val cause = p1 as Throwable?
            val completionCancellation = CancellationException("Recomposer effect job completed")
            completionCancellation.initCause(cause)
            // Under stateLock, if a runner job exists it is moved to ShuttingDown, cancelled with
            // that exception and given a completion handler; with no runner the recomposer records
            // the close cause and goes straight to ShutDown.
            synchronized(recomposer.stateLock) {
                val stateFlow = recomposer.runnerJob
                if (stateFlow != null) {
                    val t = recomposer.state
                    t.updateState(null, CloseButtonElementsSerializer.ShuttingDown)
                    stateFlow.cancel(completionCancellation)
                    recomposer.workContinuation = null
                    stateFlow.invokeOnCompletion(SwitchHandler(4, recomposer, cause))
                } else {
                    recomposer.closeCause = completionCancellation
                    val t2 = recomposer.state
                    t2.updateState(null, CloseButtonElementsSerializer.ShutDown)
                }
            }
            Unit
        }
        10 -> {
            val recomposeScopeImpl = target as MutableScatterSet<Any?>
            // Kind 10 records reads on state objects before adding them. Any p1, null included, is
            // added to the set; a duplicate leaves the set unchanged.
            if (p1 is StateObjectImpl) {
                p1.recordReadIn(4)
            }
            recomposeScopeImpl.add(p1)
            Unit
        }
        11 -> {
            val kSerializer = target as KSerializer<*>
            // Kind 11 ignores p1 and returns the captured serializer itself.
            kSerializer
        }
        12 -> {
            val methodResult = target as MethodResult
            val updatedUser = p1 as BrazeUser
            // Kinds 12, 13, 14, 20 and 26 and the else branch each pass the captured value and p1
            // to a static helper and return whatever that helper returns.
            BrazePlugin.C(methodResult, updatedUser)
        }
        13 -> {
            val result = target as AttributionData
            val updatedUser2 = p1 as BrazeUser
            BrazePlugin.A(result, updatedUser2)
        }
        14 -> {
            val geofenceManager = target as BrazeGeofenceManager
            val location = p1 as IBrazeLocation
            BrazeGeofenceManager.h(geofenceManager, location)
        }
        15 -> {
            val attributeNames = target as ArrayList<String>
            // Kind 15 appends p1 to the captured list; a null or non-String p1 throws at the cast.
            attributeNames.add(p1 as String)
            Unit
        }
        16 -> {
            val it = target as RegistryHolder
            val registry = it.parentRegistry
            // With no parent registry every value counts as saveable; otherwise the parent
            // decides.
            if (registry != null) registry.canBeSaved(p1) else true
        }
        17 -> {
            val sourceFlatRules = target as (Any?) -> Any?
            val props = p1 as SnapshotIdSet
            // Kind 17 opens a snapshot through the wrapped factory. Under the shared lock it adds
            // the snapshot's id to the open-snapshot set, then returns the snapshot.
            val block = sourceFlatRules.invoke(props) as Snapshot
            synchronized(StyleResolver.lock) {
                StyleResolver.openSnapshots = StyleResolver.openSnapshots.set(block.id)
            }
            block
        }
        18 -> {
            val composer = target as SnapshotStateObserver
            synchronized(composer.observedScopeMaps) {
                // Both the current map and its current scope must be set; the non-null assertions
                // throw NullPointerException if either is missing.
                val invalidationCoordinates = composer.currentMap!!
                val eventCoordinates = invalidationCoordinates.currentScope!!
                val eventGroup = invalidationCoordinates.currentToken
                // The per-scope read set is created on the first read and stored both as the
                // current set and in scopeToValues, so later reads in the same scope reuse it.
                val owner = invalidationCoordinates.currentScopeReads ?: run {
                    OfferFactory().also {
                        invalidationCoordinates.currentScopeReads = it
                        invalidationCoordinates.scopeToValues.set(eventCoordinates, it)
                    }
                }
                invalidationCoordinates.recordRead(p1, eventGroup, eventCoordinates, owner)
            }
            Unit
        }
        19 -> {
            // Kind 19 enables the view, activates the controller, and returns a disposer built
            // from the effect scope and the same targets.
            val analyticsInputs = target as ToggleTargets
            val updatedAnalyticsSettings = p1 as EffectScope
            (analyticsInputs.first as ToggleView).setEnabled(true)
            (analyticsInputs.second as StateController).setActive(true)
            ToggleDisposer(updatedAnalyticsSettings, analyticsInputs, 0)
        }
        20 -> {
            val stepData = target as StepData
            val updatedUser4 = p1 as BrazeUser
            RemoveFromCustomAttributeArrayStep.a(stepData, updatedUser4)
        }
        21 -> {
            val collection = target as AbstractCollection<*>
            // Kinds 21 and 22 format elements for toString. A collection or map that contains
            // itself prints a placeholder instead of recursing.
            if (p1 === collection) "(this Collection)" else p1.toString()
        }
        22 -> {
            val map = target as AbstractMap<*, *>
            val entry = p1 as Map.Entry<*, *>
            val key = entry.key
            // For example, an entry with key k and the map itself as its value renders as k=(this
            // Map).
            val builder = StringBuilder().append(if (key === map) "(this Map)" else key.toString()).append('=')
            val value = entry.value
            builder.append(if (value !== map) value.toString() else "(this Map)").toString()
        }
        23 -> {
            // Renders a type projection as it is written in Kotlin source.
            val projection = p1 as KTypeProjection
            val variance = projection.variance
            val type = projection.type
            // A null variance means a star projection. Otherwise ordinals 0, 1 and 2 give the bare
            // type, "in T" and "out T"; for example, "out String".
            if (variance == null) {
                "*"
            } else {
                val typeAsString = (type as? S_2)?.a(true) ?: type.toString()
                when (variance.ordinal) {
                    0 -> typeAsString
                    1 -> "in $typeAsString"
                    2 -> "out $typeAsString"
                    else -> throw UnknownStateException(0)
                }
            }
        }
        24 -> {
            // Kind 24 ignores p1 and calls the captured factory again on every invocation,
            // returning its result.
            val stateFactory = target as () -> Any?
            stateFactory.invoke()
        }
        25 -> {
            val asStringSerializerMap = target as ResultSerializer
            val buildSerialDescriptor = p1 as DescriptorBuilder
            // Kind 25 declares three elements in the order cancelCallback, failure, success;
            // success uses the descriptor of the captured success serializer.
            DescriptorBuilder.addElement(buildSerialDescriptor, "cancelCallback", CancelCallbackSerializer.INSTANCE.descriptor)
            DescriptorBuilder.addElement(buildSerialDescriptor, "failure", FailureSerializer.DESCRIPTOR)
            DescriptorBuilder.addElement(
                buildSerialDescriptor,
                "success",
                (asStringSerializerMap.successSerializer as KSerializer<*>).descriptor
            )
            Unit
        }
        26 -> {
            val locationHandler = target as j1_2
            val location = p1 as IBrazeLocation
            j1_2.a(locationHandler, location)
        }
        else -> {
            val interceptor = target as ne_2
            ne_2.a(interceptor, p1 as String)
        }
    }
}
