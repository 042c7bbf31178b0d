// Stand-in for the Giphy SDK's MediaResponse.
package com.giphy.sdk.core.network.response

import com.giphy.sdk.core.models.Media

class MediaResponse internal constructor(val data: Media?)
