/*
 * Only the eight boolean rules registered below exist here, each starting at its default;
 * Minecraft's integer rules are absent.
 */
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft 1.20.1's GameRules: the boolean rules that the mod reads and flips, with the game's defaults. */
public class GameRules {

    private static final Map<String, Boolean> DEFAULTS = new LinkedHashMap<>();

    /** doFireTick */
    public static final Key<BooleanValue> f_46131_ = register("doFireTick", true);
    /** mobGriefing */
    public static final Key<BooleanValue> f_46132_ = register("mobGriefing", true);
    /** keepInventory */
    public static final Key<BooleanValue> f_46133_ = register("keepInventory", false);
    /** doMobSpawning */
    public static final Key<BooleanValue> f_46134_ = register("doMobSpawning", true);
    /** naturalRegeneration */
    public static final Key<BooleanValue> f_46139_ = register("naturalRegeneration", true);
    /** doDaylightCycle */
    public static final Key<BooleanValue> f_46140_ = register("doDaylightCycle", true);
    /** showDeathMessages */
    public static final Key<BooleanValue> f_46142_ = register("showDeathMessages", true);
    /** doWeatherCycle */
    public static final Key<BooleanValue> f_46150_ = register("doWeatherCycle", true);

    /** Each rule by its name. */
    public final Map<String, BooleanValue> values = new LinkedHashMap<>();

    public GameRules() {
        DEFAULTS.forEach((name, value) -> values.put(name, new BooleanValue(value)));
    }

    private static Key<BooleanValue> register(String name, boolean defaultValue) {
        DEFAULTS.put(name, defaultValue);
        return new Key<>(name);
    }

    /** getRule */
    @SuppressWarnings("unchecked")
    public <T> T m_46170_(Key<T> key) {
        return (T) values.get(key.name());
    }

    /** getBoolean */
    public boolean m_46207_(Key<BooleanValue> key) {
        return m_46170_(key).m_46223_();
    }

    public record Key<T>(String name) {
    }

    public static class BooleanValue {

        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        /** get */
        public boolean m_46223_() {
            return value;
        }

        /** set */
        public void m_46246_(boolean value, MinecraftServer server) {
            // Ignores the server, unlike Minecraft, whose set also runs the rule's change
            // callback.
            this.value = value;
        }
    }
}
