// Stand-in for Play services' fused location provider (Play services are absent here): it answers
// from Android's LocationManager, with the latest last-known location of any provider.
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)
}

class FusedLocationProviderClient internal constructor(private val context: Context) {
    fun getCurrentLocation(priority: Int, cancellationToken: CancellationToken?): Task<Location?> = try {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        Tasks.forResult(manager.allProviders.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time })
    } catch (e: SecurityException) {
        Tasks.forException(e)
    }
}

class LocationRequest private constructor() {
    companion object {
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102
    }
}
