/*
 * Pairs one page of models with a count kept apart from the list size.
 */
package com.obbetro.jungle.utils.api.responses

data class PaginatedItems<Model>(
    val count: Int,
    val models: List<Model>
)
