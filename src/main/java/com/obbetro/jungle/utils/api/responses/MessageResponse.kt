/*
 * A response body that carries one message string, which may be null.
 */
package com.obbetro.jungle.utils.api.responses

data class MessageResponse(val message: String?)
