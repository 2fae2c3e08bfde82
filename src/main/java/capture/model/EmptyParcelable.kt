/*
 * Parcels a model that holds no data. writeToParcel puts a single int into the parcel, and the
 * creator reads that int back before returning a new instance, so reads and writes stay in step.
 */
package capture.model

import android.os.Parcel
import android.os.Parcelable

class EmptyParcelable : ModelParcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    // No fields; only a marker value is written
    out.writeInt(1)
  }

  companion object CREATOR : Parcelable.Creator<EmptyParcelable> {
    override fun createFromParcel(parcel: Parcel): EmptyParcelable {
      // The marker is read and thrown away only to move the parcel position past it.
      parcel.readInt()
      return EmptyParcelable()
    }

    override fun newArray(size: Int): Array<EmptyParcelable?> {
      return arrayOfNulls(size)
    }
  }
}
