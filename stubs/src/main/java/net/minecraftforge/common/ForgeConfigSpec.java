package net.minecraftforge.common;

import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

/** Stand-in for Forge 47's ForgeConfigSpec: values with defaults and comments, kept in a TOML file through night-config. */
public class ForgeConfigSpec {

    private final ConfigSpec spec = new ConfigSpec();
    private final Map<String, String> comments = new LinkedHashMap<>();
    /** Null until loaded. */
    private CommentedFileConfig config;

    /**
     * The host's part (Forge's config tracker): reads the file, puts the default back for a value
     * that is missing, of the wrong type or not allowed, and then writes the file with the comments.
     */
    public void load(Path file) {
        CommentedFileConfig data = CommentedFileConfig.of(file, TomlFormat.instance());
        data.load();
        if (!spec.isCorrect(data)) {
            spec.correct(data);
            comments.forEach(data::setComment);
            data.save();
        }
        config = data;
    }

    /** The host's part: when the game stops, values throw again until the next load. */
    public void unload() {
        config = null;
    }

    public static class Builder {

        private final ForgeConfigSpec built = new ForgeConfigSpec();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            built.spec.define(path, defaultValue);
            return commented(new BooleanValue(built, path));
        }

        public <T> ConfigValue<T> defineInList(String path, T defaultValue, Collection<? extends T> acceptableValues) {
            built.spec.defineInList(path, defaultValue, acceptableValues);
            return commented(new ConfigValue<>(built, path));
        }

        private <V extends ConfigValue<?>> V commented(V value) {
            if (comment != null) {
                built.comments.put(value.path, comment);
            }
            comment = null;
            return value;
        }

        public ForgeConfigSpec build() {
            return built;
        }
    }

    public static class ConfigValue<T> {

        private final ForgeConfigSpec spec;
        final String path;

        ConfigValue(ForgeConfigSpec spec, String path) {
            this.spec = spec;
            this.path = path;
        }

        public T get() {
            if (spec.config == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return spec.config.get(path);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {

        BooleanValue(ForgeConfigSpec spec, String path) {
            super(spec, path);
        }
    }
}
