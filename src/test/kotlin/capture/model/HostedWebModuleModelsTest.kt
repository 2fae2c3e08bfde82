/*
 * Checks, on Robolectric, that the hosted web module models keep their wire forms. The JS config
 * must encode to one exact JSON string and decode back to an equal value. Link responses must
 * decode only the target values their enum declares. The module info and the empty result must be
 * written to one Parcel and read back in the same order. Because the whole string is compared,
 * renaming a serial name or reordering a property fails the first test.
 */
package capture.model

import android.os.Parcel
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric supplies working Android framework classes on the JVM, which the Parcel test needs.
 */
@RunWith(RobolectricTestRunner::class)
class HostedWebModuleModelsTest {
    @Test
    fun `the js config encodes and decodes with its serial names`() {
        val config = CaptureSDKJsConfig(
            CaptureSDKBootstrap,
            CaptureSDKContext(
                CaptureSDKOS("17.4.1"),
                CaptureSDKStudio("run-1", CaptureSDKStudioTask("definition-1", "task-1"), kotlinx.serialization.json.JsonObject(mapOf("a" to JsonPrimitive(1)))),
                CaptureSDKTheme(mapOf("primary" to "#000000"), "dark")
            )
        )
        val json = Json.encodeToString(config)
        // The bootstrap has no fields and encodes as {}, while the configuration JsonObject is
        // written through unchanged as {"a":1}.
        assertEquals(
            """{"bootstrap":{},"context":{"os":{"version":"17.4.1"},"studio":{"workflowRunId":"run-1",""" +
                """"task":{"taskDefinitionId":"definition-1","taskId":"task-1"},"configuration":{"a":1}},""" +
                """"theme":{"config":{"primary":"#000000"},"name":"dark"}}}""",
            json
        )
        assertEquals(config, Json.decodeFromString<CaptureSDKJsConfig>(json))
    }

    @Test
    fun `link targets use their wire values and refuse others`() {
        val link = Json.decodeFromString<CaptureSDKExternalLinkResponse>("""{"url":"https://a.test","target":"overlay"}""")
        assertEquals(CaptureSDKExternalLinkResponse("https://a.test", CaptureSDKExternalLinkResponse.LinkTarget.OVERLAY), link)
        assertEquals("""{"eventName":"opened","eventType":"screen"}""", Json.encodeToString(ResponseAnalytics("opened", "screen")))
        // runCatching turns the expected throw into a value; if "window" decoded, exceptionOrNull
        // gives null and the check below fails.
        val refused = runCatching {
            Json.decodeFromString<CaptureSDKExternalLinkResponse>("""{"url":"https://a.test","target":"window"}""")
        }.exceptionOrNull()
        assertEquals(true, refused is SerializationException)
    }

    @Test
    fun `module info and the empty result survive a parcel in the order written`() {
        // The null last field covers a null value in the parcel round trip.
        val info = HostedWebModuleInfo("config", "input", CaptureSdkTaskInfo("run-1", "task-1", null))
        val parcel = Parcel.obtain()
        info.writeToParcel(parcel, 0)
        EmptyParcelable().writeToParcel(parcel, 0)
        parcel.writeString("after")
        // After the writes the position sits at the end, so it must be rewound before any read
        // finds data.
        parcel.setDataPosition(0)

        assertEquals(info, HostedWebModuleInfo.createFromParcel(parcel))
        // The empty result carries no data, so only its class is compared.
        assertEquals(EmptyParcelable::class, EmptyParcelable.createFromParcel(parcel)::class)
        // Reading "after" intact proves that each createFromParcel consumed exactly the bytes its
        // writeToParcel wrote; a misaligned read would shift this string.
        assertEquals("after", parcel.readString())
        parcel.recycle()
    }
}
