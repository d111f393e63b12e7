// Stand-in for Minecraft's RegistryKey: the id of an entry or of a registry.
package net.minecraft;

public record class_5321<T>(class_2960 method_29177) {}
