/*
 * Generates 24-character lowercase hex ids from 12 bytes: four bytes of the current UTC epoch
 * seconds, five random bytes, then the low three bytes of a counter. The counter starts at a
 * random value and rises by one for each call. Ids made in the same second differ through the
 * random part and the counter.
 */
package com.obbetro.jungle.utils

import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlin.random.Random

object ObjectId {
    // Counter (per object id generation)
    private var counter = Random.nextLong(16777215)

    /**
     * Wraps to 0 after 16777215, so the counter always fits the three bytes written for it.
     */
    private fun incrementCounter() {
        if (counter >= 16777215) {
            counter = 0
        } else {
            counter++
        }
    }

    fun generate(): String {
        // Timestamp
        val t = LocalDateTime.now(ZoneOffset.UTC)
        val epochSeconds = t.toEpochSecond(ZoneOffset.UTC)
        val timestamp = epochSeconds.toInt()

        // Random Value
        val randomValue = Random.nextLong(1099511627775)

        val i = counter
        incrementCounter()

        val bytes = listOf(
            ((timestamp ushr 24) and 255).toByte(),
            ((timestamp ushr 16) and 255).toByte(),
            ((timestamp ushr 8) and 255).toByte(),
            (timestamp and 255).toByte(),
            ((randomValue ushr 32) and 255).toByte(),
            ((randomValue ushr 24) and 255).toByte(),
            ((randomValue ushr 16) and 255).toByte(),
            ((randomValue ushr 8) and 255).toByte(),
            (randomValue and 255).toByte(),
            ((i ushr 16) and 255).toByte(),
            ((i ushr 8) and 255).toByte(),
            (i and 255).toByte(),
        ).toByteArray()

        return bytes.joinToString("") { b -> b.toUByte().toString(16).padStart(2, '0') }
    }
}
