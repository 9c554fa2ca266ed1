/*
 * Builds the rules dashboard as a series of chat components and passes each one to the command
 * sender in a fixed order: a titled divider, one toggle line per rule, a difficulty selector, a
 * second divider with time, weather and safe-mode buttons, and a gray hint. Toggle states are read
 * when the menu is sent, from the world's GameRules and from the RulesData fields, so the menu
 * shows whatever those hold at that moment. Every clickable element runs a "/rules ..."
 * sub-command, which changes the state and then calls send again so the refreshed menu appears.
 * All text goes through Lang.tr with the player, or with null when the sender is not a player.
 */
package com.lanratra.easyrules;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.util.text.event.HoverEvent;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.GameRules;
import net.minecraft.world.World;

/**
 * The clickable gamerule dashboard. Each rule is rendered on its own line with
 * colored ON/OFF buttons that run the matching sub-command on click. Rules are
 * either vanilla gamerules or the mod's own damage settings (stored in
 * {@link RulesData}).
 */
public final class ChatMenu {

    /**
     * Parallel to DIFF_KEYS: index i pairs a difficulty with the key used both for its translation
     * ("easyrules.diff.<key>") and for its click command, so both arrays must keep the same order
     * and length.
     */
    private static final EnumDifficulty[] DIFFS = {
            EnumDifficulty.PEACEFUL, EnumDifficulty.EASY, EnumDifficulty.NORMAL, EnumDifficulty.HARD};
    /**
     * These are the same words the difficulty sub-command accepts, e.g. index 1 yields "/rules
     * difficulty easy".
     */
    private static final String[] DIFF_KEYS = {"peaceful", "easy", "normal", "hard"};

    private ChatMenu() {
    }

    /**
     * Takes the world separately from the sender because rule states are read from it; each line
     * goes out as its own message, so the order of calls here is the order shown.
     */
    public static void send(ICommandSender sender, World world) {
        // Non-player senders such as the console get null here, and that null is passed on to
        // every Lang.tr call.
        EntityPlayer player = sender instanceof EntityPlayer ? (EntityPlayer) sender : null;
        GameRules gr = world.func_82736_K();
        RulesData data = RulesData.get(world);

        sender.func_145747_a(divider(player, "easyrules.menu.title"));
        // Each toggle pairs a label key with the sub-command that flips the same setting; vanilla
        // rules are read by gamerule name, mod rules from the RulesData fields.
        sender.func_145747_a(toggle(player, "easyrules.rule.keepinv", "/rules keepinv", gr.func_82766_b("keepInventory")));
        sender.func_145747_a(toggle(player, "easyrules.rule.pvp", "/rules pvp", data.pvpDamage));
        sender.func_145747_a(toggle(player, "easyrules.rule.fire", "/rules fire", data.fireDamage));
        sender.func_145747_a(toggle(player, "easyrules.rule.fall", "/rules fall", data.fallDamage));
        sender.func_145747_a(toggle(player, "easyrules.rule.drown", "/rules drown", data.drownDamage));
        sender.func_145747_a(toggle(player, "easyrules.rule.hunger", "/rules hunger", data.hungerDamage));
        sender.func_145747_a(toggle(player, "easyrules.rule.mobgrief", "/rules mobgrief", gr.func_82766_b("mobGriefing")));
        sender.func_145747_a(toggle(player, "easyrules.rule.firetick", "/rules firetick", gr.func_82766_b("doFireTick")));
        sender.func_145747_a(toggle(player, "easyrules.rule.mobspawn", "/rules mobspawn", gr.func_82766_b("doMobSpawning")));
        sender.func_145747_a(toggle(player, "easyrules.rule.regen", "/rules regen", gr.func_82766_b("naturalRegeneration")));
        sender.func_145747_a(toggle(player, "easyrules.rule.deathmsg", "/rules deathmsg", gr.func_82766_b("showDeathMessages")));
        sender.func_145747_a(toggle(player, "easyrules.rule.daylight", "/rules daylight", gr.func_82766_b("doDaylightCycle")));
        // The weather-cycle toggle runs "weathercycle" rather than "weather", because "weather" is
        // the action sub-command that needs a second argument.
        sender.func_145747_a(toggle(player, "easyrules.rule.weather", "/rules weathercycle", gr.func_82766_b("doWeatherCycle")));
        sender.func_145747_a(difficultyLine(player, world));

        sender.func_145747_a(divider(player, "easyrules.menu.actions"));
        // Each inner array is {labelKey, command}; these action lines carry no current-state
        // highlight.
        sender.func_145747_a(actionLine(player, "easyrules.action.time", new String[][]{
                {"easyrules.action.day", "/rules time day"},
                {"easyrules.action.night", "/rules time night"}}));
        sender.func_145747_a(actionLine(player, "easyrules.action.weather", new String[][]{
                {"easyrules.action.clear", "/rules weather clear"},
                {"easyrules.action.rain", "/rules weather rain"},
                {"easyrules.action.thunder", "/rules weather thunder"}}));
        // Safe mode is a one-shot action, not a toggle, so it has no ON/OFF state to show.
        sender.func_145747_a(safeModeLine(player));

        ITextComponent hint = new TextComponentString(Lang.tr(player, "easyrules.menu.hint"));
        hint.func_150255_a(new Style().func_150238_a(TextFormatting.DARK_GRAY));
        sender.func_145747_a(hint);
    }

    /**
     * Produces " • Label: [ ON ]"; the label shows labelKey + ".desc" on hover, and only the
     * ON/OFF word carries the click command. Example: enabled true gives a bold green on-word;
     * clicking it flips the setting, so the redrawn menu shows it red.
     */
    private static ITextComponent toggle(EntityPlayer player, String labelKey, String command, boolean enabled) {
        ITextComponent line = new TextComponentString(" \u2022 ")
                .func_150255_a(new Style().func_150238_a(TextFormatting.GRAY));

        ITextComponent label = new TextComponentString(Lang.tr(player, labelKey));
        label.func_150255_a(new Style().func_150238_a(TextFormatting.WHITE)
                .func_150209_a(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                        new TextComponentString(Lang.tr(player, labelKey + ".desc")))));
        line.func_150257_a(label);

        line.func_150257_a(new TextComponentString(": ")
                .func_150255_a(new Style().func_150238_a(TextFormatting.GRAY)));

        ITextComponent state = new TextComponentString("[ ")
                .func_150255_a(new Style().func_150238_a(TextFormatting.DARK_GRAY));
        // The word reports the current state, not the action a click will take.
        ITextComponent word = new TextComponentString(Lang.tr(player,
                enabled ? "easyrules.state.on" : "easyrules.state.off"));
        word.func_150255_a(new Style()
                .func_150238_a(enabled ? TextFormatting.GREEN : TextFormatting.RED)
                .func_150227_a(true)
                .func_150241_a(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command))
                .func_150209_a(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                        new TextComponentString(Lang.tr(player, "easyrules.menu.click")))));
        state.func_150257_a(word);
        state.func_150257_a(new TextComponentString(" ]")
                .func_150255_a(new Style().func_150238_a(TextFormatting.DARK_GRAY)));

        line.func_150257_a(state);
        return line;
    }

    /**
     * Produces " • Difficulty: [Peaceful] [Easy] [Normal] [Hard] " with one click button per entry
     * of DIFFS, highlighting the world's current difficulty.
     */
    private static ITextComponent difficultyLine(EntityPlayer player, World world) {
        EnumDifficulty current = world.func_175659_aa();
        ITextComponent line = new TextComponentString(" \u2022 ")
                .func_150255_a(new Style().func_150238_a(TextFormatting.GRAY));

        ITextComponent label = new TextComponentString(Lang.tr(player, "easyrules.rule.difficulty"));
        label.func_150255_a(new Style().func_150238_a(TextFormatting.WHITE)
                .func_150209_a(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                        new TextComponentString(Lang.tr(player, "easyrules.rule.difficulty.desc")))));
        line.func_150257_a(label);

        line.func_150257_a(new TextComponentString(": ")
                .func_150255_a(new Style().func_150238_a(TextFormatting.GRAY)));

        for (int i = 0; i < DIFFS.length; i++) {
            // Identity comparison works because EnumDifficulty values are enum constants. Example:
            // on NORMAL only i = 2 is active, so that name is gold and bold while the other three
            // stay gray.
            boolean active = DIFFS[i] == current;
            ITextComponent btn = new TextComponentString("[")
                    .func_150255_a(new Style().func_150238_a(TextFormatting.DARK_GRAY));
            ITextComponent name = new TextComponentString(Lang.tr(player, "easyrules.diff." + DIFF_KEYS[i]));
            // Clicking the already active difficulty still runs the command, which just sets the
            // same value again.
            name.func_150255_a(new Style()
                    .func_150238_a(active ? TextFormatting.GOLD : TextFormatting.GRAY)
                    .func_150227_a(active)
                    .func_150241_a(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/rules difficulty " + DIFF_KEYS[i]))
                    .func_150209_a(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                            new TextComponentString(Lang.tr(player, "easyrules.diff." + DIFF_KEYS[i] + ".desc")))));
            btn.func_150257_a(name);
            btn.func_150257_a(new TextComponentString("] ")
                    .func_150255_a(new Style().func_150238_a(TextFormatting.DARK_GRAY)));
            line.func_150257_a(btn);
        }
        return line;
    }

    /** A line of action buttons; each entry is {labelKey, command}. */
    private static ITextComponent actionLine(EntityPlayer player, String labelKey, String[][] buttons) {
        // Unlike toggle, neither the label nor the buttons get a hover text. Each button row needs
        // at least two entries: b[0] is translated and b[1] is run as given on click.
        ITextComponent line = new TextComponentString(" \u2022 ")
                .func_150255_a(new Style().func_150238_a(TextFormatting.GRAY));

        ITextComponent label = new TextComponentString(Lang.tr(player, labelKey));
        label.func_150255_a(new Style().func_150238_a(TextFormatting.WHITE));
        line.func_150257_a(label);
        line.func_150257_a(new TextComponentString(": ")
                .func_150255_a(new Style().func_150238_a(TextFormatting.GRAY)));

        // Buttons keep the array order, so the first row appears leftmost.
        for (String[] b : buttons) {
            ITextComponent open = new TextComponentString("[")
                    .func_150255_a(new Style().func_150238_a(TextFormatting.DARK_GRAY));
            ITextComponent name = new TextComponentString(Lang.tr(player, b[0]));
            name.func_150255_a(new Style()
                    .func_150238_a(TextFormatting.AQUA)
                    .func_150241_a(new ClickEvent(ClickEvent.Action.RUN_COMMAND, b[1])));
            open.func_150257_a(name);
            open.func_150257_a(new TextComponentString("] ")
                    .func_150255_a(new Style().func_150238_a(TextFormatting.DARK_GRAY)));
            line.func_150257_a(open);
        }
        return line;
    }

    /**
     * The brackets are inside the same component as the translated text, so clicking a bracket
     * also triggers "/rules safemode".
     */
    private static ITextComponent safeModeLine(EntityPlayer player) {
        ITextComponent line = new TextComponentString(" \u2022 ")
                .func_150255_a(new Style().func_150238_a(TextFormatting.GRAY));
        ITextComponent btn = new TextComponentString("[ " + Lang.tr(player, "easyrules.action.safemode") + " ]");
        btn.func_150255_a(new Style()
                .func_150238_a(TextFormatting.LIGHT_PURPLE)
                .func_150227_a(true)
                .func_150241_a(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/rules safemode"))
                .func_150209_a(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                        new TextComponentString(Lang.tr(player, "easyrules.action.safemode.desc")))));
        line.func_150257_a(btn);
        return line;
    }

    /**
     * Frames the translated title as "─── Title ───" in aqua with the title bold; used for both
     * section headings.
     */
    private static ITextComponent divider(EntityPlayer player, String titleKey) {
        ITextComponent c = new TextComponentString("\u2500\u2500\u2500 ")
                .func_150255_a(new Style().func_150238_a(TextFormatting.AQUA));
        ITextComponent t = new TextComponentString(Lang.tr(player, titleKey));
        t.func_150255_a(new Style().func_150238_a(TextFormatting.AQUA).func_150227_a(true));
        c.func_150257_a(t);
        c.func_150257_a(new TextComponentString(" \u2500\u2500\u2500")
                .func_150255_a(new Style().func_150238_a(TextFormatting.AQUA)));
        return c;
    }
}
