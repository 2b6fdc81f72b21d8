/*
 * Runs one of many unrelated callbacks from a single one-argument function, picking the behaviour
 * by caseIndex and casting both captured values and the argument to the types that case expects.
 * Setup cases register something and return a DispatchingDisposableResult or
 * SimpleDisposableResult that carries the objects involved. Other cases remove a registration,
 * draw, handle gestures, report events, or resolve class members, returning Unit, a Boolean, a
 * descriptor or null. The secondary constructors fix the case index or reorder the captures so
 * callers can pass arguments in their natural order. A caseIndex paired with captures of the wrong
 * types fails with a ClassCastException only when invoke runs.
 */
package app.callbacks

import android.content.Context
import android.os.Build
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.anchored.AnchoredDragHandler
import app.channels.BufferedChannel
import app.channels.ChannelFailed
import app.composition.ComposableLambdaImpl
import app.coroutines.Builders
import app.coroutines.CompletedExceptionally
import app.coroutines.CoroutineScope
import app.datastore.UpdateMessage
import app.draw.CompositionLocalAccess
import app.draw.ContentDrawScope
import app.drawing.DrawFunctions
import app.entries.EntryOverrides
import app.entries.LookupEntry
import app.errors.UnmatchedBranchException
import app.events.EventBatch
import app.geometry.OffsetMath
import app.gestures.BringIntoViewQueue
import app.gestures.DeltaAccumulator
import app.gestures.DragDelta
import app.gestures.DragStopped
import app.gestures.DraggableNode
import app.gestures.Orientation
import app.gestures.ScrollHandler
import app.gestures.ScrollableNode
import app.gestures.ScrollingLogic
import app.gestures.ViewRequest
import app.graphics.AndroidPath
import app.graphics.Brush
import app.graphics.GenericOutline
import app.insets.InsetsHolder
import app.offers.ui.OfferRenderer
import app.platform.CompletionCallback
import app.platform.CompositionLocals
import app.platform.FrameCallbackHandler
import app.platform.PlatformViewConfiguration
import app.platform.ResourceCacheCallbacks
import app.platform.UiDispatcher
import app.platform.UiFrameClock
import app.platform.VectorCacheCallbacks
import app.platform.ViewIdPredicate
import app.platform.ViewSearch
import app.platform.ViewTreeOwners
import app.platform.WrappedComposition
import app.platform.WrappedCompositionContent
import app.preconditions.Preconditions
import app.reflect.annotations.JavaAnnotationResolver
import app.reflect.binary.BinaryKotlinClass
import app.reflect.binary.SourceElementFactory
import app.reflect.context.ResolverComponents
import app.reflect.context.ResolverContext
import app.reflect.descriptors.ClassDescriptor
import app.reflect.deserialization.DeserializationHolder
import app.reflect.finder.ClassFinder
import app.reflect.header.KotlinClassKind
import app.reflect.impl.AccessorDescriptor
import app.reflect.impl.EnumEntryDescriptor
import app.reflect.impl.NamedDescriptor
import app.reflect.java.ClassIds
import app.reflect.java.JavaField
import app.reflect.loading.KotlinClassFactory
import app.reflect.lookup.ClassLookupHit
import app.reflect.metadata.MetadataVersions
import app.reflect.names.ClassId
import app.reflect.names.Name
import app.reflect.requests.FindClassRequest
import app.reflect.scopes.ClassLookupRequest
import app.reflect.scopes.ClassNotFound
import app.reflect.scopes.FoundClass
import app.reflect.scopes.JavaClassDescriptor
import app.reflect.scopes.JavaClassMemberScope
import app.reflect.scopes.JavaPackageScope
import app.reflect.scopes.MemberScopeComputation
import app.reflect.scopes.SyntheticClass
import app.reflect.storage.LazyValue
import app.reflect.storage.LockBasedStorageManager
import app.reflect.storage.StorageManager
import app.reflect.synthetic.CompositeSyntheticPartsProvider
import app.relocation.QueuedRequest
import app.relocation.RequestQueue
import app.runtime.MutableState
import app.semantics.SemanticsConfiguration
import app.semantics.SemanticsKeys
import app.semantics.SemanticsSetters
import app.state.IntegrationConfig
import app.raltetia.state.ResumeObserver
import app.style.IndicatorModel
import app.style.OpenLinksModel
import app.support.PointerInputChange
import app.support.ReflectClassFinder
import app.text.Strings
import app.tracked.TrackedItems
import app.tracking.VelocityTracker
import app.tracking.axis.AxisVelocityTracker
import app.tracking.input.VelocityTracking
import app.tracking.points.DataPointAtTime
import app.util.ClassLoading
import app.util.LookupResult
import app.util.Packing
import app.velocity.VelocityValues
import app.viewcompat.ViewCompatHelpers
import app.viewcompat.ViewInsetsCompat
import java.util.Arrays
import java.util.concurrent.CancellationException
import kotlin.collections.CollectionsKt
import kotlin.jvm.internal.Lambda
import offer.ui.FailableLoadRequest
import offer.ui.NavRoute
import offer.ui.UrlSelected

/**
 * One-argument function whose behaviour is selected by [caseIndex]; the two captures
 * hold whatever state the selected case needs.
 */
class DispatchingLambda(
    val caseIndex: Int,
    val firstCapture: Any?,
    val secondCapture: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Puts capture in firstCapture and the transition in secondCapture, which is where cases 0 to
     * 3 read their TransitionState from.
     */
    constructor(transition: TransitionState, capture: Any?, caseIndex: Int) : this(caseIndex, capture, transition)
    /**
     * Fixes case 19, storing the function as firstCapture and the context as secondCapture; the
     * function must be a Lambda subclass, or the cast here throws.
     */
    constructor(function: Function1<*, *>, context: Context) : this(19, function as Lambda<*>, context)
    /**
     * Fixes case 22, storing the indicator as firstCapture and the route as secondCapture, the
     * slots that case reads.
     */
    constructor(indicator: IndicatorModel, renderer: OfferRenderer, route: NavRoute) : this(22, indicator, route)

    /**
     * Cases 0 to 7, 12, 14, 20, 27 and 28 never read the argument, so any value works there; every
     * other case casts it and throws on a mismatch.
     */
    override fun invoke(argument: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val scope = firstCapture as CoroutineScope
                val transition = secondCapture as TransitionState
                // The launch is not awaited, so the effect returns its result at once while the
                // update block runs on the captured scope.
                Builders.launch(scope, null, TransitionUpdateBlock(transition, null), 1)
                SimpleDisposableResult(0)
            }
            1 -> {
                val parent = secondCapture as TransitionState
                val child = firstCapture as TransitionState
                // The child is added to the parent's list before the result is built; the result
                // receives parent and child in that order.
                parent.transitions.add(child)
                DispatchingDisposableResult(0, parent, child)
            }
            2 -> {
                val transition = secondCapture as TransitionState
                val animation = firstCapture as DeferredAnimation
                // Unlike cases 1 and 3, nothing is added to a list here; only the transition and
                // animation are handed to the result.
                DispatchingDisposableResult(1, transition, animation)
            }
            3 -> {
                val transition = secondCapture as TransitionState
                val animation = firstCapture as TransitionTargetState
                transition.animations.add(animation)
                DispatchingDisposableResult(2, transition, animation)
            }
            4 -> {
                val context = firstCapture as Context
                // Registration goes on the application context rather than the captured one, while
                // the result keeps the captured context together with the callbacks.
                val applicationContext = context.applicationContext
                val callbacks = secondCapture as VectorCacheCallbacks
                applicationContext.registerComponentCallbacks(callbacks)
                DispatchingDisposableResult(3, context, callbacks)
            }
            5 -> {
                val context = firstCapture as Context
                val applicationContext = context.applicationContext
                val callbacks = secondCapture as ResourceCacheCallbacks
                // Uses the same pattern as case 4, but for resource-cache callbacks, with result
                // variant 4.
                applicationContext.registerComponentCallbacks(callbacks)
                DispatchingDisposableResult(4, context, callbacks)
            }
            6 -> {
                val dispatcher = firstCapture as UiDispatcher
                val callback = secondCapture as FrameCallbackHandler
                // Removal holds the dispatcher's lock, so it cannot interleave with other code
                // that synchronizes on the same lock around frameCallbacks.
                synchronized(dispatcher.lock) { dispatcher.frameCallbacks.remove(callback) }
                Unit
            }
            7 -> {
                (firstCapture as UiFrameClock).choreographer.removeFrameCallback(secondCapture as FrameCallbackHandler)
                Unit
            }
            8 -> {
                // Walks up from the view until the next-focus-forward target is found or the root is reached.
                var view = argument as View
                val root = firstCapture as View
                // The target id is read once from the starting view, before the loop reassigns
                // view to its ancestors.
                val predicate = ViewIdPredicate(view.nextFocusForwardId, 1)
                var skipped: View? = null
                var found: View? = null
                while (true) {
                    // After the first pass, skipped is the child the loop just climbed out of, and
                    // it is passed along with the parent being searched.
                    val candidate = ViewSearch.findView(view, predicate, skipped)
                    // Climbing stops when a candidate is found, when the root is reached, or when
                    // the parent is not a View; in the last two cases found stays null.
                    if (candidate == null && view !== root) {
                        val parent = view.parent
                        if (parent != null && parent is View) {
                            skipped = view
                            view = parent
                            continue
                        }
                    } else {
                        found = candidate
                    }
                    break
                }
                // Returns true only when the located view is the very instance held in
                // secondCapture; a null result therefore gives false.
                found === secondCapture as View
            }
            9 -> {
                val owners = argument as ViewTreeOwners
                val content = secondCapture as Function2<*, *, *>
                val composition = firstCapture as WrappedComposition
                // A disposed composition ignores new owners entirely.
                if (!composition.disposed) {
                    val lifecycle = owners.lifecycleOwner.lifecycle
                    composition.lastContent = content
                    // On the first call the lifecycle is only recorded and the composition added
                    // as its observer, and the content is merely stored in lastContent. Later
                    // calls re-set the content only when the new owner's lifecycle is at least
                    // CREATED, e.g. RESUMED re-sets it, while INITIALIZED or DESTROYED only
                    // updates lastContent.
                    if (composition.addedToLifecycle == null) {
                        composition.addedToLifecycle = lifecycle
                        lifecycle.addObserver(composition)
                    } else if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        val original = composition.original
                        val wrapped = WrappedCompositionContent(composition, content, 1)
                        // The content is wrapped together with the composition and handed to the
                        // original composition.
                        original.setContent(ComposableLambdaImpl(true, 1330788943, wrapped))
                    }
                }
                Unit
            }
            10 -> {
                val scope = argument as ContentDrawScope
                // The node's content is drawn first, so the outline path is painted on top of it.
                scope.drawContent()
                DrawFunctions.drawPath(scope, (firstCapture as GenericOutline).path, secondCapture as Brush, null, 60)
                Unit
            }
            11 -> {
                val scope = argument as ContentDrawScope
                scope.drawContent()
                // Works like case 10, but draws a ready AndroidPath instead of a path taken from a
                // GenericOutline.
                DrawFunctions.drawPath(scope, firstCapture as AndroidPath, secondCapture as Brush, null, 60)
                Unit
            }
            12 -> {
                (firstCapture as RequestQueue).remove(secondCapture as QueuedRequest)
                Unit
            }
            13 -> {
                val cause = argument as Throwable?
                (firstCapture as CompletionCallback).invoke(cause)
                val channel = (secondCapture as com.google.firebase.messaging.z_2).c as BufferedChannel
                channel.closeOrCancel(cause, false)
                // Fails every update still waiting in the channel.
                do {
                    // A ChannelFailed result is mapped to null, which makes handled null and ends
                    // the loop; each real message is failed and the loop tries again.
                    var next = channel.tryReceive()
                    if (next is ChannelFailed) {
                        next = null
                    }
                    val handled = if (next != null) {
                        val message = next as UpdateMessage
                        // A null cause, meaning normal completion, still fails every pending
                        // update, using a CancellationException instead.
                        val error = cause
                            ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                        // Completing the ack exceptionally hands the error to whoever awaits that
                        // update.
                        message.ack.makeCompleting(CompletedExceptionally(error, false))
                        Unit
                    } else {
                        null
                    }
                } while (handled != null)
                Unit
            }
            14 -> {
                (firstCapture as BringIntoViewQueue).requests.remove(secondCapture as ViewRequest)
                Unit
            }
            15 -> {
                val change = argument as PointerInputChange
                val tracker = firstCapture as VelocityTracker
                val yTracker = tracker.yTracker as AxisVelocityTracker
                val xTracker = tracker.xTracker as AxisVelocityTracker
                // The final pointer change is recorded before velocity is computed, so it counts
                // toward the result.
                VelocityTracking.addPointerInputChange(tracker, change)
                val node = secondCapture as ScrollableNode
                // The maximum fling velocity comes from the node's current view configuration and
                // is used as the limit for both axes.
                val maxFling = (
                    CompositionLocalAccess.currentValueOf(node, CompositionLocals.localViewConfiguration)
                        as PlatformViewConfiguration
                    ).maximumFlingVelocity()
                val maximumVelocity = Packing.packFloats(maxFling, maxFling)
                // Rejects a zero, negative or NaN limit; the negated greater-than test catches
                // NaN, because NaN > 0f is false.
                if (!(VelocityValues.x(maximumVelocity) > 0f) || !(VelocityValues.y(maximumVelocity) > 0f)) {
                    Preconditions.throwIllegalArgument(
                        "maximumVelocity should be a positive value. You specified=" + VelocityValues.describe(maximumVelocity),
                    )
                }
                // Each axis tracker computes its velocity against its own limit, and the two
                // results are packed with x first.
                val velocity = Packing.packFloats(
                    xTracker.calculateVelocity(VelocityValues.x(maximumVelocity)),
                    yTracker.calculateVelocity(VelocityValues.y(maximumVelocity)),
                )
                kotlin.collections.v.n(xTracker.samples as Array<DataPointAtTime?>)
                // Each sample buffer's index and the shared lastEventTime go back to 0, so the
                // next gesture starts tracking from an empty state.
                xTracker.index = 0
                kotlin.collections.v.n(yTracker.samples as Array<DataPointAtTime?>)
                yTracker.index = 0
                tracker.lastEventTime = 0L
                val dragEvents = node.dragEvents
                // When the node has no drag event channel, no stop event is sent, but the trackers
                // have already been reset.
                if (dragEvents != null) {
                    // NaN components become 0f, e.g. a velocity of (NaN, 350) is sent as (0, 350).
                    val stopVelocity = Packing.packFloats(
                        if (VelocityValues.x(velocity).isNaN()) 0f else VelocityValues.x(velocity),
                        if (!VelocityValues.y(velocity).isNaN()) VelocityValues.y(velocity) else 0f,
                    )
                    dragEvents.trySend(DragStopped(stopVelocity))
                }
                Unit
            }
            16 -> {
                val dragDelta = argument as DragDelta
                val handler = firstCapture as AnchoredDragHandler
                val node = secondCapture as DraggableNode
                // Multiplying by 1.0f leaves the delta as it is; only the component for the node's
                // orientation is used, e.g. vertical with (3, -8) gives -8.
                val scaled = OffsetMath.times(dragDelta.delta, 1.0f)
                val delta = if (node.orientation == Orientation.Vertical) OffsetMath.y(scaled) else OffsetMath.x(scaled)
                val state = handler.state
                val dragScope = state.dragScope
                // The anchored state turns the delta into a new offset, which is written to the
                // drag scope's offset state while its velocity is set to 0.
                val newOffset = state.newOffsetForDelta(delta)
                val scopeState = dragScope.state
                scopeState.offsetState.setFloatValue(newOffset)
                scopeState.velocityState.setFloatValue(0.0f)
                Unit
            }
            17 -> {
                val dragDelta = argument as DragDelta
                val handler = firstCapture as ScrollHandler
                val node = secondCapture as ScrollingLogic
                val delta = dragDelta.delta
                // A horizontal node selects component 1 of the packed delta, and any other
                // orientation selects component 2.
                val axisDelta = if (node.orientation == Orientation.Horizontal) {
                    OffsetMath.select(1, delta)
                } else {
                    OffsetMath.select(2, delta)
                }
                val logic = handler.logic
                // The scroll source is set before branching, so the overscroll path and the direct
                // dispatch both see the same value.
                logic.latestScrollSource = 1
                val overscroll = logic.overscrollEffect
                // Overscroll gets the delta only when an effect exists and the state can scroll at
                // least one way; a state that can scroll neither way sends the delta straight to
                // dispatchScroll, even with an effect present.
                if (overscroll != null &&
                    (logic.scrollableState.canScrollForward() || logic.scrollableState.canScrollBackward())
                ) {
                    overscroll.applyToScroll(axisDelta, logic.latestScrollSource, logic.performScroll)
                } else {
                    ScrollingLogic.dispatchScroll(logic, logic.scrollScope, axisDelta, 1)
                }
                Unit
            }
            18 -> {
                (argument as Number).toLong()
                val accumulator = firstCapture as DeltaAccumulator
                // The pending delta is read and cleared before the callback runs, e.g. 12.5 is
                // passed on and the field becomes 0, so deltas added during the callback wait for
                // the next call.
                val value = accumulator.pendingDelta
                accumulator.pendingDelta = 0f
                (secondCapture as Function1<Any?, Any?>).invoke(value)
                Unit
            }
            19 -> {
                val events = argument as List<*>
                val target = firstCapture as Lambda<*>
                val context = secondCapture as Context
                val packageName = context.packageName
                // appVersion stays empty if the package lookup or its formatting throws.
                var appVersion = ""
                try {
                    val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    appVersion = android.support.v4.media.session.e_2.x(versionName)
                } catch (e: Exception) {
                }
                // A missing OS release becomes empty, and a missing manufacturer or model becomes
                // "unknown".
                val osVersion = Build.VERSION.RELEASE ?: ""
                // Only the first configured locale is reported.
                val appLocale = context.resources.configuration.locales.get(0).toString()
                val manufacturer = Build.MANUFACTURER ?: "unknown"
                val model = Build.MODEL ?: "unknown"
                val device = android.support.v4.media.session.e_2.x(
                    if (kotlin.text.w_2.p(model, manufacturer, false)) {
                        android.support.v4.media.session.e_2.v(model)
                    } else {
                        Strings.concat(android.support.v4.media.session.e_2.v(manufacturer), " ", model)
                    },
                )
                val attributes = kotlin.collections.Q_2.d()
                val integrationSettings =
                    IntegrationConfig(appVersion, packageName, osVersion, appLocale, device, attributes)
                (target as Function1<Any?, Any?>).invoke(EventBatch(integrationSettings, events))
                Unit
            }
            20 -> {
                val state = secondCapture as MutableState<*>
                // The observer is bound to the captured state and added to the owner's lifecycle;
                // the result keeps the owner and observer as a pair.
                val observer = ResumeObserver(state)
                val owner = firstCapture as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                DispatchingDisposableResult(5, owner, observer)
            }
            21 -> {
                val throwable = argument as Throwable
                (secondCapture as MutableState<Any?>).value = null
                val request = firstCapture as FailableLoadRequest
                // onError receives the request's own key along with the throwable.
                request.onError.invoke(request.key, throwable)
                Unit
            }
            22 -> {
                val semantics = argument as SemanticsConfiguration
                val route = secondCapture as NavRoute
                // When the indicator is visible the node is marked invisibleToUser; otherwise it
                // gets a description such as "Offer 2 of 5" for position 2 and total 5.
                if ((firstCapture as IndicatorModel).visible) {
                    semantics.set(SemanticsKeys.invisibleToUser, Unit)
                } else {
                    // String.format uses the default locale, so the digits follow it.
                    val description = String.format(
                        "Offer %d of %d",
                        *Arrays.copyOf(arrayOf<Any?>(route.position, route.total), 2),
                    )
                    SemanticsSetters.setContentDescription(semantics, description)
                }
                Unit
            }
            23 -> {
                val url = argument as String
                val handler = firstCapture as Function1<Any?, Any?>
                val links = secondCapture as OpenLinksModel
                // The URL is forwarded wrapped in UrlSelected with the links model's current
                // linkTarget.
                handler.invoke(UrlSelected(url, links.linkTarget))
                Unit
            }
            24 -> {
                val accessorName = argument as Name
                val scope = secondCapture as JavaClassMemberScope
                val accessor: NamedDescriptor = firstCapture as AccessorDescriptor
                // When the requested name equals the captured accessor's own name, the result is
                // built from that accessor alone; otherwise both the supertype and the declared
                // accessors for the name are searched and passed together to the next call.
                val collection: Collection<*> = if (accessor.name == accessorName) {
                    kotlin.collections.y_2.c(accessor) as Collection<*>
                } else {
                    val declared = JavaClassMemberScope.searchDeclaredAccessors(scope, accessorName)
                    CollectionsKt.X(JavaClassMemberScope.searchSupertypeAccessors(scope, accessorName), declared)
                }
                collection
            }
            25 -> {
                val name = argument as Name
                val context = secondCapture as ResolverContext
                val scope = firstCapture as JavaClassMemberScope
                val nestedClassNames = scope.nestedClassNames
                val owner = scope.ownerDescriptor
                var result: Any? = null
                // Three sources are tried in order: real nested classes, then generated nested
                // classes, then enum entries. The first name set that contains the name decides,
                // and the result stays null when nothing matches.
                if ((nestedClassNames.invoke() as Set<*>).contains(name)) {
                    val finder = (context.components as ResolverComponents).classFinder as ClassFinder
                    val classId = DescriptorUtils.classIdOf(owner)
                    // The owner must have a class id, since the non-null assertion throws a
                    // NullPointerException otherwise.
                    val nestedClassId = classId!!.createNestedClassId(name)
                    val jClass = scope.jClass
                    val found = finder.findClass(FindClassRequest(nestedClassId, jClass, 2))
                    // A miss in the class finder leaves the result null.
                    if (found != null) {
                        result = JavaClassDescriptor(context, owner, found, null)
                    }
                } else if ((scope.generatedNestedClassNames.invoke() as Set<*>).contains(name)) {
                    val builder = kotlin.collections.y_2.b()
                    ((context.components as ResolverComponents).syntheticPartsProvider as CompositeSyntheticPartsProvider)
                        .generateNestedClass(context, owner, name, builder)
                    val generated = kotlin.collections.y_2.a(builder)
                    val size = generated.c()
                    // No generated class leaves the result null, exactly one is returned as a
                    // ClassDescriptor, and two or more throw an IllegalStateException.
                    if (size != 0) {
                        if (size != 1) {
                            throw IllegalStateException("Multiple classes with same name are generated: $generated")
                        }
                        result = CollectionsKt.b0(generated) as ClassDescriptor
                    }
                } else {
                    val field = (scope.enumEntryIndex.invoke() as Map<*, *>).get(name) as JavaField?
                    if (field != null) {
                        val components = context.components as ResolverComponents
                        val storageManager = components.storageManager as StorageManager
                        val entryNames = MemberScopeComputation(scope, 2)
                        // The storage manager must be lock-based here, or this cast throws; the
                        // entry-name computation is wrapped in a LazyValue on it.
                        val lockBased = storageManager as LockBasedStorageManager
                        val lazyEntryNames = LazyValue(lockBased, entryNames)
                        // The enum entry's annotations and source element both come from the Java
                        // field found under that name.
                        result = EnumEntryDescriptor.create(
                            components.storageManager as StorageManager,
                            scope.ownerDescriptor,
                            name,
                            lazyEntryNames,
                            JavaAnnotationResolver.resolveAnnotations(context, field),
                            (components.sourceElementFactory as SourceElementFactory).sourceFor(field),
                        )
                    }
                }
                result
            }
            26 -> {
                val request = argument as ClassLookupRequest
                val context = secondCapture as ResolverContext
                val components = context.components as ResolverComponents
                val scope = firstCapture as JavaPackageScope
                val ownerContext = scope.ownerContext
                val packageFragment = scope.packageFragment
                val packageFqName = packageFragment.fqName
                val requestedName = request.name
                // The class id combines the package fragment's name with the requested name.
                val classId = ClassId(packageFqName, requestedName)
                var jClass = request.jClass
                val hit: ClassLookupHit?
                if (jClass != null) {
                    val finder = components.classFileFinder as ReflectClassFinder
                    MetadataVersions.jvmVersionOf(
                        ((ownerContext.components as ResolverComponents).deserialization as DeserializationHolder)
                            .components().configuration,
                    )
                    val loaded = ClassLoading.tryLoadClass(jClass.fqName().asString(), finder.classLoader as ClassLoader)
                    // Both a failed load and a class the factory returns null for give no hit.
                    hit = if (loaded != null) {
                        val created = KotlinClassFactory.create(loaded)
                        if (created != null) ClassLookupHit(created) else null
                    } else {
                        null
                    }
                } else {
                    hit = (components.classFileFinder as ReflectClassFinder).findKotlinClass(
                        classId,
                        MetadataVersions.jvmVersionOf(
                            ((ownerContext.components as ResolverComponents).deserialization as DeserializationHolder)
                                .components().configuration,
                        ),
                    )
                }
                val binaryClass = if (hit != null) hit.binaryClass as BinaryKotlinClass else null
                val binaryClassId = if (binaryClass != null) ClassIds.classIdOf(binaryClass.klass) else null
                var result: Any? = null
                // The code continues only when there is no binary class id, or the id is top-level
                // and not local; e.g. Outer.Inner has a non-root parent, so the result stays null.
                if (binaryClassId == null || binaryClassId.relativeName.parent().isRoot() && !binaryClassId.isLocal) {
                    var lookupResult: LookupResult = ClassNotFound.instance
                    if (binaryClass != null) {
                        // Only the CLASS kind is deserialized; every other kind becomes
                        // SyntheticClass, which leaves the result null.
                        if (binaryClass.header.kind as KotlinClassKind == KotlinClassKind.CLASS) {
                            val deserialization =
                                (ownerContext.components as ResolverComponents).deserialization as DeserializationHolder
                            val classData = deserialization.readClassData(binaryClass)
                            // Missing class data or a null deserialization result leaves the
                            // lookup at ClassNotFound.
                            val descriptor = if (classData == null) {
                                null
                            } else {
                                deserialization.components().classDeserializer
                                    .deserializeClass(ClassIds.classIdOf(binaryClass.klass), classData)
                            }
                            if (descriptor != null) {
                                lookupResult = FoundClass(descriptor)
                            }
                        } else {
                            lookupResult = SyntheticClass.instance
                        }
                    }
                    if (lookupResult is FoundClass) {
                        result = lookupResult.descriptor
                    } else if (lookupResult !is SyntheticClass) {
                        // ClassNotFound is the only other outcome handled; any other lookup result
                        // throws.
                        if (lookupResult !is ClassNotFound) {
                            throw UnmatchedBranchException(0)
                        }
                        // Searches for a Java class by id only when the request did not already
                        // supply one.
                        if (jClass == null) {
                            jClass = (components.classFinder as ClassFinder).findClass(FindClassRequest(classId, null, 4))
                        }
                        val fqName = jClass?.fqName()
                        // The Java class is accepted only if its parent equals this package's
                        // name, e.g. a.b.C for package a.b; a root name or a class from another
                        // package gives null.
                        if (fqName != null && !fqName.isRoot() && fqName.parent() == packageFragment.fqName) {
                            result = JavaClassDescriptor(context, packageFragment, jClass, null)
                        }
                    }
                }
                result
            }
            27 -> {
                val holder = firstCapture as InsetsHolder
                val view = secondCapture as View
                val listener = holder.insetsListener
                // Only the first user installs the listeners on the view.
                if (holder.accessCount == 0) {
                    ViewInsetsCompat.setInsetsListener(view, listener)
                    // Insets are requested again only if the view is already attached to a window.
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(listener)
                    ViewCompatHelpers.setInsetsAnimationCallback(view, listener)
                }
                // The count rises on every call, so only the first caller installs the listeners
                // and later callers just increment; the result keeps the holder and view.
                holder.accessCount++
                DispatchingDisposableResult(6, holder, view)
            }
            28 -> {
                val tracked = firstCapture as TrackedItems
                val items = tracked.items
                val item = secondCapture
                // The item is added at once. The returned result holds both the tracked set and
                // the item.
                items.add(item)
                // The result receives the tracked set and the item as a pair.
                DispatchingDisposableResult(7, tracked, item)
            }
            else -> {
                // Any other caseIndex treats the argument as an index: an override for that index
                // wins, then the array entry, then FALLBACK.
                val index = (argument as Number).toInt()
                val overrides = firstCapture as EntryOverrides?
                if (overrides != null) {
                    // A null overrides object or a missing override entry falls through to the
                    // array.
                    val entry = overrides.byIndex.get(index) as LookupEntry?
                    if (entry != null) {
                        return entry
                    }
                }
                val entries = secondCapture as Array<LookupEntry>
                // Indices outside 0 to size-1 return FALLBACK, e.g. index 5 with 5 entries, or -1;
                // with an empty array every index falls back unless an override exists.
                if (index >= 0 && index <= entries.size - 1) {
                    return entries[index]
                }
                LookupEntry.FALLBACK
            }
        }
    }
}
