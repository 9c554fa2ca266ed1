/*
 * Builds three parallel translation tables once, at class load, and answers lookups from whichever
 * table matches the requesting side. Every entry goes through put, which writes the same key into
 * all three maps, so the tables always hold the same key set. tr asks mapFor for a table: a real
 * player is resolved through playerLanguage, which reads the client locale reflectively, while a
 * null player means the console or a command block and uses the consoleLanguage setting. The
 * lookup then falls back to English and finally to the key itself, so tr never returns null.
 */
package com.lanratra.easyrules;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;

/**
 * Minimal translation table with the three languages a server can be set to:
 * English, Russian and LOLCAT. Player-facing messages follow the player's own
 * client language; the server console and command blocks follow the
 * {@code consoleLanguage} config value.
 */
public final class Lang {

    /**
     * Keyed by translation key; written only by put during static initialisation and only read
     * afterwards, so the unsynchronised HashMap is never mutated after the class is ready.
     */
    private static final Map<String, String> EN = new HashMap<>();
    private static final Map<String, String> RU = new HashMap<>();
    private static final Map<String, String> LOL = new HashMap<>();

    /**
     * Non-final because it is assigned inside try/catch; null means the reflective lookup failed
     * and every player is treated as English.
     */
    private static Field LANGUAGE_FIELD;

    static {
        // The player's client language is read reflectively from
        // ServerPlayer.language; if the field can't be found or accessed,
        // players fall back to English.
        try {
            // Throws NoSuchFieldException if the runtime class has no field by this exact name,
            // and setAccessible can throw as well; catching Throwable keeps any such failure from
            // breaking class initialisation.
            LANGUAGE_FIELD = ServerPlayer.class.getDeclaredField("language");
            LANGUAGE_FIELD.setAccessible(true);
        } catch (Throwable t) {
            // Needed even though the default is null: if getDeclaredField succeeded but
            // setAccessible threw, the field would otherwise stay set yet unreadable.
            LANGUAGE_FIELD = null;
        }

        // --- Chat / menu copy ---
        put("easyrules.welcome.line",
                "EasyRules: this world started with Keep Inventory ON.",
                "EasyRules: в этом мире включено сохранение инвентаря после смерти.",
                "EZRULZ: dis wurld haz KEEP UR STUFFz ON. no moar cryin.");
        // Each entry gives English, Russian and LOLCAT text in that order, matching put's
        // parameter order.
        put("easyrules.welcome.button",
                "[ Open rules menu ]",
                "[ Открыть меню правил ]",
                "[ OPEN TEH RULEZ ]");
        put("easyrules.welcome.button.hover",
                "Click to open the settings menu in chat",
                "Нажми, чтобы открыть меню настроек в чате",
                "CLICK 2 OPEN SETTINGZ IN CHAT, hooman");

        put("easyrules.menu.title", "World Rules", "Правила мира", "WURLD RULEZ");
        put("easyrules.menu.actions", "Quick actions", "Быстрые действия", "FAST STUFz");
        put("easyrules.menu.hint",
                "Click a value to toggle it. Type /rules help for explanations.",
                "Нажми на значение, чтобы переключить. Введи /rules help для пояснений.",
                "CLICK A WURD 2 FLIP IT. /rules help 4 moar wordz.");
        // Menu strings share the easyrules.menu prefix; the hint sends players to /rules help,
        // which uses the help title below.
        put("easyrules.menu.click", "Click to toggle", "Нажми, чтобы переключить", "CLICK 2 FLIP");

        put("easyrules.help.title", "EasyRules — what each rule does",
                "EasyRules — что делает каждое правило", "EZRULZ — wat each rule doez");

        // --- Values ---
        put("easyrules.state.on", "ON", "ВКЛ", "YA");
        // Shared ON/OFF labels used for every boolean rule value.
        put("easyrules.state.off", "OFF", "ВЫКЛ", "NU");

        // --- Boolean rules: name / description ---
        put("easyrules.rule.keepinv", "Keep inventory",
                "Сохранять инвентарь", "KEEP UR STUFFz");
        // Each rule has a name key and a matching key with ".desc" appended, holding its
        // explanation.
        put("easyrules.rule.keepinv.desc",
                "When ON, you keep all items and XP after death.",
                "Когда ВКЛ — после смерти все предметы и опыт остаются у тебя.",
                "WEN YA — u keepz all ur loot an XP aftr u ded.");

        put("easyrules.rule.pvp", "PvP", "PvP (бой игроков)", "HOOMAN FITE");
        put("easyrules.rule.pvp.desc",
                "When OFF, players cannot damage each other.",
                "Когда ВЫКЛ — игроки не могут наносить урон друг другу.",
                "WEN NU — hoomanz no can hurtz each othr. frenz 4eva.");

        put("easyrules.rule.fire", "Fire damage", "Урон от огня", "FIRE OWIE");
        put("easyrules.rule.fire.desc",
                "When OFF, fire, lava and burning deal no damage to you.",
                "Когда ВЫКЛ — огонь, лава и горение не наносят тебе урона.",
                "WEN NU — fire, lava an burnz no hurtz u. spicy but ok.");

        put("easyrules.rule.fall", "Fall damage", "Урон от падения", "FALL OWIE");
        put("easyrules.rule.fall.desc",
                "When OFF, falling from height never hurts you.",
                "Когда ВЫКЛ — падение с высоты не причиняет вреда.",
                "WEN NU — fallin frum hi no hurtz. cats alwayz land ok.");

        put("easyrules.rule.drown", "Drowning", "Урон от утопления", "GLUB GLUB");
        put("easyrules.rule.drown.desc",
                "When OFF, staying underwater without air does no damage.",
                "Когда ВЫКЛ — нехватка воздуха под водой не наносит урона.",
                "WEN NU — no air undr watr no hurtz. u iz fishe now.");

        put("easyrules.rule.hunger", "Hunger damage", "Урон от голода", "TUMMY OWIE");
        put("easyrules.rule.hunger.desc",
                "When OFF, an empty hunger bar will not starve you.",
                "Когда ВЫКЛ — пустая шкала голода не убивает тебя.",
                "WEN NU — empty tummy no kill u. but pls eat cheezburgr.");

        put("easyrules.rule.mobgrief", "Mob griefing", "Разрушение мобами", "MOB WRECKIN");
        put("easyrules.rule.mobgrief.desc",
                "When OFF, creepers, endermen, etc. cannot change blocks.",
                "Когда ВЫКЛ — криперы, эндермены и др. не меняют блоки.",
                "WEN NU — creeperz an endermanz no touch ur blokz.");

        put("easyrules.rule.firetick", "Fire spread", "Распространение огня", "FIRE SPREDz");
        // Text describing a rule's OFF state stays beside its name, so editing a rule means
        // editing both keys together.
        put("easyrules.rule.firetick.desc",
                "When OFF, fire neither spreads nor burns out.",
                "Когда ВЫКЛ — огонь не распространяется и не гаснет.",
                "WEN NU — fire no spred an no go out. it just chillz.");

        put("easyrules.rule.mobspawn", "Mob spawning", "Спавн мобов", "BADDIE SPAWNz");
        put("easyrules.rule.mobspawn.desc",
                "When OFF, no new mobs spawn naturally.",
                "Когда ВЫКЛ — новые мобы не появляются естественно.",
                "WEN NU — no nu baddiez popz up. peecful nitez.");

        put("easyrules.rule.regen", "Health regen", "Реген здоровья", "AUTO HEELz");
        put("easyrules.rule.regen.desc",
                "When OFF, a full hunger bar will not heal you.",
                "Когда ВЫКЛ — полная шкала голода не лечит здоровье.",
                "WEN NU — full tummy no heelz u. ouchies stay.");

        put("easyrules.rule.deathmsg", "Death messages",
                "Сообщения о смерти", "DED MESSAGEz");
        put("easyrules.rule.deathmsg.desc",
                "When OFF, death messages aren't shown in chat.",
                "Когда ВЫКЛ — сообщения о смерти не показываются в чате.",
                "WEN NU — no 'u ded' spam in chat. quiet deds.");

        put("easyrules.rule.daylight", "Day/night cycle",
                "Смена дня и ночи", "DAY/NITE SPIN");
        put("easyrules.rule.daylight.desc",
                "When OFF, time of day is frozen.",
                "Когда ВЫКЛ — время суток останавливается.",
                "WEN NU — time goez sleepy an no moov.");

        put("easyrules.rule.weather", "Weather cycle", "Смена погоды", "SKY MOODz");
        put("easyrules.rule.weather.desc",
                "When OFF, the weather stops changing.",
                "Когда ВЫКЛ — погода перестаёт меняться.",
                "WEN NU — sky stahp changin moodz.");

        // --- Difficulty ---
        put("easyrules.rule.difficulty", "Difficulty", "Сложность", "SPOOKINESS");
        put("easyrules.rule.difficulty.desc",
                "How dangerous the world is. Peaceful removes hostile mobs.",
                "Насколько опасен мир. «Мирная» убирает враждебных мобов.",
                "HOW SKERY teh wurld iz. peecfull = no baddiez at all.");

        // One name key and one ".desc" key per difficulty level, named after the level in
        // lowercase.
        put("easyrules.diff.peaceful", "Peaceful", "Мирная", "PEECFULL");
        put("easyrules.diff.peaceful.desc",
                "No hostile mobs, hunger does not drain.",
                "Нет враждебных мобов, голод не расходуется.",
                "no baddiez, tummy no go empty. comfy.");
        put("easyrules.diff.easy", "Easy", "Лёгкая", "EZ");
        put("easyrules.diff.easy.desc",
                "Hostile mobs deal reduced damage.",
                "Враждебные мобы наносят меньше урона.",
                "baddiez hitz soft. baby modez.");
        put("easyrules.diff.normal", "Normal", "Нормальная", "NORMAL");
        put("easyrules.diff.normal.desc",
                "The standard, balanced difficulty.",
                "Стандартная, сбалансированная сложность.",
                "teh balanced spooky. juuust right.");
        put("easyrules.diff.hard", "Hard", "Сложная", "HARDKOR");
        put("easyrules.diff.hard.desc",
                "Mobs hit harder and starvation can kill you.",
                "Мобы бьют сильнее, голод может убить.",
                "baddiez hitz hard an tummy can kill. yikez.");

        // --- Quick actions ---
        put("easyrules.action.time", "Time", "Время", "TIEM");
        put("easyrules.action.day", "Day", "День", "DAY");
        put("easyrules.action.night", "Night", "Ночь", "NITE");
        put("easyrules.action.weather", "Weather", "Погода", "SKY");
        put("easyrules.action.clear", "Clear", "Ясно", "SUNNY");
        put("easyrules.action.rain", "Rain", "Дождь", "RAINz");
        put("easyrules.action.thunder", "Storm", "Гроза", "BOOM");
        put("easyrules.action.safemode", "Safe mode", "Безопасный режим", "NO OWIE MODE");
        // The safe-mode text names four damage types: fire, fall, drowning and hunger.
        put("easyrules.action.safemode.desc",
                "Turn off fire, fall, drowning and hunger damage at once.",
                "Выключить урон от огня, падения, утопления и голода разом.",
                "FLIP OFF all teh owies at wunce. big comfy.");
    }

    private Lang() {}

    /** Message for a player, using their client language, falling back to English. */
    public static String tr(ServerPlayer player, String key) {
        // Example: a player whose client reports "ru_ru" gets RU, and "easyrules.menu.title"
        // yields "Правила мира"; an unknown key such as "easyrules.x" is missing from RU and from
        // EN, so "easyrules.x" itself is returned.
        Map<String, String> map = mapFor(player);
        String value = map.get(key);
        // Since put writes all three maps, a key missing from the chosen map is missing from EN as
        // well, and the result then falls through to the raw key instead of null.
        if (value == null) {
            value = EN.get(key);
        }
        return value != null ? value : key;
    }

    /**
     * A null player stands for a non-player source, so the config value decides rather than a
     * client locale.
     */
    private static Map<String, String> mapFor(ServerPlayer player) {
        String lang;
        if (player != null) {
            lang = playerLanguage(player);
        } else {
            lang = EasyConfig.consoleLanguage();
        }
        // Guards a null language from the config getter; playerLanguage itself always returns a
        // string.
        if (lang == null) {
            return EN;
        }
        // Locale.ROOT keeps the case mapping independent of the server's default locale, so
        // letters such as "I" lowercase the same way everywhere.
        lang = lang.toLowerCase(Locale.ROOT);
        // Prefix matching covers region variants: "RU_RU" becomes "ru_ru" and selects RU, "lol_us"
        // selects LOL, and anything else, such as "de_de" or "en", falls back to EN.
        if (lang.startsWith("ru")) {
            return RU;
        }
        if (lang.startsWith("lol")) {
            return LOL;
        }
        return EN;
    }

    /**
     * Every failure path returns "en_us", which mapFor maps to the English table.
     */
    private static String playerLanguage(ServerPlayer player) {
        if (LANGUAGE_FIELD == null) {
            return "en_us";
        }
        try {
            Object value = LANGUAGE_FIELD.get(player);
            // The pattern match also rejects null, so an unset or non-string field value yields
            // "en_us" instead of failing later in toLowerCase.
            return value instanceof String language ? language : "en_us";
        } catch (Throwable t) {
            return "en_us";
        }
    }

    /**
     * A later call with the same key overwrites all three entries together, keeping the tables
     * aligned.
     */
    private static void put(String key, String en, String ru, String lol) {
        EN.put(key, en);
        RU.put(key, ru);
        LOL.put(key, lol);
    }
}
