/*
 * Handles "/rules" and its aliases on the server: with no arguments it only sends ChatMenu,
 * otherwise it lowercases the first argument, toggles a vanilla gamerule or a RulesData field, or
 * runs a difficulty, time or weather action, and then sends the menu again so the click-driven
 * dashboard refreshes. Access is decided by EasyConfig.permissionMode before execution. Tab
 * completion offers the same sub-command words the switch accepts, apart from a few extra aliases.
 */
package com.lanratra.easyrules;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.GameRules;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.WorldInfo;

/**
 * Server-side implementation of {@code /rules}. The no-argument invocation
 * shows a clickable gamerule menu; sub-commands toggle rules or run actions
 * and then show the menu again.
 */
public class CommandRules extends CommandBase {

    // Descriptive label keys for /rules help, in panel order.
    private static final String[] RULE_KEYS = {
            "easyrules.rule.keepinv", "easyrules.rule.pvp", "easyrules.rule.fire",
            "easyrules.rule.fall", "easyrules.rule.drown", "easyrules.rule.hunger",
            "easyrules.rule.mobgrief", "easyrules.rule.firetick", "easyrules.rule.mobspawn",
            "easyrules.rule.regen", "easyrules.rule.deathmsg", "easyrules.rule.daylight",
            "easyrules.rule.weather", "easyrules.rule.difficulty"};

    @Override
    public String func_71517_b() {
        return "rules";
    }

    @Override
    public List<String> func_71514_a() {
        return Arrays.asList("er", "easyrules");
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/rules";
    }

    @Override
    public int func_82362_a() {
        // Returns 0; access is decided by the override below that reads the config.
        return 0;
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Three cases: "all" lets anyone run the command, "op" always requires the level-2 check,
        // and any other value, including null, takes the answer from server.func_71262_S().
        String mode = EasyConfig.permissionMode;
        boolean opRequired;
        if ("all".equals(mode)) {
            opRequired = false;
        } else if ("op".equals(mode)) {
            opRequired = true;
        } else {
            opRequired = server.func_71262_S();
        }
        // Short-circuits, so when no op is required the sender check is never called. Example:
        // with mode "op" the result equals sender.func_70003_b(2, "rules").
        return !opRequired || sender.func_70003_b(2, func_71517_b());
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        World world = sender.func_130014_f_();
        // Stops silently, with no message, when world.func_73046_m() yields null.
        if (world.func_73046_m() == null) return;
        if (args.length == 0) {
            ChatMenu.send(sender, world);
            return;
        }

        GameRules gr = world.func_82736_K();
        RulesData data = RulesData.get(world);

        // Locale.ROOT keeps the lowercasing independent of the server locale, so "FIRETICK" still
        // matches "firetick" under locales with special casing of I.
        switch (args[0].toLowerCase(Locale.ROOT)) {
            // Vanilla gamerules
            case "keepinv":      toggleGamerule(gr, "keepInventory");       break;
            case "mobgrief":     toggleGamerule(gr, "mobGriefing");         break;
            case "daylight":     toggleGamerule(gr, "doDaylightCycle");     break;
            case "weathercycle": toggleGamerule(gr, "doWeatherCycle");      break;
            case "firetick":     toggleGamerule(gr, "doFireTick");          break;
            case "mobspawn":     toggleGamerule(gr, "doMobSpawning");       break;
            case "regen":        toggleGamerule(gr, "naturalRegeneration"); break;
            case "deathmsg":     toggleGamerule(gr, "showDeathMessages");   break;

            // Mod damage toggles
            case "fire":       data.fireDamage   = !data.fireDamage;   data.func_76185_a(); break;
            // Each damage toggle flips one RulesData field and then calls data.func_76185_a().
            case "fall":       data.fallDamage   = !data.fallDamage;   data.func_76185_a(); break;
            case "drown":      data.drownDamage  = !data.drownDamage;  data.func_76185_a(); break;
            case "hunger":     data.hungerDamage = !data.hungerDamage; data.func_76185_a(); break;
            case "pvp":        data.pvpDamage    = !data.pvpDamage;    data.func_76185_a(); break;
            // Turns off four damage settings without touching pvpDamage, and sets them false
            // rather than flipping them, so repeating it changes nothing.
            case "safemode":
                data.hungerDamage = false;
                data.drownDamage  = false;
                data.fallDamage   = false;
                data.fireDamage   = false;
                data.func_76185_a();
                break;

            // Actions
            case "difficulty":   setDifficulty(server, args);   break;
            // Time and weather act on the world from server.func_71218_a(0), not on the sender's
            // world used for the menu and rules.
            case "time":         setTime(server.func_71218_a(0), args);    break;
            case "weather":      setWeather(server.func_71218_a(0), args); break;
            // Returns early so the help list is not followed by the menu.
            case "help":         sendHelp(sender);              return;

            default:
                // Unknown sub-command: just show the menu.
                ChatMenu.send(sender, world);
                return;
        }

        // Send the menu again so the new states are shown.
        ChatMenu.send(sender, world);
    }

    /**
     * Reads the rule as a boolean and writes back its negation as a string, e.g. true is stored as
     * "false".
     */
    private static void toggleGamerule(GameRules gr, String name) {
        boolean now = gr.func_82766_b(name);
        gr.func_82764_b(name, String.valueOf(!now));
    }

    private static void setDifficulty(MinecraftServer server, String[] args) {
        // A missing second argument or an unknown name leaves difficulty as is; the caller still
        // resends the menu.
        if (args.length < 2) return;
        EnumDifficulty diff = byName(args[1].toLowerCase(Locale.ROOT));
        if (diff != null) server.func_147139_a(diff);
    }

    private static void setTime(World world, String[] args) {
        // Rounds the current time down to a multiple of 24000 and adds a fixed offset. Example: at
        // 50000 the base is 48000, so "day" sets 49000 and "night" sets 61000; at 62000 "night"
        // also gives 61000, moving the clock back. Any other word does nothing.
        if (args.length < 2) return;
        // Work in full days: keep the current day and jump to the chosen point in it.
        long base = (world.func_72820_D() / 24000L) * 24000L;
        String w = args[1].toLowerCase(Locale.ROOT);
        if (w.equals("day"))        world.func_72877_b(base + 1000L);
        else if (w.equals("night")) world.func_72877_b(base + 13000L);
    }

    private static void setWeather(World world, String[] args) {
        // Needs a second argument and a WorldServer; otherwise nothing changes.
        if (args.length < 2 || !(world instanceof WorldServer)) return;
        WorldInfo info = world.func_72912_H();
        int dur = 6000;
        // Each case calls all five setters: "clear" gives dur to the first and zero or false to
        // the rest, "rain" moves dur to the second and sets the first flag true, and "thunder"
        // also passes dur and true to the last two. Unknown words change nothing.
        switch (args[1].toLowerCase(Locale.ROOT)) {
            case "clear":
                info.func_176142_i(dur); info.func_76080_g(0); info.func_76084_b(false);
                info.func_76090_f(0);    info.func_76069_a(false); break;
            case "rain":
                info.func_176142_i(0);   info.func_76080_g(dur); info.func_76084_b(true);
                info.func_76090_f(0);    info.func_76069_a(false); break;
            case "thunder":
            // "storm" is accepted here but not offered by tab completion.
            case "storm":
                info.func_176142_i(0);   info.func_76080_g(dur); info.func_76084_b(true);
                info.func_76090_f(dur);  info.func_76069_a(true);  break;
        }
    }

    /**
     * Expects lowercase input, which setDifficulty supplies; the digits 0 to 3 work as
     * alternatives to the names.
     */
    private static EnumDifficulty byName(String name) {
        switch (name) {
            case "peaceful": case "0": return EnumDifficulty.PEACEFUL;
            case "easy":     case "1": return EnumDifficulty.EASY;
            case "normal":   case "2": return EnumDifficulty.NORMAL;
            case "hard":     case "3": return EnumDifficulty.HARD;
            default: return null;
        }
    }

    /**
     * Prints one line per RULE_KEYS entry as "• Name — description", using the same ".desc" keys
     * as the menu hovers.
     */
    private static void sendHelp(ICommandSender sender) {
        EntityPlayer player = sender instanceof EntityPlayer ? (EntityPlayer) sender : null;
        ITextComponent title = new TextComponentString(Lang.tr(player, "easyrules.help.title"));
        title.func_150255_a(new Style().func_150238_a(TextFormatting.AQUA).func_150227_a(true));
        sender.func_145747_a(title);

        for (String key : RULE_KEYS) {
            ITextComponent name = new TextComponentString(Lang.tr(player, key));
            name.func_150255_a(new Style().func_150238_a(TextFormatting.WHITE).func_150227_a(true));

            ITextComponent desc = new TextComponentString(Lang.tr(player, key + ".desc"));
            desc.func_150255_a(new Style().func_150238_a(TextFormatting.GRAY));

            ITextComponent line = new TextComponentString(" \u2022 ")
                    .func_150255_a(new Style().func_150238_a(TextFormatting.DARK_GRAY));
            line.func_150257_a(name);
            line.func_150257_a(new TextComponentString(" \u2014 ")
                    .func_150255_a(new Style().func_150238_a(TextFormatting.DARK_GRAY)));
            line.func_150257_a(desc);
            sender.func_145747_a(line);
        }
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender,
                                      String[] args, BlockPos pos) {
        // Candidates are handed to func_71530_a together with args; this first-position list has
        // the same eighteen words as the switch cases in func_184881_a.
        if (args.length == 1) {
            return func_71530_a(args, new String[]{
                    "keepinv", "pvp", "fire", "fall", "drown", "hunger",
                    "mobgrief", "firetick", "mobspawn", "regen", "deathmsg",
                    "daylight", "weathercycle",
                    "difficulty", "time", "weather", "safemode", "help"});
        }
        // equalsIgnoreCase matches the lowercasing done on execute; the digit forms of difficulty
        // are not suggested.
        if (args.length == 2 && args[0].equalsIgnoreCase("difficulty")) {
            return func_71530_a(args, new String[]{"peaceful", "easy", "normal", "hard"});
        }
        if (args.length == 2 && args[0].equalsIgnoreCase("time")) {
            return func_71530_a(args, new String[]{"day", "night"});
        }
        if (args.length == 2 && args[0].equalsIgnoreCase("weather")) {
            return func_71530_a(args, new String[]{"clear", "rain", "thunder"});
        }
        // Third and later arguments get no suggestions.
        return Collections.emptyList();
    }
}
