package net.minecraft.tags;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft 1.20.1's TagKey, holding the entries that the game's data puts in the tag. */
public record TagKey<T>(String location, Set<ResourceKey<T>> members) {

    static <T> TagKey<T> of(String location, String... members) {
        return new TagKey<>(location, Arrays.stream(members).map(ResourceKey<T>::new).collect(Collectors.toSet()));
    }
}
