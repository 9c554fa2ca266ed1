/*
 * Starts a server in a temporary folder with the mod loaded, types chat and console lines into it,
 * and checks the chat it sends back along with the rule state read from the overworld's game rules
 * and from RulesData. start writes any config text before Main.start reads it, and it stops the
 * previous server first, so a restart in the same folder reloads the saved world and config. type
 * clears the right inbox before running a line, so each result holds only that line's replies.
 * values and rows build the expected state and menu rows from ROWS, and tests compare these with
 * what the mod printed.
 */
package com.lanratra.easyrules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;

/** Runs the mod as the stand-in server loads it: config from a temporary folder, commands typed, state read from the world. */
class EasyRulesTest {

    /** Each toggle's sub-command and its menu label, in menu order. */
    private static final String[][] ROWS = {
            {"keepinv", "Keep inventory"}, {"pvp", "PvP"}, {"fire", "Fire damage"}, {"fall", "Fall damage"},
            {"drown", "Drowning"}, {"hunger", "Hunger damage"}, {"mobgrief", "Mob griefing"},
            {"firetick", "Fire spread"}, {"mobspawn", "Mob spawning"}, {"regen", "Health regen"},
            {"deathmsg", "Death messages"}, {"daylight", "Day/night cycle"}, {"weathercycle", "Weather cycle"}
    };

    /**
     * JUnit gives each test a fresh empty folder, and every restart within one test reuses it, so
     * the config file and world/ left by one start are what the next start reads.
     */
    @TempDir
    Path dir;
    /**
     * The server from the latest start; each start replaces it and it is stopped after every test.
     */
    private MinecraftServer server;

    /**
     * Runs after each test and before each start: Main.stop saves the world and clears the configs
     * and bus listeners, so the next start, which constructs the mod again, begins with only its
     * own listeners and reads back what was saved.
     */
    @AfterEach
    void stop() throws IOException {
        if (server != null) {
            Main.stop(server);
        }
    }

    /** Stops the running server, if any, and starts one in the folder, with the config text if given. */
    private void start(Path folder, String config, boolean dedicated, boolean op, String lang) throws Exception {
        stop();
        // The file must exist before Main.start, which loads configs from folder/config; with null
        // no file is written, and the first start writes the defaults that
        // startWritesTheConfigAndRunsRulesAndItsAliases checks.
        if (config != null) {
            Files.createDirectories(folder.resolve("config"));
            Files.writeString(folder.resolve("config/easyrules-common.toml"), config);
        }
        server = Main.start(folder, dedicated, op, lang);
    }

    /**
     * The common case: the test's folder, no config file, an integrated rather than dedicated
     * server, Steve without operator level, and an English client.
     */
    private void start() throws Exception {
        start(dir, null, false, false, "en_us");
    }

    /** Runs a typed line and returns what its typer received: Steve for "/...", else the console. */
    private List<String> type(String line) {
        // A "/" line is Steve's command and its replies go to him; any other line, "damage"
        // included, lands its replies in server.received. Clearing first leaves only this line's
        // output, so type("/rules") returns just the menu.
        List<Component> inbox = line.startsWith("/") ? server.players.get(0).received : server.received;
        inbox.clear();
        Main.run(server, line);
        // Each component prints through toString as its text, then its siblings, then its click
        // command in braces, which gives forms like "ON{/rules pvp}"; toList copies, so the result
        // outlives the next clear.
        return inbox.stream().map(String::valueOf).toList();
    }

    private ServerLevel overworld() {
        return server.m_129783_();
    }

    /**
     * The 13 toggles keyed by sub-command: eight are overworld game rules and the five damage
     * switches come from the mod's RulesData; each call builds a fresh map, so callers may change
     * it.
     */
    private Map<String, Boolean> values() {
        GameRules rules = overworld().m_46469_();
        RulesData data = RulesData.get(server);
        Map<String, Boolean> values = new LinkedHashMap<>();
        values.put("keepinv", rules.m_46207_(GameRules.f_46133_));
        values.put("pvp", data.pvpDamage);
        values.put("fire", data.fireDamage);
        values.put("fall", data.fallDamage);
        values.put("drown", data.drownDamage);
        values.put("hunger", data.hungerDamage);
        values.put("mobgrief", rules.m_46207_(GameRules.f_46132_));
        values.put("firetick", rules.m_46207_(GameRules.f_46131_));
        values.put("mobspawn", rules.m_46207_(GameRules.f_46134_));
        values.put("regen", rules.m_46207_(GameRules.f_46139_));
        values.put("deathmsg", rules.m_46207_(GameRules.f_46142_));
        values.put("daylight", rules.m_46207_(GameRules.f_46140_));
        values.put("weathercycle", rules.m_46207_(GameRules.f_46150_));
        return values;
    }

    /** The menu's 13 toggle rows as they should read for these values. */
    private static List<String> rows(Map<String, Boolean> values) {
        // Each row reads like " • PvP: [ ON{/rules pvp} ]"; values must hold every ROWS key, since
        // get returns null for a missing key and unboxing that null throws.
        List<String> rows = new ArrayList<>();
        for (String[] row : ROWS) {
            rows.add(" • " + row[1] + ": [ " + (values.get(row[0]) ? "ON" : "OFF") + "{/rules " + row[0] + "} ]");
        }
        return rows;
    }

    /** The part of a message that runs the command when clicked. */
    private static MutableComponent clickable(Component message, String command) {
        // Depth-first: this part if its click command equals the given one, else the first match
        // among its siblings in order, else null; on the difficulty line, "/rules difficulty easy"
        // yields the part that prints as Easy.
        MutableComponent part = (MutableComponent) message;
        if (part.style.clickEvent() != null && part.style.clickEvent().value().equals(command)) {
            return part;
        }
        return part.siblings.stream().map(sibling -> clickable(sibling, command))
                .filter(found -> found != null).findFirst().orElse(null);
    }

    @Test
    void startWritesTheConfigAndRunsRulesAndItsAliases() throws Exception {
        start();
        String config = Files.readString(dir.resolve("config/easyrules-common.toml"));
        // The four settings with their default values, as the first start must write them.
        for (String setting : new String[]{"autoKeepInventory = true", "showWelcome = true",
                "permissionMode = \"auto\"", "consoleLanguage = \"en\""}) {
            assertTrue(config.contains(setting), setting);
        }
        for (String command : new String[]{"/rules", "/er", "/easyrules"}) {
            assertEquals("─── World Rules ───", type(command).get(0), command);
        }
    }

    @Test
    void newWorldGetsKeepInventoryOnce() throws Exception {
        // autoKeepInventory is on by default, so the new world starts with keepinv; after it is
        // turned off, a restart in the same folder must not turn it back on, so the setting acts
        // only on a world's first start.
        start();
        assertTrue(values().get("keepinv"));
        type("/rules keepinv");
        start();
        assertFalse(values().get("keepinv"));

        // A second folder is a separate new world; with the setting off, keepinv stays off.
        start(dir.resolve("other"), "autoKeepInventory = false", false, false, "en_us");
        assertFalse(values().get("keepinv"));
    }

    @Test
    void welcomeOnLogin() throws Exception {
        start();
        // Nothing has been typed yet, so each inbox holds only login messages, and both Steve and
        // Alex must get the two welcome lines.
        for (var player : server.players) {
            assertEquals(List.of("EasyRules: this world started with Keep Inventory ON.", "  [ Open rules menu ]{/rules}"),
                    player.received.stream().map(String::valueOf).toList());
        }
        // Another new world; with showWelcome off, Steve receives nothing at login.
        start(dir.resolve("quiet"), "showWelcome = false", false, false, "en_us");
        assertTrue(server.players.get(0).received.isEmpty());
    }

    @Test
    void damageSwitchesCancelTheirOwnKind() throws Exception {
        start();
        // The damage type used for each switch; the pvp one names an attacker, so Alex hits Steve.
        String[][] kinds = {{"pvp", "player_attack by Alex"}, {"fire", "lava"}, {"fall", "fall"},
                {"drown", "drown"}, {"hunger", "starve"}};
        // Each hit that lands takes 1 from Steve's starting 20: pvp leaves 19.0, fire 18.0, down
        // to hunger at 15.0. Health is a float, so the expected text reads "19.0".
        float health = 20;
        for (String[] kind : kinds) {
            health -= 1;
            assertEquals(List.of("Steve was hurt: health " + health), type("damage Steve 1 " + kind[1]), kind[0]);
            // Turning off only this kind cancels the same hit next time, while the kinds turned
            // off earlier leave each later kind's first hit uncancelled.
            type("/rules " + kind[0]);
            assertEquals(List.of("Steve was not hurt: cancelled"), type("damage Steve 1 " + kind[1]), kind[0]);
        }
        // With PvP off, Steve hurting himself still lands, 15 − 1 = 14.0, so PvP off does not
        // cancel damage whose attacker is the target.
        assertEquals(List.of("Steve was hurt: health " + (health - 1)), type("damage Steve 1 player_attack by Steve"));
    }

    @Test
    void menuShowsEachRowAndTheDifficultyInUse() throws Exception {
        start();
        List<String> menu = type("/rules");
        assertEquals(rows(values()), menu.subList(1, 14));
        assertEquals(List.of(
                " • Difficulty: [Peaceful{/rules difficulty peaceful}] [Easy{/rules difficulty easy}] "
                        + "[Normal{/rules difficulty normal}] [Hard{/rules difficulty hard}] ",
                "─── Quick actions ───",
                " • Time: [Day{/rules time day}] [Night{/rules time night}] ",
                " • Weather: [Clear{/rules weather clear}] [Rain{/rules weather rain}] [Storm{/rules weather thunder}] ",
                " • [ Safe mode ]{/rules safemode}",
                "Click a value to toggle it. Type /rules help for explanations."), menu.subList(14, 20));
        // Steve's inbox still holds the components from /rules, so index 14 is the difficulty line
        // itself, with its styles.
        Component difficulty = server.players.get(0).received.get(14);
        for (String key : new String[]{"peaceful", "easy", "normal", "hard"}) {
            MutableComponent button = clickable(difficulty, "/rules difficulty " + key);
            boolean inUse = key.equals("normal");
            // A new world is on normal, so its button must be gold and bold. Each other button
            // must be gray with bold set to false rather than left unset, since false does not
            // equal null.
            assertEquals(inUse ? ChatFormatting.GOLD : ChatFormatting.GRAY, button.style.color(), key);
            assertEquals(inUse, button.style.bold(), key);
        }
    }

    @Test
    void eachToggleFlipsItsOwnValueAndTheSwitchesSurviveReopening() throws Exception {
        start();
        // Expected values are read afresh on each pass, so earlier flips carry over and each
        // command must change exactly its own key; the menu sent back must already show the new
        // value.
        for (String[] row : ROWS) {
            Map<String, Boolean> expected = values();
            expected.put(row[0], !expected.get(row[0]));
            List<String> menu = type("/rules " + row[0]);
            assertEquals(expected, values(), row[0]);
            assertEquals(rows(expected), menu.subList(1, 14), row[0]);
        }
        // After all 13 flips, a restart in the same folder must load the same state, game rules
        // and damage switches alike.
        Map<String, Boolean> saved = values();
        start();
        assertEquals(saved, values());
    }

    @Test
    void safeModeTurnsOffFourKindsAndLeavesPvp() throws Exception {
        start();
        // Typing it twice checks that safe mode sets the four damage switches off rather than
        // flipping them; PvP, on in a new world, must stay untouched.
        type("/rules safemode");
        type("/rules safemode");
        Map<String, Boolean> values = values();
        assertTrue(values.get("pvp"));
        for (String kind : new String[]{"fire", "fall", "drown", "hunger"}) {
            assertFalse(values.get(kind), kind);
        }
    }

    @Test
    void helpExplainsEachRule() throws Exception {
        start();
        List<String> help = type("/rules help");
        assertEquals("EasyRules — what each rule does", help.get(0));
        assertEquals(" • Keep inventory — When ON, you keep all items and XP after death.", help.get(1));
        assertEquals(" • Difficulty — How dangerous the world is. Peaceful removes hostile mobs.", help.get(14));
        assertEquals(15, help.size());
        assertTrue(help.stream().skip(1).allMatch(line -> line.contains(" — ") && !line.contains("easyrules.")));
    }

    @Test
    void difficultySetsTheOneNamed() throws Exception {
        start();
        // Each Difficulty constant's lowercased name is its sub-command.
        for (Difficulty difficulty : Difficulty.values()) {
            type("/rules difficulty " + difficulty.name().toLowerCase());
            assertEquals(difficulty, overworld().m_46791_());
        }
    }

    @Test
    void timeKeepsTheDayNumber() throws Exception {
        start();
        // 50000 ticks is day 2 (48000) plus 2000, at 24000 ticks per day; day sets 48000 + 1000 =
        // 49000 and night sets 48000 + 13000 = 61000, so the day count is kept.
        overworld().m_8615_(50000);
        type("/rules time day");
        assertEquals(49000, overworld().m_46468_());
        type("/rules time night");
        assertEquals(61000, overworld().m_46468_());
        // From the nether, the command still sets the overworld's time: 61000 falls in day 2, so
        // day gives 49000 again.
        type("nether");
        type("/rules time day");
        assertEquals(49000, overworld().m_46468_());
    }

    @Test
    void weatherClearRainAndThunder() throws Exception {
        start();
        // Weather is read from flags on the server as a whole; clear also sets a clear-weather
        // time of 6000.
        type("/rules weather thunder");
        assertTrue(server.raining && server.thundering);
        type("/rules weather rain");
        assertTrue(server.raining && !server.thundering);
        type("/rules weather clear");
        assertFalse(server.raining || server.thundering);
        assertEquals(6000, server.clearWeatherTime);
        // From the nether, rain still reaches the server-wide flag.
        type("nether");
        type("/rules weather rain");
        assertTrue(server.raining);
    }

    /** Whether Steve may open the menu; /rules, /er and /easyrules must agree. */
    private boolean mayOpen(String mode, boolean dedicated, boolean op) throws Exception {
        // Restarts with only this permissionMode in the config; a denied command answers with the
        // unknown-command line, so the heading marks access.
        start(dir, "permissionMode = \"" + mode + "\"", dedicated, op, "en_us");
        boolean opens = type("/rules").get(0).equals("─── World Rules ───");
        assertEquals(opens, type("/er").get(0).equals("─── World Rules ───"));
        assertEquals(opens, type("/easyrules").get(0).equals("─── World Rules ───"));
        return opens;
    }

    @Test
    void permissionModes() throws Exception {
        // auto allows anyone on an integrated server but only operators on a dedicated one; all
        // admits a non-operator on a dedicated server; op needs operator level even on an
        // integrated server. The op flag gives Steve level 4.
        assertTrue(mayOpen("auto", false, false));
        assertFalse(mayOpen("auto", true, false));
        assertTrue(mayOpen("auto", true, true));
        assertTrue(mayOpen("all", true, false));
        assertFalse(mayOpen("op", false, false));
        assertTrue(mayOpen("op", false, true));
    }

    @Test
    void languagesFollowThePlayerAndTheConsoleSetting() throws Exception {
        // ru_RU still picks Russian, lol_us has its own text, and de_de falls back to English.
        start(dir, null, false, false, "ru_RU");
        assertEquals("─── Правила мира ───", type("/rules").get(0));
        start(dir, null, false, false, "lol_us");
        assertEquals("─── WURLD RULEZ ───", type("/rules").get(0));
        start(dir, null, false, false, "de_de");
        assertEquals("─── World Rules ───", type("/rules").get(0));
        // The console, typing "rules" without a slash, uses consoleLanguage instead of Steve's
        // en_us.
        start(dir, "consoleLanguage = \"ru\"", false, false, "en_us");
        assertEquals("─── Правила мира ───", type("rules").get(0));
    }

    @Test
    void configFallsBackToItsDefaults() throws Exception {
        // No config is loaded here, because each test's stop unloads them, so the getters must
        // give the defaults.
        assertTrue(EasyConfig.autoKeepInventory());
        assertTrue(EasyConfig.showWelcome());
        assertEquals("auto", EasyConfig.permissionMode());
        assertEquals("en", EasyConfig.consoleLanguage());

        // An unknown mode and a non-boolean showWelcome each fall back to their defaults; on a
        // dedicated server, auto denies non-operator Steve, which shows the mode really is auto.
        start(dir, "permissionMode = \"everyone\"\nshowWelcome = 3", true, false, "en_us");
        assertEquals("auto", EasyConfig.permissionMode());
        assertTrue(EasyConfig.showWelcome());
        assertEquals("Unknown or incomplete command, see below for error", type("/rules").get(0));
    }

    @Test
    void savedDataWithoutASwitchReadsItAsOn() throws Exception {
        // Saved data in the text form that CompoundTag reads, written before the first start.
        // initialized=1 marks the world as not new, so keepinv is not turned on, and pvpDamage=0
        // reads as off. The four switches absent from the file must read ON, although getBoolean
        // alone gives false for a missing key.
        Files.createDirectories(dir.resolve("world/data"));
        Files.writeString(dir.resolve("world/data/easyrules_rules.dat"), "initialized=1\npvpDamage=0\n");
        start();
        Map<String, Boolean> values = values();
        assertFalse(values.get("pvp"));
        assertFalse(values.get("keepinv"));
        for (String kind : new String[]{"fire", "fall", "drown", "hunger"}) {
            assertTrue(values.get(kind), kind);
        }
    }

    @Test
    void unknownTextKeyComesBackAsItself() {
        // A key with no text comes back unchanged, here with null as the first argument.
        assertEquals("easyrules.no.such.key", Lang.tr(null, "easyrules.no.such.key"));
    }
}
