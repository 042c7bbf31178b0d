/*
 * Reasons a user can report; fakeProfile gets a spaced display label, the rest use VisualEnum's
 * default.
 */
package com.obbetro.jungle.enums

import com.obbetro.jungle.models.VisualEnum

enum class ReportReason: VisualEnum {
    fakeProfile,
    spam,
    messages,
    photos,
    underage,
    other;

    override fun visualValue(): String {
        return if (this === fakeProfile)
            "Fake Profile"
        else
            super.visualValue()
    }
}
