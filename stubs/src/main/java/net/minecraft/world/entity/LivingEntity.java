package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** Stand-in for Minecraft 1.20.1's LivingEntity: an entity with health, which hurt that is not cancelled lowers. */
public abstract class LivingEntity extends Entity {

    public float health = 20.0F;

    protected LivingEntity(Level level) {
        super(level);
    }
}
