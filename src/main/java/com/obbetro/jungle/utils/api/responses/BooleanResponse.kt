/*
 * Wraps a single mutable boolean as a JSON object body.
 */
package com.obbetro.jungle.utils.api.responses

data class BooleanResponse(
    var bool: Boolean
)
