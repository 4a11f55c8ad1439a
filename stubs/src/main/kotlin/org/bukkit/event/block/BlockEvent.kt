// Stand-in for the game server.
package org.bukkit.event.block

import org.bukkit.entity.Player

class BlockBreakEvent(val player: Player, var expToDrop: Int, val isCancelled: Boolean)
