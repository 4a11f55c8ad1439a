// Stand-in for the game server, and its console.
package org.bukkit

import java.util.Properties
import org.bukkit.craftbukkit.v1_15_R1.entity.CraftExperienceOrb
import org.bukkit.craftbukkit.v1_15_R1.entity.CraftPlayer
import org.bukkit.entity.Entity
import org.bukkit.entity.LivingEntity
import org.bukkit.entity.Projectile
import org.bukkit.event.block.BlockBreakEvent
import org.bukkit.event.entity.EntityDamageByEntityEvent
import org.bukkit.event.entity.EntityDeathEvent
import org.bukkit.event.inventory.FurnaceExtractEvent
import org.bukkit.event.player.PlayerFishEvent
import org.bukkit.plugin.PluginManager
import org.bukkit.plugin.java.JavaPlugin

enum class Sound { ENTITY_EXPERIENCE_ORB_PICKUP }

class Location(val world: World)

class World {
    /**
     * Always builds a CraftExperienceOrb and casts it to clazz, ignoring location, whereas Bukkit
     * spawns an entity of the requested class there.
     */
    fun <T : Entity> spawn(location: Location, clazz: Class<T>): T = clazz.cast(CraftExperienceOrb())
}

class Server {
    val pluginManager = PluginManager()

    init {
        val description = Properties()
        description.load(javaClass.getResourceAsStream("/plugin.yml"))
        val plugin = Class.forName(description.getProperty("main")).getDeclaredConstructor().newInstance() as JavaPlugin
        plugin.server = this
        plugin.onEnable()
    }
}

// Lines: break|fish PLAYER XP [cancelled], smelt PLAYER XP, hit|shoot PLAYER MOB, die MOB XP.
fun main() {
    val server = Server()
    val players = HashMap<String, CraftPlayer>()
    val mobs = HashMap<String, LivingEntity>()
    for (line in generateSequence(::readLine)) {
        val words = line.split(" ")
        val cancelled = words.getOrNull(3) == "cancelled"
        fun player() = players.getOrPut(words[1]) { CraftPlayer(words[1]) }
        fun mob(name: String) = mobs.getOrPut(name) { object : LivingEntity {} }
        fun has() = "${words[1]} has ${player().handle.expTotal} xp"
        fun fire(event: Any, left: () -> Int) {
            server.pluginManager.callEvent(event)
            println("${has()}, ${left()} left to drop")
        }
        when (words[0]) {
            "break" -> BlockBreakEvent(player(), words[2].toInt(), cancelled).let { fire(it) { it.expToDrop } }
            "fish" -> PlayerFishEvent(player(), words[2].toInt(), cancelled).let { fire(it) { it.expToDrop } }
            "smelt" -> FurnaceExtractEvent(player(), words[2].toInt()).let { fire(it) { it.expToDrop } }
            "hit", "shoot" -> {
                val player = player()
                val damager = if (words[0] == "hit") player else object : Projectile { override val shooter = player }
                server.pluginManager.callEvent(EntityDamageByEntityEvent(damager, mob(words[2])))
                println(has())
            }
            "die" -> EntityDeathEvent(mob(words[1]), words[2].toInt()).let {
                server.pluginManager.callEvent(it)
                println("${words[1]} drops ${it.droppedExp} xp")
            }
        }
    }
}
