package net.minecraft.server.level;

import java.nio.file.Path;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * Stand-in for Minecraft 1.20.1's ServerLevel: a level with its own saved data. The overworld sets
 * the world's time and weather; the nether's world data is derived from it and, as in the game,
 * ignores those writes.
 */
public class ServerLevel extends Level {

    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path dataFolder) {
        super(server, dimension);
        this.dataStorage = new DimensionDataStorage(dataFolder);
    }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** setDayTime */
    public void m_8615_(long time) {
        if (m_46472_() != Level.f_46428_) {
            return;
        }
        m_7654_().dayTime = time;
    }

    /** setWeatherParameters */
    public void m_8606_(int clearTicks, int weatherTicks, boolean raining, boolean thundering) {
        if (m_46472_() != Level.f_46428_) {
            return;
        }
        MinecraftServer server = m_7654_();
        server.clearWeatherTime = clearTicks;
        server.rainTime = weatherTicks;
        server.thunderTime = weatherTicks;
        server.raining = raining;
        server.thundering = thundering;
    }
}
