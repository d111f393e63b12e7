/*
 * Builds every generated resource as JSON in memory during construction, then serves it through
 * the resource pack interface. The constructor writes client assets for field_14188 and server
 * data for any other type. It collects the namespaces only after generation, so anything added to
 * the map later would be missing from that set. Each generator goes through put, which turns an id
 * and a directory into a namespace:directory/path.json key and stores the Gson output as UTF-8
 * bytes. Lookups, listings and namespace queries answer only for the type given at construction
 * and return nothing for the other type.
 */
package net.galledex.variantcraftingtables.resource;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3262;
import net.minecraft.class_3264;
import net.minecraft.class_3270;
import net.minecraft.class_5352;
import net.minecraft.class_7367;
import net.minecraft.class_9224;
import net.galledex.variantcraftingtables.block.DynamicTables;
import net.galledex.variantcraftingtables.recipe.MixedPlankRecipe;

/**
 * An in-memory resource pack holding the resources generated for each variant:
 * client assets (blockstates, models, language, atlas source and font) or
 * server data (recipes, advancements, loot tables and item/block tags),
 * depending on the pack type.
 */
public final class GeneratedTablePack implements class_3262 {
	/** Custom atlas source type id. */
	public static final class_2960 ATLAS_SOURCE_ID = class_2960.method_60655("variantcraftingtables", "crafting_tables");
	public static final class_2960 SOURCE_MOD_FONT_ID = class_2960.method_60655("variantcraftingtables", "source_mod");

	private static final class_2960 CRAFTING_TABLE = class_2960.method_60656("crafting_table");
	private static final class_2960 TABLE_TAG = class_2960.method_60655("variantcraftingtables", "crafting_tables");

	private static final Gson GSON = new Gson();
	private static final class_9224 INFO = new class_9224(
		"variantcraftingtables:generated",
		class_2561.method_43470("Generated Crafting Tables"),
		class_5352.field_25348,
		Optional.empty()
	);

	private final class_3264 type;
	/**
	 * Insertion order is kept, so listings report resources in the order they were generated; a
	 * repeated key keeps only the last bytes written.
	 */
	private final Map<class_2960, byte[]> resources = new LinkedHashMap<>();
	private final Set<String> namespaces;

	public GeneratedTablePack(class_3264 type, List<DynamicTables.Variant> variants) {
		this.type = type;
		if (type == class_3264.field_14188) {
			generateClientAssets(variants);
		} else {
			generateServerData(variants);
		}
		this.namespaces = resources.keySet().stream().map(class_2960::method_12836).collect(Collectors.toUnmodifiableSet());
	}

	private void generateClientAssets(List<DynamicTables.Variant> variants) {
		Map<String, String> lang = new LinkedHashMap<>();
		for (DynamicTables.Variant variant : variants) {
			class_2960 id = variant.id();
			// The model reference is built from the variant id with a block/ path prefix and is
			// shared by the blockstate, the item model and every texture name, which adds a suffix
			// such as _top.
			String model = id.method_45138("block/").toString();

			put(id, "blockstates/", Map.of(
				"variants", Map.of(
					"", Map.of("model", model)
				)
			));
			put(id, "models/item/", Map.of("parent", model));
			put(id, "models/block/", Map.of(
				"parent", "minecraft:block/cube",
				"textures", Map.of(
					"down", model + "_bottom",
					"up", model + "_top",
					"north", model + "_front",
					"east", model + "_side",
					"south", model + "_side",
					"west", model + "_front",
					"particle", model + "_front"
				)
			));
			lang.put(variant.block().method_9539(), displayName(variant.planks()));
		}

		lang.put("itemGroup.variantcraftingtables", "Variant Crafting Tables");
		lang.put("tag.item.variantcraftingtables.crafting_tables", "Crafting Tables");
		lang.put("tag.item.variantcraftingtables.crafting_table_planks", "Crafting Table Planks");
		put(class_2960.method_60655("variantcraftingtables", "en_us"), "lang/", lang);
		// Written into the minecraft namespace so the vanilla table is shown as the oak one beside
		// the variants.
		put(class_2960.method_60656("en_us"), "lang/", Map.of("block.minecraft.crafting_table", "Oak Crafting Table"));
		put(class_2960.method_60656("blocks"), "atlases/", Map.of("sources", List.of(Map.of("type", ATLAS_SOURCE_ID.toString()))));
		putSourceModFont();
	}

	private void putSourceModFont() {
		List<String> rows = new ArrayList<>(16);
		for (int row = 0; row < 16; row++) {
			char[] glyphs = new char[16];
			for (int column = 0; column < 16; column++) {
				// Each printable ASCII code point sits at its own row and column, e.g. row 4
				// column 1 gives 65, 'A'; other cells stay char zero, so the 16x16 grid lines up
				// with the bitmap cells.
				int codePoint = row * 16 + column;
				if (codePoint >= 0x21 && codePoint <= 0x7e) {
					glyphs[column] = (char) codePoint;
				}
			}
			rows.add(new String(glyphs));
		}
		// A 3-wide space and the bitmap glyphs come first, and the reference to minecraft:default
		// supplies everything else.
		put(SOURCE_MOD_FONT_ID, "font/", Map.of("providers", List.of(
			Map.of("type", "space", "advances", Map.of(" ", 3)),
			Map.of("type", "bitmap", "file", "minecraft:font/ascii.png", "height", 6, "ascent", 5, "chars", rows),
			Map.of("type", "reference", "id", "minecraft:default")
		)));
	}

	private void generateServerData(List<DynamicTables.Variant> variants) {
		for (DynamicTables.Variant variant : variants) {
			class_2960 id = variant.id();
			putShapedRecipe(id, variant.ingredient(), id);
			// Unlocks the recipe once the player holds the variant's ingredient.
			putRecipeUnlock(id, "has_planks", Map.of("items", variant.ingredient().toString()));
			put(id, "loot_table/blocks/", Map.of(
				"type", "minecraft:block",
				"pools", List.of(Map.of(
					"rolls", 1,
					"conditions", List.of(Map.of("condition", "minecraft:survives_explosion")),
					"entries", List.of(Map.of("type", "minecraft:item", "name", id.toString()))
				))
			));
		}

		List<String> ids = variants.stream().map(variant -> variant.id().toString()).toList();
		putTag(TABLE_TAG, "block", ids);
		putTag(TABLE_TAG, "item", ids);
		// The shared tags reference the table tag with a # prefix instead of listing each variant
		// again.
		List<String> tableTag = List.of("#" + TABLE_TAG);
		putTag(class_2960.method_60656("mineable/axe"), "block", tableTag);
		putTag(class_2960.method_60655("c", "workbench"), "block", tableTag);
		putTag(class_2960.method_60655("c", "workbench"), "item", tableTag);
		List<String> nonFlammable = variants.stream().filter(DynamicTables.Variant::nonFlammable).map(variant -> variant.id().toString()).toList();
		// Skipped when no variant is non-flammable, so no empty tag file is written.
		if (!nonFlammable.isEmpty()) {
			putTag(class_2960.method_60656("non_flammable_wood"), "item", nonFlammable);
		}

		// Any table in the tag can be turned back into a vanilla crafting table.
		class_2960 conversion = class_2960.method_60655("variantcraftingtables", "crafting_table");
		put(conversion, "recipe/", Map.of(
			"type", "minecraft:crafting_shapeless",
			"category", "misc",
			"ingredients", List.of(Map.of("tag", TABLE_TAG.toString())),
			"result", Map.of("id", CRAFTING_TABLE.toString())
		));
		putRecipeUnlock(conversion, "has_crafting_table", Map.of("items", "#" + TABLE_TAG));

		// Written under the vanilla recipe's own id, so the plain 2x2 recipe takes oak planks and
		// mixed planks go through MixedPlankRecipe.
		putShapedRecipe(CRAFTING_TABLE, class_2960.method_60656("oak_planks"), CRAFTING_TABLE);
		// Vanilla planks come first and each variant ingredient follows; distinct drops repeats,
		// e.g. two variants sharing one ingredient.
		List<String> planks = Stream.concat(Stream.of("#minecraft:planks"), variants.stream().map(variant -> variant.ingredient().toString()))
			.distinct()
			.toList();
		putTag(MixedPlankRecipe.PLANKS_ID, "item", planks);
		// Only type and category are given, because the serializer for MixedPlankRecipe.ID takes
		// nothing else.
		put(MixedPlankRecipe.ID, "recipe/", Map.of("type", MixedPlankRecipe.ID.toString(), "category", "misc"));
	}

	private void putShapedRecipe(class_2960 id, class_2960 ingredient, class_2960 result) {
		put(id, "recipe/", Map.of(
			"type", "minecraft:crafting_shaped",
			"category", "misc",
			"pattern", List.of("##", "##"),
			"key", Map.of("#", Map.of("item", ingredient.toString())),
			"result", Map.of("id", result.toString())
		));
	}

	/**
	 * Both criteria sit in one inner requirements list, so either holding the item or already
	 * knowing the recipe completes the advancement, and the reward grants the recipe.
	 */
	private void putRecipeUnlock(class_2960 id, String criterion, Map<String, String> itemPredicate) {
		put(id, "advancement/recipes/misc/", Map.of(
			"parent", "minecraft:recipes/root",
			"criteria", Map.of(
				criterion, Map.of(
					"trigger", "minecraft:inventory_changed",
					"conditions", Map.of(
						"items", List.of(itemPredicate)
					)
				),
				"has_the_recipe", Map.of(
					"trigger", "minecraft:recipe_unlocked",
					"conditions", Map.of("recipe", id.toString())
				)
			),
			"requirements", List.of(List.of(criterion, "has_the_recipe")),
			"rewards", Map.of("recipes", List.of(id.toString()))
		));
	}

	private void putTag(class_2960 id, String registry, List<String> values) {
		// replace false keeps entries from other packs for the same tag.
		put(id, "tags/" + registry + "/", Map.of("replace", false, "values", values));
	}

	private void put(class_2960 id, String directory, Object json) {
		// E.g. id foo:oak with directory recipe/ becomes foo:recipe/oak.json.
		resources.put(
			class_2960.method_60655(id.method_12836(), directory + id.method_12832() + ".json"),
			GSON.toJson(json).getBytes(StandardCharsets.UTF_8)
		);
	}

	private static String displayName(class_2960 planks) {
		// Strips a trailing planks word and turns / and _ into spaces, so
		// minecraft:dark_oak_planks gives dark oak and finally Dark Oak Crafting Table; a path
		// that is just planks falls back to the namespace.
		String path = planks.method_12832().replaceFirst("(^|[/_])planks$", "").replace('/', ' ').replace('_', ' ').trim();
		if (path.isEmpty()) {
			path = planks.method_12836().replace('_', ' ').trim();
			if (path.isEmpty()) {
				path = planks.method_12836();
			}
		}
		StringBuilder name = new StringBuilder();
		// The path is trimmed, so each word from splitting on runs of spaces has a first letter to
		// capitalise.
		for (String word : path.split(" +")) {
			name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1)).append(' ');
		}
		return name + "Crafting Table";
	}

	@Override
	public class_7367<InputStream> method_14405(class_3264 type, class_2960 id) {
		// Null means the resource is absent, both for unknown ids and for the other pack type; the
		// supplier opens a fresh stream on each call.
		byte[] bytes = this.type == type ? resources.get(id) : null;
		return bytes == null ? null : () -> new ByteArrayInputStream(bytes);
	}

	@Override
	public void method_14408(class_3264 type, String namespace, String prefix, class_3262.class_7664 output) {
		if (this.type == type) {
			resources.forEach((id, bytes) -> {
				// Matching on the prefix plus a slash keeps recipe from also matching recipes/...;
				// an empty prefix lists every resource in the namespace.
				if (id.method_12836().equals(namespace) && (prefix.isEmpty() || id.method_12832().startsWith(prefix + "/"))) {
					output.accept(id, () -> new ByteArrayInputStream(bytes));
				}
			});
		}
	}

	@Override
	public Set<String> method_14406(class_3264 type) {
		return this.type == type ? namespaces : Set.of();
	}

	@Override
	public class_9224 method_56926() {
		return INFO;
	}

	@Override
	public class_7367<InputStream> method_14410(String... path) {
		return null;
	}

	@Override
	public <T> T method_14407(class_3270<T> reader) {
		return null;
	}

	@Override
	public void close() {
	}
}
