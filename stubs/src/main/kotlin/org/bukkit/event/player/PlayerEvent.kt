// Stand-in for the game server.
package org.bukkit.event.player

import org.bukkit.entity.Player

class PlayerFishEvent(val player: Player, var expToDrop: Int, val isCancelled: Boolean)
