package com.lanratra.easyrules;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Mod entry point: registers the common config, the rule event handlers and
 * the /rules command.
 */
@Mod(EasyRules.MODID)
public class EasyRules {

    public static final String MODID = "easyrules";

    public EasyRules() {
        // The spec is registered as COMMON under an explicit file name, so every EasyConfig getter
        // reads from easyrules-common.toml once it has loaded.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, EasyConfig.SPEC, "easyrules-common.toml");
        // Instances are registered, so their non-static @SubscribeEvent methods receive events.
        MinecraftForge.EVENT_BUS.register(new RuleEvents());
        MinecraftForge.EVENT_BUS.register(new RulesCommand());
    }
}
