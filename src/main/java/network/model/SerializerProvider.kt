/*
 * Builds on demand the serializer for one of thirty enum or sealed model types, chosen by the
 * integer index each provider is created with. Each companion field fixes one index and its type
 * argument. Invoking a provider runs the when in invoke, which constructs a new serializer on
 * every call, so nothing is cached. Enum branches map each entry, by position, to the string used
 * in the encoded data. Sealed branches pair each subclass with its serializer by position. The
 * result is cast unchecked to KSerializer<T>.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer
import kotlinx.serialization.internal.createMarkedEnumSerializer

/**
 * The constructor is internal, so callers get providers from the companion fields. Because the
 * class implements the function type, a provider can be passed anywhere a () -> KSerializer<T> is
 * expected.
 */
class SerializerProvider<T> internal constructor(private val index: Int) : () -> KSerializer<T> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): KSerializer<T> {
    return when (index) {
      // The subclass array and the serializer array line up by position: Column2 pairs with
      // ColumnSerializer2, Row2 with RowSerializer2 and ZStack2 with ZStackSerializer3. When
      // decoding, the subclass is picked by its serial name.
      0 -> SealedClassSerializer(
        "com.raltetia.network.model.AccessibilityGroupedLayoutChildren", DimensionBase::class, arrayOf(
          Column2::class,
          Row2::class, ZStack2::class
        ), arrayOf(
          ColumnSerializer2, RowSerializer2, ZStackSerializer3
        ), arrayOf()
      )
      // The entry at each position is written as the string at the same position. For example, the
      // first Alignment entry becomes "top" and the sixth becomes "top-right". The nulls give no
      // entry annotations, and the last argument gives no class annotations.
      1 -> createAnnotatedEnumSerializer(
        "com.raltetia.network.model.BackgroundImagePosition", Alignment.entries.toTypedArray(), arrayOf(
          "top",
          "right", "bottom", "left", "center", "top-right", "top-left", "bottom-left",
          "bottom-right"
        ), arrayOf(
          null,
          null, null, null, null, null, null, null, null
        ), null
      )
      2 -> createAnnotatedEnumSerializer(
        "com.raltetia.network.model.BackgroundImageScale", ContentScale.entries.toTypedArray(), arrayOf(
          "crop",
          "fit", "fill"
        ), arrayOf(null, null, null), null
      )
      // "is-true" and "is-false" belong to the first and second TruthValue entries, in that order.
      3 -> createAnnotatedEnumSerializer(
        "com.raltetia.network.model.BooleanWhenCondition", TruthValue.entries.toTypedArray(), arrayOf(
          "is-true",
          "is-false"
        ), arrayOf(null, null), null
      )
      4 -> createAnnotatedEnumSerializer(
        "com.raltetia.network.model.BorderStyle", network.model.BorderStyle.entries.toTypedArray(), arrayOf(
          "solid",
          "dashed"
        ), arrayOf(null, null), null
      )
      // The first ImageFit entry is written as "wrap-content" and the second as "fit-height".
      5 -> createAnnotatedEnumSerializer(
        "com.raltetia.network.model.DimensionHeightFitValue",
        ImageFit.entries.toTypedArray(), arrayOf("wrap-content", "fit-height"), arrayOf(null, null), null
      )
      // FitImageSize pairs with FitSerializer, FixedSize with FixedSizeSerializer and
      // PercentageSize with PercentageSerializer, matched by position.
      6 -> SealedClassSerializer(
        "com.raltetia.network.model.DimensionHeightValue", ParamSize::class, arrayOf(
          FitImageSize::class,
          FixedSize::class, PercentageSize::class
        ), arrayOf(
          FitSerializer, FixedSizeSerializer, PercentageSerializer
        ), arrayOf()
      )
      7 -> createAnnotatedEnumSerializer(
        "com.raltetia.network.model.DimensionWidthFitValue", ScaleMode.entries.toTypedArray(), arrayOf(
          "wrap-content",
          "fit-width"
        ), arrayOf(null, null), null
      )
      8 -> SealedClassSerializer(
        "com.raltetia.network.model.DimensionWidthValue", FitBase::class, arrayOf(
          FitSize::class, FixedBounds::class,
          PercentageBounds::class
        ), arrayOf(
          FitSizeSerializer, FixedBoundsSerializer, PercentageBoundsSerializer
        ), arrayOf()
      )
      // The one name listed, "offerComplete", belongs to the first DomainStateKeyType entry.
      9 -> createAnnotatedEnumSerializer(
        "com.raltetia.network.model.DomainStateKey", DomainStateKeyType.entries.toTypedArray(), arrayOf("offerComplete"), arrayOf(null), null
      )
      10 -> createAnnotatedEnumSerializer(
        "com.raltetia.network.model.EqualityWhenCondition", network.model.EqualityWhenCondition.entries.toTypedArray(), arrayOf(
          "is",
          "is-not"
        ), arrayOf(null, null), null
      )
      11 -> createAnnotatedEnumSerializer(
        "com.raltetia.network.model.ExistenceWhenCondition", network.model.ExistenceWhenCondition.entries.toTypedArray(), arrayOf(
          "exists",
          "not-exists"
        ), arrayOf(null, null), null
      )
      12 -> createAnnotatedEnumSerializer(
        "com.raltetia.network.model.FlexAlignment", network.model.FlexAlignment.entries.toTypedArray(), arrayOf(
          "center",
          "flex-start", "flex-end", "stretch"
        ), arrayOf(null, null, null, null), null
      )
      13 -> createAnnotatedEnumSerializer(
        "com.raltetia.network.model.FlexJustification", ItemAlignment.entries.toTypedArray(), arrayOf(
          "center",
          "flex-start", "flex-end"
        ), arrayOf(null, null, null), null
      )
      14 -> createAnnotatedEnumSerializer(
        "com.raltetia.network.model.FontBaselineAlignment", VerticalAlign.entries.toTypedArray(), arrayOf(
          "super",
          "sub", "baseline"
        ), arrayOf(null, null, null), null
      )
      15 -> createAnnotatedEnumSerializer(
        "com.raltetia.network.model.FontJustification", TextAlign.entries.toTypedArray(), arrayOf(
          "left",
          "right", "center", "start", "end", "justify"
        ), arrayOf(
          null,
          null, null, null, null, null
        ), null
      )
      16 -> createAnnotatedEnumSerializer(
        "com.raltetia.network.model.FontStyle", network.model.FontStyle.entries.toTypedArray(), arrayOf(
          "normal",
          "italic"
        ), arrayOf(null, null), null
      )
      // Weights are written as the strings "100" through "900", not as numbers. For example, the
      // fourth entry is written as "400".
      17 -> createAnnotatedEnumSerializer(
        "com.raltetia.network.model.FontWeight", network.model.FontWeight.entries.toTypedArray(), arrayOf(
          "100",
          "200", "300", "400", "500", "600", "700", "800", "900"
        ), arrayOf(
          null,
          null, null, null, null, null, null, null, null
        ), null
      )
      // FadeIn is the only subclass registered here, so input naming any other subclass fails to
      // decode.
      18 -> SealedClassSerializer(
        "com.raltetia.network.model.InTransition", AxisSerializer::class, arrayOf(
          FadeIn::class
        ), arrayOf(
          FadeInSerializer
        ), arrayOf()
      )
      // These names are upper case, unlike most enum names in this file, so the data must match
      // that case unless the format ignores case.
      19 -> createAnnotatedEnumSerializer(
        "com.raltetia.network.model.LayoutDisplayPreset", DisplayPreset.entries.toTypedArray(), arrayOf(
          "FULLSCREEN",
          "EMBEDDED", "BOTTOMSHEET"
        ), arrayOf(null, null, null), null
      )
      // This is the largest branch: twenty-five node types under ElementNode, each paired with the
      // serializer at the same position in the second array, from AccessibilityGrouped with
      // AccessibilityGroupedSerializer through ZStack with ZStackSerializer2. Adding a node type
      // means inserting both its class and its serializer at matching positions.
      20 -> SealedClassSerializer(
        "com.raltetia.network.model.LayoutSchemaModel", ElementNode::class, arrayOf(
          AccessibilityGrouped::class,
          BasicText::class, BottomSheet::class, CarouselDistribution::class,
          CloseButton::class, Column::class, CreativeResponse::class, DataIcon::class, DataImage::class,
          GroupedDistribution::class, OneByOneDistribution::class, Overlay::class,
          ProgressControl::class, ProgressIndicator::class, RichText::class, Row::class,
          ScrollableColumn::class, ScrollableRow::class,
          SlideStateTrigger::class, StaticIcon::class, StaticImage::class, StaticLink::class,
          ToggleButtonStateTrigger::class,
          WhenNode::class, ZStack::class
        ), arrayOf(
          AccessibilityGroupedSerializer, BasicTextSerializer,
          BottomSheetSerializer, CarouselDistributionSerializer, CloseButtonSerializer, ColumnSerializer,
          CreativeResponseSerializer, DataIconSerializer, DataImageSerializer,
          GroupedDistributionSerializer, OneByOneDistributionSerializer, OverlaySerializer,
          ProgressControlSerializer, ProgressIndicatorSerializer, RichTextSerializer, RowSerializer,
          ScrollableColumnSerializer, ScrollableRowSerializer,
          SlideStateTriggerSerializer, StaticIconSerializer, StaticImageSerializer, StaticLinkSerializer,
          ToggleButtonStateTriggerSerializer,
          WhenSerializer, ZStackSerializer2
        ), arrayOf()
      )
      21 -> createAnnotatedEnumSerializer(
        "com.raltetia.network.model.LinkOpenTarget", LinkTarget.entries.toTypedArray(), arrayOf(
          "internally",
          "externally"
        ), arrayOf(null, null), null
      )
      // createMarkedEnumSerializer takes no class-annotation argument. Otherwise the mapping is
      // positional as above, with the CaptureMode entries written as "Url" and "CaptureOnly".
      22 -> createMarkedEnumSerializer(
        "com.raltetia.network.model.NetworkAction", CaptureMode.entries.toTypedArray(), arrayOf(
          "Url",
          "CaptureOnly"
        ), arrayOf(null, null)
      )
      // Each layout code is written whole, dots included, one per LayoutMode entry in order.
      23 -> createMarkedEnumSerializer(
        "com.raltetia.network.model.NetworkPlacementLayoutCode", LayoutMode.entries.toTypedArray(), arrayOf(
          "MobileSdk.LightboxLayout", "MobileSdk.EmbeddedLayout", "MobileSdk.OverlayLayout",
          "MobileSdk.BottomSheetLayout"
        ), arrayOf(
          null, null, null, null
        )
      )
      24 -> createMarkedEnumSerializer(
        "com.raltetia.network.model.NetworkSignalType", SignalType.entries.toTypedArray(), arrayOf(
          "SignalResponse",
          "SignalGatedResponse"
        ), arrayOf(null, null)
      )
      // "is" and "is-not" are also used at index 10, but here they decode to PositionCondition
      // entries through a separate serializer.
      25 -> createAnnotatedEnumSerializer(
        "com.raltetia.network.model.OrderableWhenCondition", PositionCondition.entries.toTypedArray(), arrayOf(
          "is",
          "is-not", "is-below", "is-above"
        ), arrayOf(null, null, null, null), null
      )
      26 -> SealedClassSerializer(
        "com.raltetia.network.model.OutTransition", network.model.OutTransition::class, arrayOf(
          FadeOut::class
        ), arrayOf(
          FadeOutSerializer
        ), arrayOf()
      )
      // The first Overflow entry is written as "hidden" and the second as "visible".
      27 -> createAnnotatedEnumSerializer(
        "com.raltetia.network.model.Overflow", network.model.Overflow.entries.toTypedArray(), arrayOf("hidden", "visible"), arrayOf(
          null,
          null
        ), null
      )
      // FixedBoxSize pairs with FixedSerializer and PercentageBox with PercentageBoxSerializer.
      28 -> SealedClassSerializer(
        "com.raltetia.network.model.PeekThroughSize", BoxSize::class, arrayOf(FixedBoxSize::class, PercentageBox::class),
        arrayOf(FixedSerializer, PercentageBoxSerializer), arrayOf()
      )
      else ->
        createAnnotatedEnumSerializer(
          "com.raltetia.network.model.ProgressionDirection", PlaybackDirection.entries.toTypedArray(), arrayOf("Forward", "Backward"), arrayOf(null, null), null
        )
    } as KSerializer<T>
  }

  companion object {
    @JvmField
    val AccessibilityGroupedLayoutChildren = SerializerProvider<DimensionBase>(0)

    @JvmField

    val BackgroundImagePosition = SerializerProvider<Alignment>(1)

    @JvmField

    val BackgroundImageScale = SerializerProvider<ContentScale>(2)

    @JvmField

    val BooleanWhenCondition = SerializerProvider<TruthValue>(3)

    @JvmField

    val BorderStyle = SerializerProvider<network.model.BorderStyle>(4)

    @JvmField

    val DimensionHeightFitValue = SerializerProvider<ImageFit>(5)

    @JvmField

    val DimensionHeightValue = SerializerProvider<ParamSize>(6)

    @JvmField

    val DimensionWidthFitValue = SerializerProvider<ScaleMode>(7)

    @JvmField

    val DimensionWidthValue = SerializerProvider<FitBase>(8)

    @JvmField

    val DomainStateKey = SerializerProvider<DomainStateKeyType>(9)

    @JvmField

    val EqualityWhenCondition = SerializerProvider<network.model.EqualityWhenCondition>(10)

    @JvmField

    val ExistenceWhenCondition = SerializerProvider<network.model.ExistenceWhenCondition>(11)

    @JvmField

    val FlexAlignment = SerializerProvider<network.model.FlexAlignment>(12)

    @JvmField

    val FlexJustification = SerializerProvider<ItemAlignment>(13)

    @JvmField

    val FontBaselineAlignment = SerializerProvider<VerticalAlign>(14)

    @JvmField

    val FontJustification = SerializerProvider<TextAlign>(15)

    @JvmField

    val FontStyle = SerializerProvider<network.model.FontStyle>(16)

    @JvmField

    val FontWeight = SerializerProvider<network.model.FontWeight>(17)

    @JvmField

    val InTransition = SerializerProvider<AxisSerializer>(18)

    @JvmField

    val LayoutDisplayPreset = SerializerProvider<DisplayPreset>(19)

    @JvmField

    val LayoutSchemaModel = SerializerProvider<ElementNode>(20)

    @JvmField

    val LinkOpenTarget = SerializerProvider<LinkTarget>(21)

    @JvmField

    val NetworkAction = SerializerProvider<CaptureMode>(22)

    @JvmField

    val NetworkPlacementLayoutCode = SerializerProvider<LayoutMode>(23)

    @JvmField

    val NetworkSignalType = SerializerProvider<SignalType>(24)

    @JvmField

    val OrderableWhenCondition = SerializerProvider<network.model.PositionCondition>(25)

    @JvmField

    val OutTransition = SerializerProvider<network.model.OutTransition>(26)

    @JvmField

    val Overflow = SerializerProvider<network.model.Overflow>(27)

    @JvmField

    val PeekThroughSize = SerializerProvider<BoxSize>(28)

    /**
     * Index 29 has no branch of its own. invoke reaches the ProgressionDirection serializer
     * through else, which also catches any other unlisted index.
     */
    @JvmField
    val ProgressionDirection = SerializerProvider<PlaybackDirection>(29)
  }
}
