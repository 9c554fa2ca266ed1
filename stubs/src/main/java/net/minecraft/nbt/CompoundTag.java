package net.minecraft.nbt;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * Stand-in for Minecraft 1.20.1's CompoundTag, holding the booleans (bytes 1 and 0) that saved
 * data writes; its file is text here, where the game's NBT is binary.
 */
public class CompoundTag {

    private final Properties tags = new Properties();

    /** getBoolean: false when absent */
    public boolean m_128471_(String key) {
        return "1".equals(tags.getProperty(key));
    }

    /** contains */
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** putBoolean */
    public void m_128379_(String key, boolean value) {
        tags.setProperty(key, value ? "1" : "0");
    }

    /** The host's part (NbtIo's in the game): reads a tag from its file. */
    public static CompoundTag read(Path file) throws IOException {
        CompoundTag tag = new CompoundTag();
        try (Reader in = Files.newBufferedReader(file)) {
            tag.tags.load(in);
        }
        return tag;
    }

    /** The host's part (NbtIo's in the game): writes the tag to its file. */
    public void write(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        try (Writer out = Files.newBufferedWriter(file)) {
            tags.store(out, null);
        }
    }
}
