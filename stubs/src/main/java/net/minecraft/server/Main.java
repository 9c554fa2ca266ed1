package net.minecraft.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Stand-in for the game's server with Forge 47 loaded: loads the mod named in META-INF/mods.toml,
 * opens the world, logs in Steve (who types) and Alex, then runs each line of standard input: one
 * that starts with "/" as Steve's chat command, any other on the console, until "stop".
 *
 * <p>Options: --dir FOLDER (default run), --dedicated, --op (Steve is an operator), --lang CODE
 * (Steve's client language, default en_us).
 */
public final class Main {

    private Main() {}

    public static void main(String[] args) throws Exception {
        Path dir = Path.of("run");
        boolean dedicated = false;
        boolean op = false;
        String lang = "en_us";
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--dir" -> dir = Path.of(args[++i]);
                case "--dedicated" -> dedicated = true;
                case "--op" -> op = true;
                case "--lang" -> lang = args[++i];
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        MinecraftServer server = start(dir, dedicated, op, lang);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            run(server, line);
        }
        stop(server);
    }

    /**
     * Constructs the @Mod class once and loads the configs it registered from dir/config, opens
     * dir/world, posts RegisterCommandsEvent and each level's LevelEvent.Load, then logs the
     * players in.
     */
    public static MinecraftServer start(Path dir, boolean dedicated, boolean op, String lang) throws Exception {
        URL modsToml = Main.class.getClassLoader().getResource("META-INF/mods.toml");
        String modId;
        try (Reader in = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
            List<Config> mods = new TomlParser().parse(in).get("mods");
            modId = mods.get(0).get("modId");
        }
        modClass(Path.of(modsToml.toURI()).getParent().getParent(), modId).getDeclaredConstructor().newInstance();
        Files.createDirectories(dir.resolve("config"));
        for (ModConfig config : ModLoadingContext.get().configs) {
            config.spec().load(dir.resolve("config").resolve(config.fileName()));
        }

        MinecraftServer server = new MinecraftServer(dir.resolve("world"), dedicated);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher));
        for (ServerLevel level : server.levels.values()) {
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
        }
        server.players.add(new ServerPlayer(server.m_129783_(), "Steve", lang, op ? 4 : 0));
        server.players.add(new ServerPlayer(server.m_129783_(), "Alex", "en_us", 0));
        for (ServerPlayer player : server.players) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        }
        return server;
    }

    /** The class in the mod's folder whose @Mod names the mod id, found as Forge's scan finds it. */
    private static Class<?> modClass(Path root, String modId) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString();
                if (!name.endsWith(".class")) {
                    continue;
                }
                Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace(File.separatorChar, '.'),
                        false, Main.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    return type;
                }
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No @Mod class for " + modId);
    }

    /**
     * Runs one typed line: "/..." as Steve's chat command, "nether" or "overworld" moves Steve
     * there, else on the console (permission level 4).
     */
    public static void run(MinecraftServer server, String line) {
        ServerPlayer steve = server.players.get(0);
        String[] words = line.split(" ");
        if (line.startsWith("/")) {
            execute(server, new CommandSourceStack(steve, (ServerLevel) steve.m_9236_(), server, steve.permissionLevel),
                    line.substring(1));
        } else if (words[0].equals("damage")) {
            damage(server, words);
        } else if (line.equals("nether") || line.equals("overworld")) {
            steve.level = server.levels.get(line.equals("nether") ? Level.f_46429_ : Level.f_46428_);
        } else if (line.equals("status")) {
            server.worldData().forEach((key, value) -> server.m_213846_(Component.m_237113_(key + ": " + value)));
        } else {
            execute(server, new CommandSourceStack(null, server.m_129783_(), server, 4), line);
        }
    }

    private static void execute(MinecraftServer server, CommandSourceStack source, String command) {
        try {
            server.dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.m_243053_(Component.m_237113_("Unknown or incomplete command, see below for error"));
        }
    }

    /** damage PLAYER AMOUNT TYPE [by PLAYER]: posts LivingHurtEvent, then hurts the player unless it was cancelled. */
    private static void damage(MinecraftServer server, String[] words) {
        ServerPlayer target = words.length > 3 ? player(server, words[1]) : null;
        ServerPlayer by = words.length == 6 && words[4].equals("by") ? player(server, words[5]) : null;
        if (target == null || !words[2].matches("\\d+(\\.\\d+)?") || (words.length != 4 && by == null)) {
            server.m_213846_(Component.m_237113_("Usage: damage <player> <amount> <type> [by <player>]"));
            return;
        }
        float amount = Float.parseFloat(words[2]);
        DamageSource source = new DamageSource(new ResourceKey<>(words[3]), by);
        if (MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(target, source, amount))) {
            server.m_213846_(Component.m_237113_(target.name + " was not hurt: cancelled"));
        } else {
            target.health -= amount;
            server.m_213846_(Component.m_237113_(target.name + " was hurt: health " + target.health));
        }
    }

    private static ServerPlayer player(MinecraftServer server, String name) {
        return server.players.stream().filter(player -> player.name.equals(name)).findFirst().orElse(null);
    }

    /** Saves the world and ends the game: the mod's configs unload and the bus forgets its listeners. */
    public static void stop(MinecraftServer server) throws IOException {
        server.save();
        ModLoadingContext.get().configs.forEach(config -> config.spec().unload());
        ModLoadingContext.get().configs.clear();
        MinecraftForge.EVENT_BUS.clear();
    }
}
