/*
 * Renders the rules menu and help list as styled chat components and sends them to a command
 * source. send reads the source level's game rules and the RulesData toggles on each call. It
 * builds one row per rule with a clickable On/Off state that runs the matching /rules subcommand,
 * then a difficulty row, action rows and a safe-mode button. Because RulesCommand reopens this
 * menu after each change, one click both applies a change and shows the refreshed state. Each
 * label is looked up through Lang.tr for the viewing player, and most hover texts use the same key
 * plus ".desc".
 */
package com.lanratra.easyrules;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;

/** Sends the interactive rules menu and the rules help list. */
public final class RulesMenu {

    /**
     * The two arrays are parallel: index i pairs a Difficulty with the word used both in its lang
     * key and in its /rules difficulty command. Both must keep the same order and length, and each
     * word must match a literal registered in RulesCommand.
     */
    private static final Difficulty[] DIFFS = {Difficulty.PEACEFUL, Difficulty.EASY, Difficulty.NORMAL, Difficulty.HARD};
    private static final String[] DIFF_KEYS = {"peaceful", "easy", "normal", "hard"};

    /** Rule keys listed by /rules help, in display order. */
    private static final String[] HELP_KEYS = {
            "easyrules.rule.keepinv", "easyrules.rule.pvp", "easyrules.rule.fire", "easyrules.rule.fall",
            "easyrules.rule.drown", "easyrules.rule.hunger", "easyrules.rule.mobgrief", "easyrules.rule.firetick",
            "easyrules.rule.mobspawn", "easyrules.rule.regen", "easyrules.rule.deathmsg", "easyrules.rule.daylight",
            "easyrules.rule.weather", "easyrules.rule.difficulty"
    };

    private RulesMenu() {}

    /**
     * Returns null when the source is not a ServerPlayer, for example the server console; that
     * null is passed unchanged to Lang.tr by the builders here.
     */
    private static ServerPlayer playerOf(CommandSourceStack src) {
        Entity entity = src.m_81373_();
        return entity instanceof ServerPlayer sp ? sp : null;
    }

    public static void send(CommandSourceStack src) {
        ServerPlayer player = playerOf(src);
        ServerLevel level = src.m_81372_();
        GameRules rules = level.m_46469_();
        RulesData data = RulesData.get(src.m_81377_());

        src.m_243053_(divider(player, "easyrules.menu.title"));

        // Label keys and commands are not always the same word: the weather row uses key
        // easyrules.rule.weather but runs /rules weathercycle. Each boolean is the current value,
        // which toggle shows as On or Off.
        src.m_243053_(toggle(player, "easyrules.rule.keepinv", "/rules keepinv", rules.m_46207_(GameRules.f_46133_)));
        src.m_243053_(toggle(player, "easyrules.rule.pvp", "/rules pvp", data.pvpDamage));
        src.m_243053_(toggle(player, "easyrules.rule.fire", "/rules fire", data.fireDamage));
        src.m_243053_(toggle(player, "easyrules.rule.fall", "/rules fall", data.fallDamage));
        src.m_243053_(toggle(player, "easyrules.rule.drown", "/rules drown", data.drownDamage));
        src.m_243053_(toggle(player, "easyrules.rule.hunger", "/rules hunger", data.hungerDamage));
        src.m_243053_(toggle(player, "easyrules.rule.mobgrief", "/rules mobgrief", rules.m_46207_(GameRules.f_46132_)));
        src.m_243053_(toggle(player, "easyrules.rule.firetick", "/rules firetick", rules.m_46207_(GameRules.f_46131_)));
        src.m_243053_(toggle(player, "easyrules.rule.mobspawn", "/rules mobspawn", rules.m_46207_(GameRules.f_46134_)));
        src.m_243053_(toggle(player, "easyrules.rule.regen", "/rules regen", rules.m_46207_(GameRules.f_46139_)));
        src.m_243053_(toggle(player, "easyrules.rule.deathmsg", "/rules deathmsg", rules.m_46207_(GameRules.f_46142_)));
        src.m_243053_(toggle(player, "easyrules.rule.daylight", "/rules daylight", rules.m_46207_(GameRules.f_46140_)));
        src.m_243053_(toggle(player, "easyrules.rule.weather", "/rules weathercycle", rules.m_46207_(GameRules.f_46150_)));

        // Difficulty is read from the source's level, while RulesCommand.setDifficulty changes it
        // through the server.
        src.m_243053_(difficultyLine(player, level.m_46791_()));

        src.m_243053_(divider(player, "easyrules.menu.actions"));
        // Each inner array is {label key, command}; actionLine reads only index 0 and 1.
        src.m_243053_(actionLine(player, "easyrules.action.time", new String[][]{
                {"easyrules.action.day", "/rules time day"},
                {"easyrules.action.night", "/rules time night"}
        }));
        src.m_243053_(actionLine(player, "easyrules.action.weather", new String[][]{
                {"easyrules.action.clear", "/rules weather clear"},
                {"easyrules.action.rain", "/rules weather rain"},
                {"easyrules.action.thunder", "/rules weather thunder"}
        }));
        // Safe mode sits on its own line, since it changes four toggles at once instead of one.
        src.m_243053_(safeModeLine(player));

        src.m_243053_(Component.m_237113_(Lang.tr(player, "easyrules.menu.hint"))
                .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.DARK_GRAY)));
    }

    /** A full bulleted list explaining every rule. */
    public static void sendHelp(CommandSourceStack src) {
        ServerPlayer player = playerOf(src);

        src.m_243053_(Component.m_237113_(Lang.tr(player, "easyrules.help.title"))
                .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.AQUA).m_131136_(true)));

        // Each line uses the key for the bold name and key + ".desc" for the text after the dash,
        // so each HELP_KEYS entry needs both lang entries.
        for (String key : HELP_KEYS) {
            MutableComponent line = Component.m_237113_(" • ").m_130940_(ChatFormatting.DARK_GRAY);
            line.m_7220_(Component.m_237113_(Lang.tr(player, key))
                    .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.WHITE).m_131136_(true)));
            line.m_7220_(Component.m_237113_(" — ").m_130940_(ChatFormatting.DARK_GRAY));
            line.m_7220_(Component.m_237113_(Lang.tr(player, key + ".desc"))
                    .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)));
            src.m_243053_(line);
        }
    }

    /** One toggle row: name, then a clickable [ On|Off ] state. Hovering the name shows the rule description. */
    private static MutableComponent toggle(ServerPlayer player, String labelKey, String command, boolean on) {
        // Hovering the name shows key + ".desc". The On/Off word is the only clickable part and
        // runs command, so pressing it flips the rule and, through RulesCommand, sends a fresh
        // menu. Example: on = true with command /rules pvp gives a green bold On that runs /rules
        // pvp.
        MutableComponent line = Component.m_237113_(" • ").m_130940_(ChatFormatting.GRAY);
        line.m_7220_(Component.m_237113_(Lang.tr(player, labelKey))
                .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)
                        .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                                Component.m_237113_(Lang.tr(player, labelKey + ".desc"))))));
        line.m_7220_(Component.m_237113_(": ").m_130940_(ChatFormatting.GRAY));

        // The brackets are separate components, so only the word between them reacts to click and
        // hover.
        MutableComponent state = Component.m_237113_("[ ").m_130940_(ChatFormatting.DARK_GRAY);
        state.m_7220_(Component.m_237113_(Lang.tr(player, on ? "easyrules.state.on" : "easyrules.state.off"))
                .m_130948_(Style.f_131099_
                        .m_131140_(on ? ChatFormatting.GREEN : ChatFormatting.RED)
                        .m_131136_(true)
                        .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command))
                        .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                                Component.m_237113_(Lang.tr(player, "easyrules.menu.click"))))));
        state.m_7220_(Component.m_237113_(" ]").m_130940_(ChatFormatting.DARK_GRAY));
        line.m_7220_(state);
        return line;
    }

    /**
     * As in toggle rows, the name carries the description hover; the buttons then follow in DIFFS
     * order.
     */
    private static MutableComponent difficultyLine(ServerPlayer player, Difficulty current) {
        MutableComponent line = Component.m_237113_(" • ").m_130940_(ChatFormatting.GRAY);
        line.m_7220_(Component.m_237113_(Lang.tr(player, "easyrules.rule.difficulty"))
                .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)
                        .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                                Component.m_237113_(Lang.tr(player, "easyrules.rule.difficulty.desc")))))); // hover on name
        line.m_7220_(Component.m_237113_(": ").m_130940_(ChatFormatting.GRAY));

        // The button whose Difficulty equals current is gold and bold, and the rest are gray.
        // Example: current NORMAL selects i = 2, whose click runs /rules difficulty normal.
        for (int i = 0; i < DIFFS.length; i++) {
            boolean sel = DIFFS[i] == current;
            MutableComponent btn = Component.m_237113_("[").m_130940_(ChatFormatting.DARK_GRAY);
            btn.m_7220_(Component.m_237113_(Lang.tr(player, "easyrules.diff." + DIFF_KEYS[i]))
                    .m_130948_(Style.f_131099_
                            .m_131140_(sel ? ChatFormatting.GOLD : ChatFormatting.GRAY)
                            .m_131136_(sel)
                            .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/rules difficulty " + DIFF_KEYS[i]))
                            .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                                    Component.m_237113_(Lang.tr(player, "easyrules.diff." + DIFF_KEYS[i] + ".desc"))))));
            btn.m_7220_(Component.m_237113_("] ").m_130940_(ChatFormatting.DARK_GRAY));
            line.m_7220_(btn);
        }
        return line;
    }

    private static MutableComponent actionLine(ServerPlayer player, String labelKey, String[][] buttons) {
        MutableComponent line = Component.m_237113_(" • ").m_130940_(ChatFormatting.GRAY);
        line.m_7220_(Component.m_237113_(Lang.tr(player, labelKey)).m_130940_(ChatFormatting.WHITE));
        line.m_7220_(Component.m_237113_(": ").m_130940_(ChatFormatting.GRAY));
        // An empty buttons array leaves only the label and colon. These buttons have no hover
        // text, unlike the toggle rows.
        for (String[] b : buttons) {
            MutableComponent open = Component.m_237113_("[").m_130940_(ChatFormatting.DARK_GRAY);
            open.m_7220_(Component.m_237113_(Lang.tr(player, b[0]))
                    .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)
                            .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, b[1]))));
            open.m_7220_(Component.m_237113_("] ").m_130940_(ChatFormatting.DARK_GRAY));
            line.m_7220_(open);
        }
        return line;
    }

    private static MutableComponent safeModeLine(ServerPlayer player) {
        MutableComponent line = Component.m_237113_(" • ").m_130940_(ChatFormatting.GRAY);
        // Brackets and label form one component, so the whole bracketed text carries the click and
        // hover.
        line.m_7220_(Component.m_237113_("[ " + Lang.tr(player, "easyrules.action.safemode") + " ]")
                .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.LIGHT_PURPLE).m_131136_(true)
                        .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/rules safemode"))
                        .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                                Component.m_237113_(Lang.tr(player, "easyrules.action.safemode.desc"))))));
        return line;
    }

    /**
     * Builds a heading of the form ─── title ─── in aqua, with only the translated title bold.
     */
    private static MutableComponent divider(ServerPlayer player, String titleKey) {
        MutableComponent c = Component.m_237113_("─── ").m_130940_(ChatFormatting.AQUA);
        c.m_7220_(Component.m_237113_(Lang.tr(player, titleKey))
                .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.AQUA).m_131136_(true)));
        c.m_7220_(Component.m_237113_(" ───").m_130940_(ChatFormatting.AQUA));
        return c;
    }
}
