package capture.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Contains the name and type of an analytics event
 */
@Serializable
@SerialName("com.onfido.hosted.web.module.model.HostedWebModuleResponseAnalytics")
data class ResponseAnalytics(
  val eventName: String,
  val eventType: String
) {
  /**
   * Prints the serial name HostedWebModuleResponseAnalytics instead of the default data-class name
   * ResponseAnalytics.
   */
  override fun toString(): String {
    return "HostedWebModuleResponseAnalytics(eventName=$eventName, eventType=$eventType)"
  }
}
