// Stand-in for the game server.
package org.bukkit.craftbukkit.v1_15_R1.entity

import net.minecraft.server.v1_15_R1.EntityExperienceOrb
import net.minecraft.server.v1_15_R1.EntityHuman
import org.bukkit.Location
import org.bukkit.Sound
import org.bukkit.World
import org.bukkit.entity.ExperienceOrb
import org.bukkit.entity.Player

class CraftPlayer(val name: String) : Player {
    val handle = EntityHuman()
    override val location = Location(World())

    /**
     * Prints a line; real Bukkit plays the sound to the client.
     */
    override fun playSound(location: Location, sound: Sound, volume: Float, pitch: Float) = println("$name hears $sound")
}

class CraftExperienceOrb : ExperienceOrb {
    val handle = EntityExperienceOrb()

    override fun setExperience(value: Int) {
        handle.value = value
    }
}
