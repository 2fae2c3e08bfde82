// Stand-in for the SDK's document types.
package com.onfido.android.sdk.capture

enum class DocumentType { PASSPORT, DRIVING_LICENCE, NATIONAL_IDENTITY_CARD, GENERIC }
