// Stand-in for the game's main class: boots vanilla, runs the mods' entry points, loads the server data and the client resources, and reports what the mods set up.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.CommonLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.fabricmc.fabric.api.registry.FuelRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

public final class Main {
    private static final class_5455 REGISTRIES = new class_5455() {};
    private static final Map<class_2960, class_3955> SPECIAL_RECIPES = new TreeMap<>();

    private Main() {}

    /** Options: --gameDir DIR, --craft a,b,c,d and --use TABLE (each repeatable); the launcher's --server picks the side. */
    public static void main(String[] args) throws IOException {
        List<String> options = List.of(args);
        boolean client = FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT;
        Bootstrap.initialize();
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        if (client) {
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                    .forEach(ClientModInitializer::onInitializeClient);
        }
        loadServerData();
        @SuppressWarnings("unchecked")
        Map<class_2960, class_2960> tables = new TreeMap<>((Map<class_2960, class_2960>)
                FabricLoader.getInstance().getObjectShare().get("variantcraftingtables:source_planks"));
        for (class_2960 id : tables.keySet()) {
            class_2248 block = class_7923.field_41175.method_10223(id);
            FlammableBlockRegistry.Entry fire = FlammableBlockRegistry.getDefaultInstance().get(block);
            Integer fuel = FuelRegistry.INSTANCE.get(block);
            System.out.println("behaviour " + id + ": fire " + (fire == null ? "none" : fire.burn() + "/" + fire.spread())
                    + ", fuel " + (fuel == null ? "none" : fuel) + ", lava-ignitable " + block.method_9564().method_50011());
        }
        if (client) {
            loadClientResources(Path.of(options.contains("--gameDir") ? options.get(options.indexOf("--gameDir") + 1) : "."));
            ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(new class_310());
        } else {
            ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(new MinecraftServer());
        }
        tables.forEach((id, planks) -> System.out.println("table " + id + " " + planks));

        class_1937 world = new class_1937();
        for (int i = 0; i < args.length - 1; i++) {
            if (args[i].equals("--craft")) {
                class_9694 input = class_9694.create(2, 2, Arrays.stream(args[i + 1].split(",")).map(id -> id.equals("-")
                        ? class_1799.EMPTY : new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(id)))).toList());
                System.out.println("craft " + args[i + 1] + ": " + SPECIAL_RECIPES.entrySet().stream()
                        .filter(recipe -> recipe.getValue().method_8115(input, world))
                        .map(recipe -> recipe.getKey() + " crafts " + class_7923.field_41178.method_10221(
                                recipe.getValue().method_8116(input, REGISTRIES).method_7909()))
                        .findFirst().orElse("no special recipe matched"));
            }
            if (args[i].equals("--use")) {
                String use = args[i + 1];
                class_2338 pos = new class_2338(0, 64, 0);
                class_2248 table = class_7923.field_41175.method_10223(class_2960.method_60654(use));
                world.setBlockState(pos, table.method_9564());
                class_3908 factory = table.method_17454(table.method_9564(), world, pos);
                class_1657 near = new class_1657(1.5, 64, 0.5);
                class_1703 menu = factory.createMenu(1, new class_1661(near), near);
                System.out.println("use " + use + ": title \"" + factory.method_5476().getString() + "\", menu "
                        + menu.getClass().getSimpleName());
                System.out.println("  usable next to it: " + menu.method_7597(near));
                System.out.println("  usable 20 blocks away: " + menu.method_7597(new class_1657(20.5, 64, 0.5)));
                class_2960 other = tables.keySet().stream().filter(id -> !id.toString().equals(use)).findFirst().orElseThrow();
                world.setBlockState(pos, class_7923.field_41175.method_10223(other).method_9564());
                System.out.println("  usable once " + other + " stands there: " + menu.method_7597(near));
            }
        }
    }

    /** Loads and binds the block and item tags, fires TAGS_LOADED, then loads the recipes. */
    public static void loadServerData() throws IOException {
        class_6861 data = manager(class_3264.field_14190);
        bindTags(data, "block", class_7923.field_41175);
        bindTags(data, "item", class_7923.field_41178);
        CommonLifecycleEvents.TAGS_LOADED.invoker().onTagsLoaded(REGISTRIES, false);
        SPECIAL_RECIPES.clear();
        for (Map.Entry<class_2960, List<class_3298>> file : data.findAll("recipe").entrySet()) {
            class_2960 id = resourceId(file.getKey(), "recipe/");
            JsonObject json = json(file.getValue().getLast());
            class_2960 type = class_2960.method_60654(json.get("type").getAsString());
            class_1865<?> serializer = class_7923.field_41189.method_10223(type);
            System.out.println("recipe " + id + " " + type
                    + (serializer == null ? " (unknown type: not loaded)" : ""));
            if (serializer instanceof class_1866<?> special) {
                SPECIAL_RECIPES.put(id, special.create(
                        class_7710.valueOf(json.get("category").getAsString().toUpperCase(Locale.ROOT))));
            }
        }
    }

    private static <T> void bindTags(class_6861 data, String registry, class_2378<T> entries) throws IOException {
        Map<class_2960, List<JsonElement>> values = new HashMap<>();
        for (Map.Entry<class_2960, List<class_3298>> file : data.findAll("tags/" + registry).entrySet()) {
            List<JsonElement> merged = new ArrayList<>();
            for (class_3298 resource : file.getValue()) {
                JsonObject json = json(resource);
                if (json.has("replace") && json.get("replace").getAsBoolean()) {
                    merged.clear();
                }
                json.getAsJsonArray("values").forEach(merged::add);
            }
            values.put(resourceId(file.getKey(), "tags/" + registry + "/"), merged);
        }
        Map<class_2960, Set<T>> tags = new HashMap<>();
        values.keySet().forEach(tag -> tags.put(tag, resolve(tag, values, entries, new HashSet<>())));
        ((SimpleRegistry<T>) entries).bindTags(tags);
    }

    private static <T> Set<T> resolve(class_2960 tag, Map<class_2960, List<JsonElement>> values,
            class_2378<T> entries, Set<class_2960> seen) {
        Set<T> found = new LinkedHashSet<>();
        if (seen.add(tag)) {
            for (JsonElement value : values.getOrDefault(tag, List.of())) {
                String id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                if (id.startsWith("#")) {
                    found.addAll(resolve(class_2960.method_60654(id.substring(1)), values, entries, seen));
                } else if (entries.method_10250(class_2960.method_60654(id))) {
                    found.add(entries.method_10223(class_2960.method_60654(id)));
                }
            }
        }
        return found;
    }

    /** Loads the language and the blocks atlas, writes its sprites to gameDir/atlas and shows each item group. */
    private static void loadClientResources(Path gameDir) throws IOException {
        class_6861 resources = manager(class_3264.field_14188);
        for (class_3262 pack : resources.packs) {
            for (String namespace : pack.method_14406(class_3264.field_14188)) {
                class_7367<InputStream> lang = pack.method_14405(class_3264.field_14188,
                        class_2960.method_60655(namespace, "lang/en_us.json"));
                if (lang != null) {
                    try (Reader reader = new InputStreamReader(lang.get(), StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                .forEach(entry -> class_2561.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
                    }
                }
            }
        }

        Map<class_2960, class_7948.class_7950> regions = new LinkedHashMap<>();
        for (class_3298 atlas : resources.method_14489(class_2960.method_60656("atlases/blocks.json"))) {
            for (JsonElement source : json(atlas).getAsJsonArray("sources")) {
                class_7948 atlasSource = class_7952.create(source.getAsJsonObject());
                if (atlasSource == null) {
                    System.out.println("atlas: unknown source " + source);
                } else {
                    atlasSource.method_47673(resources, regions::put);
                }
            }
        }
        class_8684 opener = (id, resource) -> {
            try (InputStream in = resource.method_14482()) {
                BufferedImage image = ImageIO.read(in);
                return image == null ? null : new class_7764(id, image);
            } catch (IOException exception) {
                return null;
            }
        };
        for (Map.Entry<class_2960, class_7948.class_7950> region : regions.entrySet()) {
            class_7764 sprite = region.getValue().apply(opener);
            Path file = gameDir.resolve("atlas/" + region.getKey().method_12836() + "/" + region.getKey().method_12832() + ".png");
            Files.createDirectories(file.getParent());
            if (sprite == null) {
                System.out.println("atlas: no sprite for " + region.getKey());
            } else {
                ImageIO.write(sprite.image(), "png", file.toFile());
            }
        }
        System.out.println("atlas: " + regions.size() + " sprites in " + gameDir.resolve("atlas"));

        for (class_1761 group : class_7923.field_44687.method_10220().toList()) {
            System.out.println("group " + class_7923.field_44687.method_10221(group) + ": title \""
                    + group.getDisplayName().getString() + "\", background " + group.getTexture()
                    + (resources.method_14486(group.getTexture()).isPresent() ? " (found)" : " (missing)")
                    + ", icon " + class_7923.field_41178.method_10221(group.getIcon().method_7909()));
            for (class_1799 stack : group.getDisplayStacks()) {
                List<class_2561> lines = new ArrayList<>(List.of(stack.method_7964()));
                ItemTooltipCallback.EVENT.invoker().getTooltip(stack, null, null, lines);
                System.out.println("  entry " + class_7923.field_41178.method_10221(stack.method_7909()) + ": "
                        + lines.stream().map(Main::describe).collect(Collectors.joining(" | ")));
            }
        }
    }

    private static String describe(class_2561 line) {
        class_5250 text = (class_5250) line;
        return "\"" + text.getString() + "\"" + (text.formatting.isEmpty() ? "" : " " + text.formatting)
                + (text.style.font() == null ? "" : " font " + text.style.font());
    }

    private static class_6861 manager(class_3264 type) {
        return new class_6861(type, FabricLoader.getInstance().getAllMods().stream()
                .map(mod -> (class_3262) new PathResourcePack(mod.getMetadata().getId(), mod.getRootPaths().getFirst()))
                .toList());
    }

    private static class_2960 resourceId(class_2960 file, String prefix) {
        return class_2960.method_60655(file.method_12836(),
                file.method_12832().substring(prefix.length(), file.method_12832().length() - ".json".length()));
    }

    private static JsonObject json(class_3298 resource) throws IOException {
        try (Reader reader = resource.method_43039()) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
