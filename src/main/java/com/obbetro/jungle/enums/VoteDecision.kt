/*
 * Holds the two possible outcomes of a vote: for_ and against.
 */
package com.obbetro.jungle.enums

enum class VoteDecision {
    for_, against
}
