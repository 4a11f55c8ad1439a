/*
 * Hands experience straight to the player who earned it instead of leaving orbs on the ground, for
 * block breaks, fishing, furnace extraction and kills. Each handler sets the event's experience to
 * zero and passes the amount to simulatePickupExperience. Kills depend on onEntityDamageByEntity
 * having first recorded which players, hitting directly or with a projectile, hurt the entity;
 * onEntityDeath reads and then clears that record.
 */
package com.github.seldenor.instantxp;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.server.v1_15_R1.EntityExperienceOrb;
import net.minecraft.server.v1_15_R1.EntityHuman;

import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_15_R1.entity.CraftExperienceOrb;
import org.bukkit.craftbukkit.v1_15_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.FurnaceExtractEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class InstantXP extends JavaPlugin implements Listener {
  /**
   * Players who hurt each living entity, keyed weakly by the entity. An entry is removed when that
   * entity dies or is gone.
   */
  Map<LivingEntity, Set<Player>> entitiesDamagedBy;

  @Override
  public void onEnable() {
    // The map is created before events are registered, because the damage and death handlers read
    // it.
    entitiesDamagedBy = new WeakHashMap<>();
    getServer().getPluginManager().registerEvents(this, this);
  }

  @EventHandler
  public void onBlockBreak(BlockBreakEvent event) {
    // A cancelled break is skipped, so its experience and drop are left as they are.
    if (event.isCancelled()) {
      return;
    }

    // Experience is granted only when there is a positive amount, so zero-experience events are
    // left alone.
    int expToDrop = event.getExpToDrop();
    if (expToDrop > 0) {
      event.setExpToDrop(0);

      simulatePickupExperience(event.getPlayer(), expToDrop);
    }
  }

  @EventHandler
  public void onPlayerFish(PlayerFishEvent event) {
    if(event.isCancelled()) {
      return;
    }

    int expToDrop = event.getExpToDrop();
    if (expToDrop > 0) {
      event.setExpToDrop(0);

      simulatePickupExperience(event.getPlayer(), expToDrop);
    }
  }

  @EventHandler
  public void onFurnaceExtract(FurnaceExtractEvent event) {
    int expToDrop = event.getExpToDrop();
    if (expToDrop > 0) {
      event.setExpToDrop(0);

      simulatePickupExperience(event.getPlayer(), expToDrop);
    }
  }

  @EventHandler
  public void onEntityDeath(EntityDeathEvent event) {
    if (entitiesDamagedBy.containsKey(event.getEntity())) {
      Set<Player> attackers = entitiesDamagedBy.get(event.getEntity());
      // Only a kill by exactly one player is credited. If two players hit a zombie, the set has
      // size 2 and the orbs drop normally.
      if (attackers.size() == 1) {
        Player attacker = attackers.iterator().next();
        int expToDrop = event.getDroppedExp();

        // If the only attacker has gone offline, the experience stays with the event and drops as
        // usual.
        if (expToDrop > 0 && attacker.isOnline()) {
          event.setDroppedExp(0);

          simulatePickupExperience(attacker, expToDrop);
        }
      }
      // The entry is removed whether or not experience was granted, so a dead entity's attackers
      // are not kept.
      entitiesDamagedBy.remove(event.getEntity());
    }
  }

  @EventHandler
  public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
    // Only living targets are tracked, because only their deaths reach onEntityDeath.
    if (!(event.getEntity() instanceof LivingEntity)) {
      return;
    }

    Player attacker = getAttacker(event.getDamager());
    if (attacker == null) {
      return;
    }

    Set<Player> attackers;
    LivingEntity livingEntity = (LivingEntity) event.getEntity();
    if (entitiesDamagedBy.containsKey(livingEntity)) {
      attackers = entitiesDamagedBy.get(livingEntity);
    } else {
      attackers = new HashSet<>();
      entitiesDamagedBy.put(livingEntity, attackers);
    }

    // A set stores each player once, so repeated hits by one player still count as a solo kill.
    attackers.add(attacker);
  }

  private Player getAttacker(Entity attacker) {
    if (attacker instanceof Player) {
      return (Player) attacker;
    }
    else if(attacker instanceof Projectile) {
      Projectile projectile = (Projectile) attacker;
      // Projectiles fired by non-players return null, so those hits are not recorded.
      if (projectile.getShooter() instanceof Player) {
        return (Player) projectile.getShooter();
      }
      else {
        return null;
      }
    }
    return null;
  }

  // Spawns an orb at the player and lets the player pick it up at once.
  private void simulatePickupExperience(Player player, int experience) {
    EntityHuman nmsPlayer = ((CraftPlayer) player).getHandle();

    ExperienceOrb orb = player.getLocation().getWorld().spawn(player.getLocation(), ExperienceOrb.class);
    orb.setExperience(experience);
    EntityExperienceOrb nmsOrb = ((CraftExperienceOrb) orb).getHandle();
    // The orb's amount is set before the server-side pickup call hands it to the player.
    nmsOrb.pickup(nmsPlayer);
    player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
  }
}
