package net.minecraft.world;

/** Stand-in for Minecraft 1.20.1's Difficulty. */
public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD
}
