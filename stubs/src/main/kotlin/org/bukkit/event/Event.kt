// Stand-in for the game server.
package org.bukkit.event

annotation class EventHandler

interface Listener
