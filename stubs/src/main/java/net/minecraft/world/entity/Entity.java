package net.minecraft.world.entity;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft 1.20.1's Entity: something in a level. */
public abstract class Entity {

    /** Where the entity is; the host's console moves Steve between the levels. */
    public Level level;

    protected Entity(Level level) {
        this.level = level;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** getServer */
    public MinecraftServer m_20194_() {
        return level.m_7654_();
    }
}
