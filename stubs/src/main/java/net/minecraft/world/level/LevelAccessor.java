package net.minecraft.world.level;

/** Stand-in for Minecraft 1.20.1's LevelAccessor: what level events hand on. */
public interface LevelAccessor {
}
