/*
 * Vote outcome: a match flag, nullable match, and the reverse-like flag.
 */
package com.obbetro.jungle.utils.api.responses

import com.obbetro.jungle.models.Match

data class VoteResponse(
  val isMatch: Boolean,
  val match: Match?,
  val isSelfGroupLikedByVotedGroup: Boolean,
)
