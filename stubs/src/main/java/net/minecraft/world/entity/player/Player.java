/*
 * Built from a level alone, unlike Minecraft's Player, which also takes a position, rotation and
 * profile.
 */
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft 1.20.1's Player. */
public abstract class Player extends LivingEntity {

    protected Player(Level level) {
        super(level);
    }
}
