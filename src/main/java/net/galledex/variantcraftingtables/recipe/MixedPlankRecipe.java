/*
 * Matches a crafting grid of exactly four tagged planks that are not all the same item, and yields
 * one vanilla crafting table. matches checks the input and craft builds the result, and the
 * overridden recipe methods delegate to them. register must run before any recipe data naming ID
 * is parsed, because SERIALIZER is registered under that id.
 */
package net.galledex.variantcraftingtables.recipe;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_1866;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9694;

/**
 * Crafts a vanilla crafting table from a 2x2 grid of planks from the
 * crafting table planks tag, as long as not all four are the same item.
 */
public final class MixedPlankRecipe extends class_1852 {
	public static final class_2960 ID = class_2960.method_60655("variantcraftingtables", "mixed_plank_crafting_table");
	public static final class_2960 PLANKS_ID = class_2960.method_60655("variantcraftingtables", "crafting_table_planks");
	private static final class_6862<class_1792> PLANKS = class_6862.method_40092(class_7924.field_41197, PLANKS_ID);
	/**
	 * Built from the constructor, so a recipe entry supplies only its category.
	 */
	private static final class_1865<MixedPlankRecipe> SERIALIZER = new class_1866<>(MixedPlankRecipe::new);

	private MixedPlankRecipe(class_7710 category) {
		super(category);
	}

	public static void register() {
		class_2378.method_10230(class_7923.field_41189, ID, SERIALIZER);
	}

	public boolean matches(class_9694 input, class_1937 world) {
		// The three size checks must read 2, 2 and 4, so any other grid shape fails before the tag
		// loop runs.
		if (input.method_59991() != 2 || input.method_59992() != 2 || input.method_59990() != 4) {
			return false;
		}

		class_1792 first = input.method_59984(0).method_7909();
		boolean different = false;
		for (class_1799 stack : input.method_59989()) {
			if (!stack.method_31573(PLANKS)) {
				return false;
			}
			// Each stack is compared against the first stack's item. Three oak and one spruce give
			// true, while four oak give false and leave that grid to the plain shaped recipe.
			different |= !stack.method_31574(first);
		}
		return different;
	}

	public class_1799 craft(class_9694 input, class_7225.class_7874 registries) {
		return method_8110(registries);
	}

	@Override
	public class_1799 method_8110(class_7225.class_7874 registries) {
		return class_1802.field_8465.method_7854();
	}

	@Override
	public boolean method_8113(int width, int height) {
		return width >= 2 && height >= 2;
	}

	@Override
	public class_1865<?> method_8119() {
		return SERIALIZER;
	}

	@Override
	public class_1799 method_8116(class_9694 input, class_7225.class_7874 registries) {
		return craft(input, registries);
	}

	@Override
	public boolean method_8115(class_9694 input, class_1937 world) {
		return matches(input, world);
	}
}
