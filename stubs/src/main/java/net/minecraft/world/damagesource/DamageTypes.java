package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft 1.20.1's DamageTypes: the keys that the mod checks by name. */
public final class DamageTypes {

    /** DROWN */
    public static final ResourceKey<DamageType> f_268722_ = new ResourceKey<>("drown");
    /** STARVE */
    public static final ResourceKey<DamageType> f_268441_ = new ResourceKey<>("starve");

    private DamageTypes() {}
}
