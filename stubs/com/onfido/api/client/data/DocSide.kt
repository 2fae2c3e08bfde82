// Stand-in for the API client's document side.
package com.onfido.api.client.data

enum class DocSide { FRONT, BACK }
