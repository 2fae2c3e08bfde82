// Stand-in for the SDK's analytics client; the flows only hand it on.
package com.onfido.android.sdk.capture.internal.analytics.inhouse

class OnfidoAnalytics
