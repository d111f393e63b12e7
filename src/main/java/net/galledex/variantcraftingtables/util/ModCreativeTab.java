/*
 * Registers one creative tab whose icon falls back to class_1802.field_8465 when the mangrove
 * table id is absent from the item registry, and whose contents are rebuilt from DynamicTables
 * variants each time entries are collected.
 */
package net.galledex.variantcraftingtables.util;

import java.util.ArrayList;
import java.util.Comparator;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.galledex.variantcraftingtables.block.DynamicTables;

/**
 * Adds the dedicated creative inventory tab for the mod.
 */
public final class ModCreativeTab {
	private static final class_2960 BACKGROUND = class_2960.method_60656(
			"textures/gui/container/creative_inventory/tab_variantcraftingtables.png"
	);

	private ModCreativeTab() {
	}

	public static void registerItemGroup() {
		// Registered under the id variantcraftingtables:variantcraftingtables, so calling this
		// twice would register the same id again.
		class_2378.method_10230(
				class_7923.field_44687,
				class_2960.method_60655("variantcraftingtables", "variantcraftingtables"),
				FabricItemGroup.builder()
						.method_47321(class_2561.method_43471("itemGroup.variantcraftingtables"))
						.method_47319(BACKGROUND)
						.method_47322()
						.method_47320(() -> class_7923.field_41178.method_17966(class_2960.method_60655("variantcraftingtables", "mangrove_crafting_table"))
								.orElse(class_1802.field_8465)
								.method_7854())
						.method_47317((context, entries) -> {
							ArrayList<class_1799> stacks = new ArrayList<>();
							// The field_8465 stack joins the list before sorting, so it is ordered
							// among the variants rather than pinned first.
							stacks.add(class_1802.field_8465.method_7854());
							DynamicTables.variants().forEach(variant -> stacks.add(new class_1799(variant.block())));
							// Names compare case-insensitively, so "acacia" precedes "Birch";
							// equal names fall back to the registry id, keeping the order
							// deterministic.
							stacks.sort(Comparator
									.comparing((class_1799 stack) -> stack.method_7964().getString(), String.CASE_INSENSITIVE_ORDER)
									.thenComparing(stack -> class_7923.field_41178.method_10221(stack.method_7909())));
							stacks.forEach(entries::method_45420);
						})
						.method_47324()
		);
	}
}
