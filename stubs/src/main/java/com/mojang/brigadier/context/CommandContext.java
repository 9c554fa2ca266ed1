package com.mojang.brigadier.context;

/** Stand-in for brigadier's CommandContext: the source that a command runs for. */
public class CommandContext<S> {

    private final S source;

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }
}
