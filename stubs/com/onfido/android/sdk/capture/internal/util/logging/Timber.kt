// Stand-in for the SDK's logger: errors go to android.util.Log.
package com.onfido.android.sdk.capture.internal.util.logging

import android.util.Log

class Timber {
    companion object Forest {
        private const val TAG = "Capture"

        fun e(t: Throwable, message: String) {
            Log.e(TAG, message, t)
        }
    }
}
