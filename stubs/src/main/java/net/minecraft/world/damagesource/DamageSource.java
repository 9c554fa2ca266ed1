package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft 1.20.1's DamageSource: a damage type and the entity that caused it, if any. */
public class DamageSource {

    private final ResourceKey<DamageType> type;
    private final Entity causingEntity;

    public DamageSource(ResourceKey<DamageType> type, Entity causingEntity) {
        this.type = type;
        this.causingEntity = causingEntity;
    }

    /** getEntity */
    public Entity m_7639_() {
        return causingEntity;
    }

    /** is(tag) */
    public boolean m_269533_(TagKey<DamageType> tag) {
        return tag.members().contains(type);
    }

    /** is(type) */
    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type.equals(key);
    }
}
