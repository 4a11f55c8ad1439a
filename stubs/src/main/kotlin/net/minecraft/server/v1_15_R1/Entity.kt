// Stand-in for the game server.
package net.minecraft.server.v1_15_R1

class EntityHuman {
    var expTotal = 0
}

class EntityExperienceOrb {
    var value = 0

    fun pickup(human: EntityHuman) {
        human.expTotal += value
    }
}
