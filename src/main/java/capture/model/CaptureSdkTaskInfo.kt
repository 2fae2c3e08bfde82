/*
 * Carries the workflow run id, task id and optional icon key through an Android Parcel, writing
 * and reading the three strings in the same order.
 */
package capture.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Which workflow task a hosted module runs for.
 */
data class CaptureSdkTaskInfo(
  val workflowRunId: String,
  val taskId: String,
  val iconKey: String?
) : Parcelable {
  override fun describeContents() = 0
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(workflowRunId)
    out.writeString(taskId)
    out.writeString(iconKey)
  }

  companion object CREATOR : Parcelable.Creator<CaptureSdkTaskInfo> {
    override fun createFromParcel(parcel: Parcel): CaptureSdkTaskInfo {
      // Reads in write order; the !! holds for Parcels written by writeToParcel, whose first two
      // strings are never null.
      return CaptureSdkTaskInfo(parcel.readString()!!, parcel.readString()!!, parcel.readString())
    }

    override fun newArray(size: Int): Array<CaptureSdkTaskInfo?> {
      return arrayOfNulls(size)
    }
  }
}
