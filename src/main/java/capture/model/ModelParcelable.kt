package capture.model

import android.os.Parcelable

/**
 * A hosted module result that travels in a Parcel.
 */
sealed interface ModelParcelable : HostedWebModuleResult, Parcelable
