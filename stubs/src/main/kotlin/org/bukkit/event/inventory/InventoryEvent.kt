// Stand-in for the game server.
package org.bukkit.event.inventory

import org.bukkit.entity.Player

class FurnaceExtractEvent(val player: Player, var expToDrop: Int)
