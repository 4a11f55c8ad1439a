// Stand-in for the game server.
package org.bukkit.entity

import org.bukkit.Location
import org.bukkit.Sound

interface Entity

interface LivingEntity : Entity

interface Player : LivingEntity {
    val location: Location
    /**
     * Always true here, unlike Bukkit's real check.
     */
    val isOnline get() = true

    fun playSound(location: Location, sound: Sound, volume: Float, pitch: Float)
}

interface Projectile : Entity {
    val shooter: Entity
}

interface ExperienceOrb : Entity {
    fun setExperience(value: Int)
}
