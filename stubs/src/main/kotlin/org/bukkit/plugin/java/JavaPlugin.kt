// Stand-in for the game server.
package org.bukkit.plugin.java

import org.bukkit.Server

open class JavaPlugin {
    lateinit var server: Server

    open fun onEnable() {}
}
