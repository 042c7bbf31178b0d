// Stand-in for the Giphy SDK's MediaType.
package com.giphy.sdk.core.models.enums

enum class MediaType { gif, video }
