package net.minecraft.resources;

/** Stand-in for Minecraft 1.20.1's ResourceKey: the name of a registry entry, such as a dimension or a damage type. */
public record ResourceKey<T>(String location) {
}
