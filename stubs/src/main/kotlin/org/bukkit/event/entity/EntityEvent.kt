// Stand-in for the game server.
package org.bukkit.event.entity

import org.bukkit.entity.Entity
import org.bukkit.entity.LivingEntity

class EntityDamageByEntityEvent(val damager: Entity, val entity: Entity)

/**
 * Has no item drop list, unlike Bukkit's event.
 */
class EntityDeathEvent(val entity: LivingEntity, var droppedExp: Int)
