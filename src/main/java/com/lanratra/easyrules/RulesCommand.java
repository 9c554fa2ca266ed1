/*
 * Builds the /rules command tree and its handlers, which change vanilla game rules, the RulesData
 * damage toggles, difficulty, time or weather. Every handler ends by calling open, which resends
 * the RulesMenu so the player sees the new state at once. /er and /easyrules redirect into the
 * same tree, and each root is gated by mayUse, which reads the permission mode from EasyConfig.
 */
package com.lanratra.easyrules;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class RulesCommand {

    /**
     * Each name becomes a subcommand that passes this same string to toggle, so every entry needs
     * a matching case there; without one the command would only reopen the menu.
     */
    private static final String[] BOOL_TOGGLES = {
            "keepinv", "pvp", "fire", "fall", "drown", "hunger",
            "mobgrief", "firetick", "mobspawn", "regen", "deathmsg", "daylight", "weathercycle"
    };

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("rules")
                .requires(RulesCommand::mayUse)
                .executes(ctx -> open(ctx.getSource()));

        for (String name : BOOL_TOGGLES) {
            // The loop variable is a fresh binding on each pass, so each lambda keeps its own
            // name.
            root.then(Commands.m_82127_(name)
                    .executes(ctx -> toggle(ctx.getSource(), name)));
        }

        root.then(Commands.m_82127_("safemode").executes(ctx -> safeMode(ctx.getSource())));
        root.then(Commands.m_82127_("help").executes(ctx -> {
            RulesMenu.sendHelp(ctx.getSource());
            return 1;
        }));

        // The difficulty, time and weather literals have no executes of their own, so /rules
        // difficulty alone is incomplete and needs one of the child words.
        LiteralArgumentBuilder<CommandSourceStack> diff = Commands.m_82127_("difficulty");
        diff.then(Commands.m_82127_("peaceful").executes(ctx -> setDifficulty(ctx.getSource(), Difficulty.PEACEFUL)));
        diff.then(Commands.m_82127_("easy").executes(ctx -> setDifficulty(ctx.getSource(), Difficulty.EASY)));
        diff.then(Commands.m_82127_("normal").executes(ctx -> setDifficulty(ctx.getSource(), Difficulty.NORMAL)));
        diff.then(Commands.m_82127_("hard").executes(ctx -> setDifficulty(ctx.getSource(), Difficulty.HARD)));
        root.then(diff);

        LiteralArgumentBuilder<CommandSourceStack> time = Commands.m_82127_("time");
        time.then(Commands.m_82127_("day").executes(ctx -> setTime(ctx.getSource(), true)));
        time.then(Commands.m_82127_("night").executes(ctx -> setTime(ctx.getSource(), false)));
        root.then(time);

        LiteralArgumentBuilder<CommandSourceStack> weather = Commands.m_82127_("weather");
        weather.then(Commands.m_82127_("clear").executes(ctx -> setWeather(ctx.getSource(), 0)));
        weather.then(Commands.m_82127_("rain").executes(ctx -> setWeather(ctx.getSource(), 1)));
        weather.then(Commands.m_82127_("thunder").executes(ctx -> setWeather(ctx.getSource(), 2)));
        root.then(weather);

        // Register the canonical command, then register the others as redirects to it.
        LiteralCommandNode<CommandSourceStack> node = dispatcher.register(root);

        // The alias's own requires is what guards it, since parsing after a redirect continues
        // with node's children; its executes handles the bare alias with nothing after it.
        dispatcher.register(Commands.m_82127_("er")
                .requires(RulesCommand::mayUse)
                .executes(ctx -> open(ctx.getSource()))
                .redirect(node));
        dispatcher.register(Commands.m_82127_("easyrules")
                .requires(RulesCommand::mayUse)
                .executes(ctx -> open(ctx.getSource()))
                .redirect(node));
    }

    // ===== permission =====

    private static boolean mayUse(CommandSourceStack src) {
        String mode = EasyConfig.permissionMode();
        if ("all".equals(mode)) return true;
        if ("op".equals(mode)) return src.m_6761_(2);
        // Any other mode: dedicated server -> require OP; integrated server -> open.
        MinecraftServer server = src.m_81377_();
        // A null server counts as not dedicated, so the source is let through. For a mode other
        // than "all" or "op", an integrated server admits anyone, and a dedicated server admits
        // only sources passing m_6761_(2).
        boolean dedicated = server != null && server.m_6982_();
        return !dedicated || src.m_6761_(2);
    }

    // ===== handlers =====

    private static int open(CommandSourceStack src) {
        RulesMenu.send(src);
        return 1;
    }

    private static int toggle(CommandSourceStack src, String which) {
        // Vanilla rules are flipped on the source's level, while the damage toggles live in
        // RulesData taken from the server; each damage branch calls m_77762_ after changing its
        // field.
        ServerLevel level = src.m_81372_();
        RulesData data = RulesData.get(src.m_81377_());
        switch (which) {
            case "keepinv" -> toggleRule(level, GameRules.f_46133_);
            case "mobgrief" -> toggleRule(level, GameRules.f_46132_);
            case "daylight" -> toggleRule(level, GameRules.f_46140_);
            case "weathercycle" -> toggleRule(level, GameRules.f_46150_);
            case "firetick" -> toggleRule(level, GameRules.f_46131_);
            case "mobspawn" -> toggleRule(level, GameRules.f_46134_);
            case "regen" -> toggleRule(level, GameRules.f_46139_);
            case "deathmsg" -> toggleRule(level, GameRules.f_46142_);
            case "pvp" -> {
                data.pvpDamage = !data.pvpDamage;
                data.m_77762_();
            }
            case "fire" -> {
                data.fireDamage = !data.fireDamage;
                data.m_77762_();
            }
            case "fall" -> {
                data.fallDamage = !data.fallDamage;
                data.m_77762_();
            }
            case "drown" -> {
                data.drownDamage = !data.drownDamage;
                data.m_77762_();
            }
            case "hunger" -> {
                data.hungerDamage = !data.hungerDamage;
                data.m_77762_();
            }
        }
        return open(src);
    }

    /**
     * Turns off hunger, drowning, fall and fire damage but leaves pvpDamage and all vanilla rules
     * as they were; running it twice gives the same result as once.
     */
    private static int safeMode(CommandSourceStack src) {
        RulesData data = RulesData.get(src.m_81377_());
        data.hungerDamage = false;
        data.drownDamage = false;
        data.fallDamage = false;
        data.fireDamage = false;
        data.m_77762_();
        return open(src);
    }

    private static int setDifficulty(CommandSourceStack src, Difficulty diff) {
        src.m_81377_().m_129827_(diff, true);
        return open(src);
    }

    private static int setTime(CommandSourceStack src, boolean day) {
        ServerLevel level = src.m_81377_().m_129783_();
        // Rounds m_46468_ down to a multiple of 24000 and adds 1000 or 13000 within that span.
        // Example: 30500 gives base 24000, then 25000 for day or 37000 for night, so choosing day
        // here moves the value backward.
        long base = (level.m_46468_() / 24000L) * 24000L;
        level.m_8615_(base + (day ? 1000L : 13000L));
        return open(src);
    }

    private static int setWeather(CommandSourceStack src, int mode) {
        // arguments: clear ticks, weather ticks, raining, thundering
        ServerLevel level = src.m_81377_().m_129783_();
        // Any mode other than 0 or 1 takes the thunder branch; the command tree passes only 0, 1
        // or 2.
        switch (mode) {
            case 0 -> level.m_8606_(6000, 0, false, false);
            case 1 -> level.m_8606_(0, 6000, true, false);
            default -> level.m_8606_(0, 6000, true, true);
        }
        return open(src);
    }

    /**
     * Reads the rule's current value and stores the opposite, so two calls restore the original.
     */
    private static void toggleRule(ServerLevel level, GameRules.Key<GameRules.BooleanValue> key) {
        GameRules.BooleanValue value = level.m_46469_().m_46170_(key);
        value.m_46246_(!value.m_46223_(), level.m_7654_());
    }
}
