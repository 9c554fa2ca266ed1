package net.minecraft.world.damagesource;

/** Stand-in for Minecraft 1.20.1's DamageType: here only what damage type keys and tags are keys of. */
public final class DamageType {

    private DamageType() {}
}
