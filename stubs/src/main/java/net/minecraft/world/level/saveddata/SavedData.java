package net.minecraft.world.level.saveddata;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;

/** Stand-in for Minecraft 1.20.1's SavedData: data that its level's storage writes back when it is dirty. */
public abstract class SavedData {

    private boolean dirty;

    /** setDirty */
    public void m_77762_() {
        dirty = true;
    }

    /** save */
    public abstract CompoundTag m_7176_(CompoundTag tag);

    /** The host's part: writes the data to its file if it is dirty. */
    public void save(Path file) throws IOException {
        if (dirty) {
            m_7176_(new CompoundTag()).write(file);
            dirty = false;
        }
    }
}
