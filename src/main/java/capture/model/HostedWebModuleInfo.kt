/*
 * Moves the config string, the input string and the task info through a Parcel. Fields are written
 * in a fixed order: config, input, then the task info's own fields inline. createFromParcel must
 * read them back in that same order.
 */
package capture.model

import android.os.Parcel
import android.os.Parcelable

data class HostedWebModuleInfo(
  val config: String,
  val input: String,
  val studioInfo: CaptureSdkTaskInfo
) : Parcelable {
  override fun describeContents() = 0
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(config)
    out.writeString(input)
    // The task info writes into this same parcel rather than as a separate nested entry.
    studioInfo.writeToParcel(out, flags)
  }

  override fun toString(): String {
    return "HostedWebModuleModuleInfo(config=$config, input=$input, studioInfo=$studioInfo)"
  }

  companion object CREATOR : Parcelable.Creator<HostedWebModuleInfo> {
    override fun createFromParcel(parcel: Parcel): HostedWebModuleInfo {
      // If readString returns null, !! throws instead of building the object.
      return HostedWebModuleInfo(
        parcel.readString()!!, parcel.readString()!!, CaptureSdkTaskInfo.createFromParcel(parcel)
      )
    }

    override fun newArray(size: Int): Array<HostedWebModuleInfo?> {
      return arrayOfNulls(size)
    }
  }
}
