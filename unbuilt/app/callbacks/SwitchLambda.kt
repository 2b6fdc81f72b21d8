/*
 * Packs many unrelated zero-argument callbacks into one class. Kind picks a branch, and receiver
 * and argument are that branch's two captured inputs, cast to whatever types the branch needs. The
 * branches cover input dispatch, accessibility scroll updates, type and annotation resolution,
 * file paths, list, text-link, sheet and drag state, task execution, reflective function lookup
 * and annotation rendering. The class keeps no state beyond its three fields, so anything carried
 * between calls lives in the objects passed in. A wrong input type surfaces only when the callback
 * is invoked, as a ClassCastException.
 */
package app.callbacks

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.style.URLSpan
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.l_2
import androidx.fragment.app.m_2
import anchored.DragState
import annotations.AnnotationSet
import coroutines.Launcher
import coroutines.ScopeRef
import datastore.PreferencesStoreConfig
import descriptors.Annotated
import descriptors.FunctionDescriptorRef
import descriptors.ModuleInfo
import deserialization.DeserializationParts
import deserialization.ProtoContainer
import deserialized.DeserializedClass
import drawing.DrawContext
import drawing.DrawNode
import events.ItemSelected
import finders.ClassFinder
import graphics.LayerNode
import java.io.File
import javamodel.JavaClassInfo
import javanames.FqNameHolder
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.reflect.KTypeProjection
import layout.NodeLookup
import listing.ItemContent
import listing.ListItemProvider
import listing.ListState
import locals.LocalKeys
import metadata.NameTable
import names.SimpleName
import navigation.EntryStack
import navigation.StackEntry
import nodes.NodeOwner
import platform.AccessibilityBridge
import platform.InputView
import platform.ScrollObservation
import platform.UriLauncher
import protos.ProtoAlias
import protos.ProtoMember
import qualifiers.QualifierDefaults
import qualifiers.QualifierResolver
import ranges.RangeState
import ranges.RangedContent
import refinement.RefinableConstructor
import refinement.TypeRefiner
import reflectformat.EntryFormatter
import reflection.ArgumentJavaType
import reflection.FunctionRef
import reflection.MemberRenderer
import reflection.ReflectedType
import reflection.ResolutionError
import reflection.SignatureMapper
import reflection.TypeComputation
import resolution.ResolutionComponents
import resolution.ResolutionContext
import resolution.ScopeContextHolder
import richtext.RangedItem
import richtext.StyledText
import richtext.StyledTextBuilder
import richtext.TextLink
import richtext.UrlLink
import scopes.ClassMemberScope
import scopes.PackageScope
import semantics.NodeEntry
import session.SessionItem
import sheets.SheetAction
import sheets.SheetState
import sheets.SheetValue
import sinks.ValueSink
import state.MutableValue
import state.ValueHolder
import textlinks.LinkState
import textlinks.LinkStyleScope
import typemodel.TypeMarker
import types.DeferredType
import types.TypeArgument
import types.TypeNode
import work.WorkScheduler
import work.WorkTask
import workexec.TaskExecutor

/**
 * Any kind outside 0 to 28, negatives included, renders an annotation in the last branch.
 */
class SwitchLambda(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Fixes kind 15, capturing item as receiver and launcher as argument.
     */
    constructor(state: LinkState?, item: RangedItem, launcher: UriLauncher) : this(15, item, launcher)

    /**
     * Fixes kind 28, with stack as receiver and entry as argument.
     */
    constructor(stack: EntryStack, entry: StackEntry, flag: Boolean) : this(28, stack, entry)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (receiver as ValueSink).accept(argument)
                Unit
            }
            1 -> InputView.dispatchKey(receiver as InputView, argument as KeyEvent)
            2 -> InputView.dispatchMotion(receiver as InputView, argument as MotionEvent)
            3 -> {
                val bridge = argument as AccessibilityBridge
                val observation = receiver as ScrollObservation
                val horizontal = observation.horizontalRange
                val vertical = observation.verticalRange
                val oldHorizontal = observation.oldHorizontal
                val oldVertical = observation.oldVertical
                // A delta exists only when both the current range and a recorded old value are
                // present. On the first run the old value is null, so the delta is 0 and only the
                // baseline is stored below. Example: old 10f and now 25f give deltaX 15f.
                val deltaX = if (horizontal != null && oldHorizontal != null) {
                    (horizontal.value.invoke() as Number).toFloat() - oldHorizontal
                } else 0f
                val deltaY = if (vertical != null && oldVertical != null) {
                    (vertical.value.invoke() as Number).toFloat() - oldVertical
                } else 0f
                // Any movement refreshes the screen bounds of the two tracked virtual nodes and
                // invalidates the view. If the scrolled node is still present with a node, its
                // ranges are then recorded under its virtual id and its subtree is reported as
                // changed.
                if (deltaX != 0f || deltaY != 0f) {
                    val virtualId = bridge.virtualIdOf(observation.semanticsId)
                    val firstEntry = bridge.currentNodes().get(bridge.firstVirtualId) as NodeEntry?
                    if (firstEntry != null) {
                        // An IllegalStateException while reading or setting the bounds skips only
                        // this node's update; the second node and the rest of the branch still
                        // run.
                        try {
                            val nodeInfo = bridge.firstNodeInfo
                            if (nodeInfo != null) {
                                val bounds = bridge.boundsInScreen(firstEntry)
                                nodeInfo.info.setBoundsInScreen(bounds)
                            }
                        } catch (e: IllegalStateException) {
                        }
                    }
                    val secondEntry = bridge.currentNodes().get(bridge.secondVirtualId) as NodeEntry?
                    if (secondEntry != null) {
                        try {
                            val nodeInfo = bridge.secondNodeInfo
                            if (nodeInfo != null) {
                                val bounds = bridge.boundsInScreen(secondEntry)
                                nodeInfo.info.setBoundsInScreen(bounds)
                            }
                        } catch (e: IllegalStateException) {
                        }
                    }
                    bridge.view.invalidate()
                    val entry = bridge.currentNodes().get(virtualId) as NodeEntry?
                    if (entry != null) {
                        val node = entry.node
                        if (node != null) {
                            val layoutNode = node.layoutNode
                            if (horizontal != null) {
                                bridge.horizontalRanges.set(virtualId, horizontal)
                            }
                            if (vertical != null) {
                                bridge.verticalRanges.set(virtualId, vertical)
                            }
                            bridge.notifySubtreeChanged(layoutNode)
                        }
                    }
                }
                // The current values become the baseline whether or not anything moved, so each
                // delta is measured from the previous invocation.
                if (horizontal != null) {
                    observation.oldHorizontal = horizontal.value.invoke() as Float?
                }
                if (vertical != null) {
                    observation.oldVertical = vertical.value.invoke() as Float?
                }
                Unit
            }
            // Looks up the built-in class with the given fully qualified name and returns its
            // default type.
            4 -> (((receiver as ResolutionContext).components as ResolutionComponents).module as ModuleInfo)
                .builtIns()
                .classByFqName((argument as FqNameHolder).fqName)
                .defaultType()
            5 -> {
                (receiver as Ref.ObjectRef<Any?>).element = NodeLookup.find(argument as NodeOwner, LocalKeys.DEFAULT)
                Unit
            }
            6 -> {
                (receiver as MutableValue).value = false
                ((argument as MutableValue).value as () -> Any?).invoke()
                Unit
            }
            7 -> {
                val context = receiver as ResolutionContext
                // Branches 7 and 8 run the same resolution: 7 takes the annotations from an
                // Annotated element, while 8 receives the set directly. The default qualifiers
                // come from a Lazy, which is computed on its first read.
                val annotations = (argument as Annotated).annotations
                ((context.components as ResolutionComponents).qualifierResolver as QualifierResolver)
                    .resolve((context.defaultQualifiers as Lazy<*>).value as QualifierDefaults, annotations)
            }
            8 -> {
                val context = receiver as ResolutionContext
                val annotations = argument as AnnotationSet
                ((context.components as ResolutionComponents).qualifierResolver as QualifierResolver)
                    .resolve((context.defaultQualifiers as Lazy<*>).value as QualifierDefaults, annotations)
            }
            9 -> {
                val context = (receiver as ScopeContextHolder).context
                val javaClass = argument as JavaClassInfo
                ClassMemberScope(context, javaClass)
            }
            10 -> {
                val context = receiver as Context
                val name = (argument as PreferencesStoreConfig).name
                // For a config named settings, this yields
                // filesDir/datastore/settings.preferences_pb under the application's files
                // directory.
                val fileName = "$name.preferences_pb"
                val filesDir = context.applicationContext.filesDir
                File(filesDir, "datastore/$fileName")
            }
            11 -> {
                val finder = ((receiver as ResolutionContext).components as ResolutionComponents).finder as ClassFinder
                val packageFqName = (argument as PackageScope).packageFragment.fqName
                // class names in the package are not known in advance
                null
            }
            12 -> {
                val onClick = receiver as (Any?) -> Any?
                val item = argument as SessionItem
                // The selection event carries only the item's label and details to onClick.
                onClick(ItemSelected(item.label, item.details))
                Unit
            }
            13 -> {
                val content = (receiver as ValueHolder).value as ItemContent
                val listState = argument as ListState
                // The nearest range is read when the callback runs, so the provider reflects the
                // scroll position at that moment.
                val range = (listState.scrollPosition.nearestRange as RangeState).value as IntRange
                val rangedContent = RangedContent(range, content)
                ListItemProvider(listState, content, rangedContent)
            }
            14 -> {
                // A null state, or a null text result, falls back to the captured argument.
                val state = receiver as LinkState?
                if (state != null) {
                    val styleBlocks = state.styleBlocks
                    // With no style blocks, the cached text is reused and may be null. Otherwise
                    // the text is rebuilt by appending state.text and applying each block, in list
                    // order, to one scope over the same builder.
                    val text: StyledText? = if (styleBlocks.isEmpty()) {
                        state.cachedText
                    } else {
                        val builder = StyledTextBuilder()
                        builder.append(state.text)
                        val scope = LinkStyleScope(builder)
                        val size = styleBlocks.size
                        for (index in 0 until size) {
                            (styleBlocks.get(index) as (Any?) -> Any?).invoke(scope)
                        }
                        builder.build()
                    }
                    // The rebuilt text is cached, so a later call with no blocks returns it.
                    state.cachedText = text
                    if (text != null) {
                        return text
                    }
                }
                argument as StyledText?
            }
            15 -> {
                val link = (receiver as RangedItem).item as TextLink?
                val launcher = argument as UriLauncher?
                if (link is UrlLink) {
                    val clickHandler = link.clickHandler
                    if (clickHandler != null) {
                        val callback = clickHandler.second as (Any?) -> Any?
                        val url = (clickHandler.third as URLSpan).url
                        callback(url)
                    } else {
                        // A missing activity for the VIEW intent is rethrown as
                        // IllegalArgumentException, which the outer catch swallows, so a URL that
                        // cannot be opened leaves the click without effect.
                        try {
                            val uri = link.url
                            val uriLauncher = launcher!!
                            try {
                                uriLauncher.context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(uri)))
                            } catch (e: ActivityNotFoundException) {
                                throw IllegalArgumentException("Can't open $uri.", e)
                            }
                        } catch (e: IllegalArgumentException) {
                            // the link cannot be opened; it is ignored
                        }
                    }
                }
                Unit
            }
            16 -> {
                val state = receiver as SheetState
                // The sheet action is launched only if confirmChange accepts PartiallyExpanded;
                // the branch returns true either way.
                if (state.swipeable.confirmChange.invoke(SheetValue.PartiallyExpanded) as Boolean) {
                    Launcher.launch(argument as ScopeRef, null, SheetAction(state, null, 5), 3)
                }
                true
            }
            17 -> {
                val dragState = receiver as DragState
                val dragScope = dragState.dragScope
                // A NaN position leaves offset, velocity and drag target untouched. Any other
                // position snaps the offset there with zero velocity. The current value is set in
                // both cases.
                val position = dragState.anchors().positionOf(argument)
                if (!position.isNaN()) {
                    val owner = dragScope.state
                    owner.offset.setFloatValue(position)
                    owner.velocity.setFloatValue(0f)
                    dragState.setDragTarget(null)
                }
                dragState.setCurrent(argument)
                Unit
            }
            18 -> {
                ((receiver as WorkScheduler).executor as TaskExecutor).execute(argument as WorkTask)
                Unit
            }
            19 -> {
                val effect = receiver as m_2
                // The message is logged only when FragmentManager reports logging enabled for that
                // level.
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "Animating to start")
                }
                val transitionImpl = effect.f
                val transition = effect.q!!
                val group = argument as ViewGroup
                transitionImpl.d(transition, l_2(effect, group))
                Unit
            }
            20 -> {
                val source = (receiver as ProtoContainer).source
                (source.second as DeserializationParts).annotationLoader
                    .loadAliasAnnotations(argument as ProtoAlias, source.first as NameTable)
            }
            21 -> {
                val owner = receiver as DeserializedClass
                ((owner.context.parts as DeserializationParts).annotationLoader
                    .loadMemberAnnotations(owner.container, argument as ProtoMember) as Iterable<*>).toList()
            }
            // The deferred computation runs on every call before refining, and nothing is cached
            // here.
            22 -> (receiver as TypeRefiner).refine(((argument as DeferredType).computation as () -> Any?).invoke() as TypeMarker)
            23 -> {
                (receiver as DrawNode).onDraw.invoke(argument as DrawContext)
                Unit
            }
            24 -> {
                // Null supertypes give an empty list; otherwise each supertype is refined with the
                // argument, keeping its order.
                val supertypes = ((receiver as RefinableConstructor).supertypes as Lazy<*>).value as List<*>?
                val iterable = supertypes ?: emptyList<Any?>()
                val refiner = argument as TypeRefiner
                iterable.map { (it as TypeNode).refineWith(refiner) }
            }
            25 -> {
                (receiver as Ref.ObjectRef<Any?>).element = (argument as LayerNode).snapshot()
                Unit
            }
            26 -> {
                val function = receiver as FunctionRef
                val container = function.container
                val name = argument as String
                val signature = function.signature
                // The name <init> selects constructors; any other name is looked up as a function
                // identifier.
                val members: Collection<*> = if (name == "<init>") {
                    (container.constructorDescriptors() as Iterable<*>).toList()
                } else {
                    container.functionsNamed(SimpleName.identifier(name))
                }
                val matching = members.filter { SignatureMapper.map(it as FunctionDescriptorRef).asText() == signature }
                // Exactly one member must match the JVM signature text. Zero or several matches
                // throw ResolutionError, which lists every candidate or says no members were
                // found. Example: two members with the same signature text fail even though both
                // match.
                if (matching.size != 1) {
                    val allMembers = members.joinToString("\n", transform = MemberRenderer.RENDER as (Any?) -> CharSequence)
                    throw ResolutionError(
                        "Function '$name' (JVM signature: $signature) not resolved in $container:" +
                            (if (allMembers.length == 0) " no members found" else "\n" + allMembers)
                    )
                }
                // single() cannot fail here, because the size check above leaves exactly one
                // element.
                matching.single() as FunctionDescriptorRef
            }
            27 -> {
                val type = receiver as ReflectedType
                val arguments = type.kotlinType.argumentList()
                // Types without arguments return an empty list without creating the lazy value
                // below.
                if (arguments.isEmpty()) {
                    emptyList<KTypeProjection>()
                } else {
                    // One lazy Java type is shared by every argument. In PUBLICATION mode,
                    // concurrent first reads may each compute it, but only one result is kept.
                    val parameterizedType = lazy(LazyThreadSafetyMode.PUBLICATION, TypeComputation(type, 0))
                    val computeJavaType = argument as (() -> Any?)?
                    (arguments as Iterable<*>).mapIndexed { index, element ->
                        val projection = element as TypeArgument
                        if (projection.isStar()) {
                            KTypeProjection.STAR
                        } else {
                            val projectedType = projection.projectedType()
                            // A Java type is attached only when a computing function was captured
                            // in argument.
                            val javaType = if (computeJavaType == null) null else ArgumentJavaType(type, index, parameterizedType)
                            val argumentType = ReflectedType(projectedType, javaType)
                            // projection kinds in declaration order: invariant, in, out
                            when (projection.projectionKind().ordinal) {
                                0 -> KTypeProjection.invariant(argumentType)
                                1 -> KTypeProjection.contravariant(argumentType)
                                2 -> KTypeProjection.covariant(argumentType)
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                    }
                }
            }
            28 -> {
                (receiver as EntryStack).remove(argument as StackEntry)
                Unit
            }
            else -> {
                // Produces @ followed by the canonical name and the formatted entries in
                // parentheses, separated by comma and space. An empty map gives, for example,
                // @a.b.Tag().
                val annotationClass = receiver as Class<*>
                val values = argument as Map<*, *>
                buildString {
                    append('@')
                    append(annotationClass.canonicalName)
                    values.entries.joinTo(this, ", ", "(", ")", transform = EntryFormatter.ENTRY as (Map.Entry<*, *>) -> CharSequence)
                }
            }
        }
    }
}
