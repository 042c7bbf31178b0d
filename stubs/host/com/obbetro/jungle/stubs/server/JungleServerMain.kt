// Stand-in of the app's backend: starts it on the port given as the first argument and prints the port.
package com.obbetro.jungle.stubs.server

fun main(args: Array<String>) {
    println(JungleServer().start(args.firstOrNull()?.toInt() ?: 0))
}
