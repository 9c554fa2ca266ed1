/*
 * Declares four common settings on one Forge config builder, builds them into SPEC, and exposes
 * each through a typed getter that reads the live value. The getters route through get, which
 * substitutes a hard-coded default while the spec is still unloaded, so those defaults repeat the
 * ones passed to define and defineInList and must be changed together.
 */
package com.lanratra.easyrules;

import java.util.Arrays;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Common config: automatic Keep Inventory for brand-new worlds, the
 * welcome-message switch, who is allowed to change rules, and the console
 * language.
 *
 * <p>Values may be read before the config file has been loaded, so every
 * getter falls back to its default via {@link #get}.
 */
public final class EasyConfig {

    /**
     * Assigned last in the static block, because only values defined on the builder before build()
     * become part of the spec.
     */
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue AUTO_KEEP_INVENTORY;
    public static final ForgeConfigSpec.BooleanValue SHOW_WELCOME;
    public static final ForgeConfigSpec.ConfigValue<String> PERMISSION_MODE;
    public static final ForgeConfigSpec.ConfigValue<String> CONSOLE_LANGUAGE;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        AUTO_KEEP_INVENTORY = b
                .comment("Turn Keep Inventory ON automatically the first time a NEW world is created.",
                        "Applies ONCE at world creation only, never again on rejoin, and does not",
                        "override the rule if you later change it yourself.")
                .define("autoKeepInventory", true);
        SHOW_WELCOME = b
                .comment("Show the welcome message with the [Open rules menu] button when a player logs in.")
                .define("showWelcome", true);
        // defineInList accepts only the listed strings, with "auto" as the default;
        // permissionMode() still returns a raw String, so callers must compare against these exact
        // lowercase spellings.
        PERMISSION_MODE = b
                .comment("Who may change world rules via /rules and the chat menu:",
                        " auto = everyone in singleplayer, OP only on a dedicated server (recommended)",
                        " all  = everyone, always",
                        " op   = OP (permission level 2+) only")
                .defineInList("permissionMode", "auto", Arrays.asList("auto", "all", "op"));
        CONSOLE_LANGUAGE = b
                .comment("Language used for the server console and command blocks: en, ru or lol (LOLCAT).")
                .defineInList("consoleLanguage", "en", Arrays.asList("en", "ru", "lol"));
        SPEC = b.build();
    }

    private EasyConfig() {}

    public static boolean autoKeepInventory() {
        return get(AUTO_KEEP_INVENTORY, true);
    }

    public static boolean showWelcome() {
        return get(SHOW_WELCOME, true);
    }

    public static String permissionMode() {
        return get(PERMISSION_MODE, "auto");
    }

    public static String consoleLanguage() {
        return get(CONSOLE_LANGUAGE, "en");
    }

    /**
     * Only IllegalStateException, which Forge throws when a value is read before its config is
     * loaded, is turned into the fallback; any other exception still propagates to the caller.
     */
    private static <T> T get(ForgeConfigSpec.ConfigValue<T> value, T fallback) {
        try {
            return value.get();
        } catch (IllegalStateException notLoaded) {
            return fallback;
        }
    }
}
