/*
 * Checks the offers SDK's kotlinx.serialization models with the SDK's own Json configuration. A
 * full experiences response, whose layout schemas arrive as JSON text inside strings, must decode
 * into typed layout nodes and encode back to the same text. An init response must decode with an
 * extra key present. A generated deserializer must refuse an element index it does not have, and a
 * set of hand-written serializers must throw MissingFieldException on an empty object.
 */
package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.AbstractDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.modules.EmptySerializersModule
import network.api.FontStyle
import network.api.NetworkFeatureFlag
import network.api.NetworkFontItem
import network.api.NetworkInitResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class OffersSdkJsonTest {
    // The SDK's own Json set-up for backend payloads.
    private val json = Json(builderAction = JsonConfiguration)

    @Test
    fun experiencesResponseDecodesIntoTheLayoutTreeAndEncodesBack() {
        val layout = """{"breakpoints":{"mobile":0.0},"layout":{"type":"Column","node":{"styles":{"elements":""" +
            """{"own":[{"default":{"container":{"alignItems":"flex-start","overflow":"hidden"},"dimension":""" +
            """{"width":{"type":"fixed","value":100.0}}}}]}},"children":[{"type":"BasicText","node":{"styles":""" +
            """{"elements":{"own":[{"default":{"text":{"fontWeight":"700","textDecoration":"strike-through"}}}]}},""" +
            """"value":"Hello"}},{"type":"When","node":{"predicates":[{"type":"DarkMode","predicate":""" +
            """{"condition":"is","value":true}}],"children":[{"type":"BasicText","node":{"value":"Dark"}}]}}]}},""" +
            """"display":"FULLSCREEN"}"""
        val variant = """{"type":"BasicText","node":{"value":"Offer"}}"""
        // JsonPrimitive(layout) renders the layout as a quoted, escaped string, so
        // outerLayoutSchema and layoutVariantSchema reach the decoder as strings that hold JSON.
        val text = """{"sessionId":"s1","token":"t1","placementContext":{"roktTagId":"tag","pageInstanceGuid":"page",""" +
            """"token":"pt"},"plugins":[{"plugin":{"id":"p1","name":"Overlay","config":{"instanceGuid":"c1",""" +
            """"token":"ct","outerLayoutSchema":${JsonPrimitive(layout)},"slots":[{"instanceGuid":"slot1",""" +
            """"token":"st","layoutVariant":{"layoutVariantId":"v1","moduleName":"offer","layoutVariantSchema":""" +
            """${JsonPrimitive(variant)}}}]},"targetElementSelector":"#offers"}}]}"""

        val response = json.decodeFromString<NetworkExperienceResponse>(text)

        val config = response.plugins!!.single().plugin.config
        assertEquals(DisplayPreset.OVERLAY, config.outerLayoutSchema.display)
        // "type" picks the node class: "Column" decodes to Column, and its children decode the
        // same way.
        val column = config.outerLayoutSchema.layout as Column
        val greeting = column.node.children[0] as BasicText
        // "strike-through" decodes to TextDecoration.StrikeThrough.
        assertEquals(TextDecoration.StrikeThrough, greeting.node.styles!!.elements!!.own[0].default.text!!.textDecoration)
        val darkOnly = column.node.children[1] as WhenNode
        // The "When" node decodes to WhenNode, with a DarkMode predicate whose condition "is" maps
        // to EqualityWhenCondition.Is.
        assertEquals(EqualityWhenCondition.Is, (darkOnly.node.predicates.single() as DarkMode).predicate.condition)
        // The variant schema string decodes to its node as well.
        assertTrue(config.slots.single().layoutVariant!!.layoutVariantSchema is BasicText)
        // Re-encoding must give exactly the input text, so key order and the schemas embedded as
        // strings must be written back unchanged.
        assertEquals(text, json.encodeToString(NetworkExperienceResponse.serializer(), response))
    }

    @Test
    fun initResponseDecodes() {
        // "unusedKey" matches no field, so decoding succeeds only if the configuration skips
        // unknown keys.
        val text = """{"defaultLaunchDelayMilliseconds":1000,"clientTimeoutMilliseconds":5000,"fonts":[{"fontName":"Inter",""" +
            """"fontUrl":"https://fonts.example/inter.ttf","fontStyle":"Bold","fontWeight":"700"}],"featureFlags":""" +
            """{"mobile-sdk-use-timings-api":{"match":true}},"unusedKey":1}"""

        // The arguments are positional. The null stands for the one field the text does not give.
        assertEquals(
            NetworkInitResponse(
                1000, 5000, null,
                listOf(NetworkFontItem("Inter", "https://fonts.example/inter.ttf", FontStyle.Bold, "700")),
                mapOf("mobile-sdk-use-timings-api" to NetworkFeatureFlag(true)),
            ),
            json.decodeFromString<NetworkInitResponse>(text),
        )
    }

    @Test
    fun unknownElementIndexIsRefused() {
        // NetworkInitResponse has elements 0 to 4; a decoder that reports element 5 is refused.
        val decoder = object : AbstractDecoder() {
            // AbstractDecoder leaves serializersModule abstract, so the decoder has to provide
            // one.
            override val serializersModule = EmptySerializersModule()
            // Reports element 5 on every call, one past the last of the five elements.
            override fun decodeElementIndex(descriptor: SerialDescriptor) = 5
        }
        // The serializer throws on the first index it reads, before any value is decoded.
        val error = assertThrows(SerializationException::class.java) { NetworkInitResponse.serializer().deserialize(decoder) }
        assertEquals("An unknown field for index 5", error.message)
    }

    @Test
    fun objectsWithoutARequiredKeyAreRefusedAsMissingFields() {
        // String.serializer() fills the type parameters of the generic serializers in the list.
        val text = String.serializer()
        // Each serializer decodes "{}" and must throw MissingFieldException. Its serial name is
        // the assertion message, so a failure names the serializer.
        listOf<KSerializer<*>>(
            DomainStateSerializer,
            BasicTextElementsSerializer,
            NetworkLayoutVariantV2Serializer,
            NetworkSlotLayoutV2Serializer,
            WhenSerializer,
            WhenModelSerializer(text, text),
            ProgressControlElementsSerializer,
            ProgressControlModelSerializer(text, text),
            ProgressIndicatorModelSerializer(text),
            ScrollableColumnElementsSerializer,
            StatelessStylingBlockSerializer(text),
            SlideStateTriggerModelSerializer(text),
            CreativeResponseElementsSerializer,
            OverlaySerializer,
            FitSizeSerializer,
        ).forEach { serializer ->
            assertThrows(serializer.descriptor.serialName, MissingFieldException::class.java) { json.decodeFromString(serializer, "{}") }
        }
    }
}
