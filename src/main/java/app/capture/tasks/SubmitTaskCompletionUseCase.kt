/*
 * Each public method builds the task's output as JSON and passes it, with the task's id, to
 * complete. complete defers the data source call, so a Completable subscribed twice sends the
 * completion twice. The methods differ only in the output shape, for example {"id":"u1"} or
 * {"document_id":"d1"}.
 */
package app.capture.tasks

import app.capture.tasks.CaptureTasks.CaptureSdkModuleTask
import app.capture.tasks.CaptureTasks.DocumentTask
import app.capture.tasks.CaptureTasks.PoaTask
import app.capture.tasks.CaptureTasks.RetryTask
import capture.CaptureUpload
import data.FlowDataSource
import io.reactivex.rxjava3.core.Completable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put

/**
 * Turns what a flow captured into its task's completion and sends it through the data source.
 * Nothing is sent before the returned Completable is subscribed.
 */
class SubmitTaskCompletionUseCase(private val flowDataSource: FlowDataSource) {

    /**
     * The uploads are encoded through their serializer into an array under "uploads".
     */
    fun execute(task: DocumentTask, uploads: List<CaptureUpload>): Completable =
        complete(task, buildJsonObject { put("uploads", Json.encodeToJsonElement(uploads)) })

    fun execute(task: CaptureSdkModuleTask, data: JsonObject): Completable = complete(task, data)

    /**
     * Takes any task. For example, uploadId "u1" gives {"id":"u1"}.
     */
    fun execute(task: CaptureTasks, uploadId: String): Completable =
        complete(task, buildJsonObject { put("id", uploadId) })

    /**
     * ["a","b"] gives {"ids":["a","b"]}, and an empty list gives {"ids":[]}.
     */
    fun submit(task: CaptureTasks, uploadIds: List<String>): Completable =
        complete(task, buildJsonObject { put("ids", Json.encodeToJsonElement(uploadIds)) })

    fun completePoaTask(task: PoaTask, documentId: String): Completable =
        complete(task, buildJsonObject { put("document_id", documentId) })

    /**
     * Sends an empty object, {}.
     */
    fun completeRetryTask(task: RetryTask): Completable = complete(task, JsonObject(emptyMap()))

    /**
     * defer calls completeTask anew on each subscription, so every subscriber gets its own data
     * source call.
     */
    private fun complete(task: CaptureTasks, output: JsonElement): Completable =
        Completable.defer { flowDataSource.completeTask(task.id, output) }
}
