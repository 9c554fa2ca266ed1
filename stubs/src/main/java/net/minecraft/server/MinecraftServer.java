package net.minecraft.server;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Minecraft 1.20.1's MinecraftServer: the overworld and the nether of one world, the
 * world's data (game rules, day time, weather, difficulty) kept in level.dat as text, the command
 * dispatcher, the logged-in players and the console.
 */
public class MinecraftServer {

    public final GameRules gameRules = new GameRules();
    public long dayTime;
    public int clearWeatherTime;
    public int rainTime;
    public int thunderTime;
    public boolean raining;
    public boolean thundering;
    public Difficulty difficulty;
    public final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final List<ServerPlayer> players = new ArrayList<>();
    /** Every message that the console received, in order. */
    public final List<Component> received = new ArrayList<>();

    private final Path world;
    private final boolean dedicated;

    /** Opens the world in the folder, new or as saved. */
    public MinecraftServer(Path world, boolean dedicated) throws IOException {
        this.world = world;
        this.dedicated = dedicated;
        Properties saved = new Properties();
        Path file = world.resolve("level.dat");
        if (Files.exists(file)) {
            try (Reader in = Files.newBufferedReader(file)) {
                saved.load(in);
            }
        }
        dayTime = Long.parseLong(saved.getProperty("DayTime", "0"));
        clearWeatherTime = Integer.parseInt(saved.getProperty("clearWeatherTime", "0"));
        rainTime = Integer.parseInt(saved.getProperty("rainTime", "0"));
        thunderTime = Integer.parseInt(saved.getProperty("thunderTime", "0"));
        raining = Boolean.parseBoolean(saved.getProperty("raining"));
        thundering = Boolean.parseBoolean(saved.getProperty("thundering"));
        difficulty = Difficulty.valueOf(saved.getProperty("Difficulty", "NORMAL"));
        gameRules.values.forEach((name, rule) -> rule.m_46246_(
                Boolean.parseBoolean(saved.getProperty("GameRules." + name, String.valueOf(rule.m_46223_()))), this));
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, world.resolve("data")));
        levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_, world.resolve("DIM-1/data")));
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    /** isDedicatedServer */
    public boolean m_6982_() {
        return dedicated;
    }

    /** setDifficulty: every level reads the world's difficulty */
    public void m_129827_(Difficulty difficulty, boolean forced) {
        this.difficulty = difficulty;
    }

    /** sendSystemMessage: to the console, which the host prints */
    public void m_213846_(Component message) {
        received.add(message);
        System.out.println("[console] " + message);
    }

    /** The entries of level.dat, which the console's status prints too. */
    public Map<String, String> worldData() {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("DayTime", String.valueOf(dayTime));
        data.put("clearWeatherTime", String.valueOf(clearWeatherTime));
        data.put("raining", String.valueOf(raining));
        data.put("rainTime", String.valueOf(rainTime));
        data.put("thundering", String.valueOf(thundering));
        data.put("thunderTime", String.valueOf(thunderTime));
        data.put("Difficulty", difficulty.name());
        gameRules.values.forEach((name, rule) -> data.put("GameRules." + name, String.valueOf(rule.m_46223_())));
        return data;
    }

    /** Saves level.dat and each level's dirty saved data. */
    public void save() throws IOException {
        Properties data = new Properties();
        data.putAll(worldData());
        Files.createDirectories(world);
        try (Writer out = Files.newBufferedWriter(world.resolve("level.dat"))) {
            data.store(out, null);
        }
        for (ServerLevel level : levels.values()) {
            level.m_8895_().save();
        }
    }
}
