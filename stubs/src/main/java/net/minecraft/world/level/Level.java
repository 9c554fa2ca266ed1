package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;

/** Stand-in for Minecraft 1.20.1's Level: a dimension of the server's world, which shares the world's data. */
public abstract class Level implements LevelAccessor {

    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>("overworld");
    /** NETHER */
    public static final ResourceKey<Level> f_46429_ = new ResourceKey<>("the_nether");

    /** isClientSide: the stand-in has server levels alone */
    public final boolean f_46443_ = false;

    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;

    protected Level(MinecraftServer server, ResourceKey<Level> dimension) {
        this.server = server;
        this.dimension = dimension;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** getGameRules */
    public GameRules m_46469_() {
        return server.gameRules;
    }

    /** getDayTime */
    public long m_46468_() {
        return server.dayTime;
    }

    /** getDifficulty */
    public Difficulty m_46791_() {
        return server.difficulty;
    }

    /** getServer */
    public MinecraftServer m_7654_() {
        return server;
    }
}
