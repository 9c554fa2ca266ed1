package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;

/** Stand-in for Minecraft 1.20.1's DamageTypeTags: the fire and fall tags with the damage types that the game gives them. */
public final class DamageTypeTags {

    /** IS_FIRE */
    public static final TagKey<DamageType> f_268745_ =
            TagKey.of("is_fire", "in_fire", "on_fire", "lava", "hot_floor", "fireball", "unattributed_fireball");
    /** IS_FALL */
    public static final TagKey<DamageType> f_268549_ = TagKey.of("is_fall", "fall");

    private DamageTypeTags() {}
}
