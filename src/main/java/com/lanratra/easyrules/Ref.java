/*
 * Holds the mod's identifier, display name and version string as shared constants.
 */
package com.lanratra.easyrules;

/** Mod constants. */
public final class Ref {
    public static final String MODID = "easyrules";
    public static final String NAME = "EasyRules";
    public static final String VERSION = "1.0.2";

    private Ref() {
    }
}
