package com.mojang.brigadier.tree;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;

/** Stand-in for brigadier's LiteralCommandNode: a literal word, its command, requirement, redirect and children. */
public class LiteralCommandNode<S> {

    private final String literal;
    private final Command<S> command;
    private final Predicate<S> requirement;
    private final LiteralCommandNode<S> redirect;
    private final Map<String, LiteralCommandNode<S>> children = new LinkedHashMap<>();

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement, LiteralCommandNode<S> redirect) {
        this.literal = literal;
        this.command = command;
        this.requirement = requirement;
        this.redirect = redirect;
    }

    /**
     * Brigadier merges a same-named child into the existing node; this stub replaces it and drops
     * the old node's children.
     */
    public void addChild(LiteralCommandNode<S> node) {
        children.put(node.literal, node);
    }

    public LiteralCommandNode<S> getChild(String name) {
        return children.get(name);
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public Command<S> getCommand() {
        return command;
    }

    public LiteralCommandNode<S> getRedirect() {
        return redirect;
    }
}
