package com.lanratra.easyrules;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * Persists the non-vanilla rule toggles (PvP / fire / fall / drown / hunger) per world.
 * These are plain data fields consumed by {@link RuleEvents}; they have no vanilla GameRule.
 */
public class RulesData extends SavedData {

    /**
     * Storage key; changing it leaves toggles saved under the old name unread.
     */
    public static final String DATA_NAME = "easyrules_rules";

    /** Whether the one-time first-load defaults have been applied. */
    public boolean initialized = false;

    /** true = that damage is allowed; false = cancelled. */
    public boolean pvpDamage = true;
    public boolean fireDamage = true;
    public boolean fallDamage = true;
    public boolean drownDamage = true;
    public boolean hungerDamage = true;

    /**
     * Every dimension shares one instance, taken from the storage of the level returned by
     * m_129783_(). The storage loads it or creates a fresh one with the field defaults.
     */
    public static RulesData get(MinecraftServer server) {
        ServerLevel overworld = server.m_129783_();
        DimensionDataStorage storage = overworld.m_8895_();
        return storage.m_164861_(RulesData::load, RulesData::new, DATA_NAME);
    }

    public static RulesData load(CompoundTag nbt) {
        RulesData data = new RulesData();
        data.initialized = nbt.m_128471_("initialized");
        // A missing key reads as true, so a save without it keeps that damage allowed. initialized
        // gets no such fallback.
        data.pvpDamage = !nbt.m_128441_("pvpDamage") || nbt.m_128471_("pvpDamage");
        data.fireDamage = !nbt.m_128441_("fireDamage") || nbt.m_128471_("fireDamage");
        data.fallDamage = !nbt.m_128441_("fallDamage") || nbt.m_128471_("fallDamage");
        data.drownDamage = !nbt.m_128441_("drownDamage") || nbt.m_128471_("drownDamage");
        data.hungerDamage = !nbt.m_128441_("hungerDamage") || nbt.m_128471_("hungerDamage");
        return data;
    }

    /**
     * Writes every field, initialized included, so the first-load defaults stay applied once.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag nbt) {
        nbt.m_128379_("initialized", initialized);
        nbt.m_128379_("pvpDamage", pvpDamage);
        nbt.m_128379_("fireDamage", fireDamage);
        nbt.m_128379_("fallDamage", fallDamage);
        nbt.m_128379_("drownDamage", drownDamage);
        nbt.m_128379_("hungerDamage", hungerDamage);
        return nbt;
    }
}
