package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ChatFormatting: the colours that the mod's chat uses. */
public enum ChatFormatting {
    AQUA, GREEN, DARK_GRAY, GRAY, WHITE, RED, GOLD, LIGHT_PURPLE
}
