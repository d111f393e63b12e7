// Stand-in for Minecraft's VersionedIdentifier (a known pack).
package net.minecraft;

public record class_9226() {}
