package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** Stand-in for Forge 47's ModConfig: a registered spec and the file name it loads from. */
public record ModConfig(Type type, ForgeConfigSpec spec, String fileName) {

    public enum Type {
        COMMON
    }
}
