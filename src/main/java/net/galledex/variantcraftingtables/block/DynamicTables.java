/*
 * Creates one crafting table block and item per plank block found while the game registers
 * content. It listens for block and item registry additions and also replays the items already
 * registered. Each block item whose block is not a class_2304 becomes a candidate.
 * registerCandidate filters candidates by plank name or by plank tags read through PlankDiscovery,
 * takes the id from CraftingTableIds, registers a VariantCraftingTableBlock with its item, and
 * records a Variant. After each registration the sorted variants() list is rebuilt for
 * TableBehavior. The map of table ids to plank ids is published through the Fabric object share.
 */
package net.galledex.variantcraftingtables.block;

import com.mojang.logging.LogUtils;

import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.registry.RegistryEntryAddedCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2304;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2766;
import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.galledex.variantcraftingtables.Initialise;

public final class DynamicTables {
    /**
     * Planks from these namespaces never get a table, even when they are named or tagged as
     * planks.
     */
    private static final Set<String> EXCLUDED_PLANK_NAMESPACES = Set.of(
            "betterend",
            "betternether"
    );

    /**
     * Replaced rather than mutated, so a list obtained earlier keeps its contents. It is ordered
     * by table id because it is copied from the TreeMap registered.
     */
    private static List<Variant> variants = List.of();
    private static boolean initialized;
    private static boolean logged;
    /**
     * These three sets are filled once in register from tag files on disk, not from loaded tags.
     * blockTags and itemTags hold the planks tags, and nonFlammable holds the non_flammable_wood
     * item tag.
     */
    private static Set<class_2960> blockTags = Set.of();
    private static Set<class_2960> itemTags = Set.of();
    private static Set<class_2960> nonFlammable = Set.of();
    /**
     * Marked during filtering, before the id-conflict and ingredient checks. A plank skipped by
     * those later checks is therefore not retried.
     */
    private static final Set<class_2960> processed = new HashSet<>();
    /**
     * Blocks whose item showed up before the block had a registry id, keyed by object identity.
     * putIfAbsent keeps the first item id seen for a block.
     */
    private static final Map<class_2248, class_2960> pendingItems = new IdentityHashMap<>();
    private static final Map<class_2960, Variant> registered = new TreeMap<>();
    /**
     * Table id to plank id. The object share exposes an unmodifiable view, so entries added later
     * show through it.
     */
    private static final Map<class_2960, class_2960> sourcePlanks = new HashMap<>();

    private DynamicTables() {}

    public static List<Variant> variants() {
        return variants;
    }

    public static void register() {
        if (initialized) {
            return;
        }
        initialized = true;
        // Shared before any entries exist, under the key "variantcraftingtables:source_planks";
        // later puts are visible through the view.
        FabricLoader.getInstance().getObjectShare()
                .put(Initialise.MOD_ID + ":source_planks", Collections.unmodifiableMap(sourcePlanks));

        // Sorting by mod id gives a fixed order for reading tag files across runs.
        List<Path> roots = FabricLoader.getInstance().getAllMods().stream()
                .sorted(Comparator.comparing(mod -> mod.getMetadata().getId()))
                .flatMap(mod -> mod.getRootPaths().stream())
                .toList();
        PlankDiscovery discovery = new PlankDiscovery(roots);
        blockTags = discovery.entries("block", class_2960.method_60656("planks"));
        itemTags = discovery.entries("item", class_2960.method_60656("planks"));
        nonFlammable = discovery.entries("item", class_2960.method_60656("non_flammable_wood"));

        // Plank blocks whose item appeared before the block itself was registered
        RegistryEntryAddedCallback.event(class_7923.field_41175).register((rawId, id, block) -> {
            // Removing the entry means each pending block is retried at most once, when its own
            // registry entry arrives.
            class_2960 ingredient = pendingItems.remove(block);
            if (ingredient != null) {
                registerCandidate(block, ingredient);
            }
        });

        // Items added later go through the same path as the existing items replayed below.
        RegistryEntryAddedCallback.event(class_7923.field_41178).register((rawId, id, item) -> {
            onItemAdded(id, item);
        });
        // toList() finishes collecting the existing items before any table is registered. This
        // matters because registering inside the loop adds items to the same registry. New table
        // items fire the callback, but their blocks are class_2304, so onItemAdded skips them.
        class_7923.field_41178.method_10220().toList().forEach(item -> {
            onItemAdded(class_7923.field_41178.method_10221(item), item);
        });

        // On a dedicated server the summary is logged as the server starts. logRegistration is
        // public and guarded, so any caller logs it at most once.
        if (FabricLoader.getInstance().getEnvironmentType() == EnvType.SERVER) {
            ServerLifecycleEvents.SERVER_STARTING.register(server -> logRegistration());
        }
    }

    private static void onItemAdded(class_2960 id, class_1792 item) {
        // Excluding class_2304 blocks keeps this mod's own table items, and the existing crafting
        // table, from becoming plank candidates.
        if (item instanceof class_1747 blockItem && !(blockItem.method_7711() instanceof class_2304)) {
            registerCandidate(blockItem.method_7711(), id);
        }
    }

    private static void registerCandidate(class_2248 planks, class_2960 ingredient) {
        // Empty when the block object has no registry id yet. The candidate then waits in
        // pendingItems until the block callback fires.
        class_2960 plankId = class_7923.field_41175.method_29113(planks)
                .map(class_5321::method_29177).orElse(null);
        if (plankId == null) {
            pendingItems.putIfAbsent(planks, ingredient);
            return;
        }

        // Tests run in order: oak planks, excluded namespaces, ids that neither look like planks
        // nor appear in either planks tag, and finally duplicates. For example,
        // example:cedar_planks passes on its name alone, while example:cedar_boards passes only if
        // a planks tag lists it. processed.add comes last so only ids that pass the earlier tests
        // are marked.
        if (plankId.equals(class_2960.method_60656("oak_planks"))
                || EXCLUDED_PLANK_NAMESPACES.contains(plankId.method_12836())
                || (!PlankDiscovery.hasPlankName(plankId)
                && !blockTags.contains(plankId)
                && !itemTags.contains(ingredient))
                || !processed.add(plankId)) {
            return;
        }

        class_2960 id = CraftingTableIds.forPlanks(plankId);
        if (class_7923.field_41175.method_10250(id) || class_7923.field_41178.method_10250(id)) {
            LogUtils.getLogger().warn("Skipping crafting table for {}: {} is already registered", plankId, id);
            return;
        }

        // The ingredient must be a registered item other than air; it is stored in Variant and
        // used by TableBehavior for fuel.
        if (ingredient.equals(class_2960.method_60656("air"))
                || !class_7923.field_41178.method_10250(ingredient)) {
            LogUtils.getLogger().warn(
                    "Skipping crafting table for {}: ingredient {} is not a registered usable item",
                    plankId, ingredient);
            return;
        }

        // Properties are built before the try block, so a failure here is not wrapped with a
        // stage.
        class_4970.class_2251 blockProperties = tableProperties(planks, plankId);
        class_2248 block;
        // Records the last step started, so the error names the exact step that threw.
        String stage = "constructing the block";
        try {
            block = new VariantCraftingTableBlock(blockProperties);
            stage = "constructing the item";
            class_1747 item = new class_1747(block, new class_1792.class_1793());
            stage = "registering the block";
            class_2378.method_10230(class_7923.field_41175, id, block);
            stage = "registering the item";
            class_2378.method_10230(class_7923.field_41178, id, item);
        } catch (RuntimeException exception) {
            // Loading stops instead of skipping the plank, because a failure after the block is
            // registered leaves it in the registry without an item.
            throw new IllegalStateException(
                    "[Variant Crafting Tables] Failed " + stage + " for " + id + " from plank "
                            + plankId + " (ingredient " + ingredient + "). Loading must stop because "
                            + "registry changes cannot be safely rolled back.",
                    exception
            );
        }

        // Bookkeeping happens only after both registrations succeed. nonFlammable is looked up by
        // the ingredient item id, not the plank block id.
        registered.put(
                id,
                new Variant(id, plankId, ingredient, block,
                        nonFlammable.contains(ingredient))
        );
        sourcePlanks.put(id, plankId);
        // Rebuilt after each table so variants() always reflects every registered table in id
        // order.
        variants = List.copyOf(registered.values());
    }

    private static class_4970.class_2251 tableProperties(class_2248 planks, class_2960 plankId) {
        // Map colour, instrument, strength 2.5 and sound are the same for every variant. Only lava
        // ignition is taken from the planks.
        class_4970.class_2251 properties = class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_15996)
                .method_51368(class_2766.field_12651)
                .method_9632(2.5f)
                .method_9626(class_2498.field_11547);
        boolean ignitedByLava;
        try {
            // Read from the plank block's default state.
            ignitedByLava = planks.method_9564().method_50011();
        } catch (RuntimeException exception) {
            LogUtils.getLogger().warn(
                    "Could not read lava ignition for {}; keeping its crafting table lava-safe",
                    plankId,
                    exception
            );
            // If the read fails, the table is left not ignitable by lava rather than aborting
            // registration.
            ignitedByLava = false;
        }
        if (ignitedByLava) {
            properties.method_50013();
        }
        return properties;
    }

    /**
     * Counts tables per plank namespace. Vanilla is always listed first, even with a count of 0,
     * then the other namespaces follow in alphabetical order. A namespace is shown as the mod's
     * display name when a mod with that id is loaded, e.g. "loaded 12 tables from vanilla (9),
     * Example Mod (3)".
     */
    public static void logRegistration() {
        if (logged) {
            return;
        }
        logged = true;
        TreeMap<String, Long> counts = variants.stream()
                .collect(Collectors.groupingBy(
                        variant -> variant.planks().method_12836(),
                        TreeMap::new,
                        Collectors.counting()
                ));
        StringJoiner sources = new StringJoiner(", ");
        sources.add("vanilla (" + counts.getOrDefault("minecraft", 0L) + ")");
        counts.remove("minecraft");
        counts.forEach((namespace, count) -> {
            String name = FabricLoader.getInstance().getModContainer(namespace)
                    .map(mod -> mod.getMetadata().getName())
                    .orElse(namespace);
            // Line breaks in mod names are flattened so the summary stays on one log line.
            sources.add(name.replace('\r', ' ').replace('\n', ' ') + " (" + count + ")");
        });
        LogUtils.getLogger().info("[Variant Crafting Tables] loaded {} tables from {}",
                variants.size(), sources);
    }

    /**
     * One registered table: its id, the plank block id, the ingredient item id, the block, and
     * whether the ingredient is in non_flammable_wood.
     */
    public record Variant(class_2960 id, class_2960 planks, class_2960 ingredient, class_2248 block,
                          boolean nonFlammable) {}
}
