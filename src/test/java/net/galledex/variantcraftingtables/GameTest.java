/*
 * Runs a full client and then a dedicated server as separate JVMs through the Fabric launcher,
 * both in one temporary game directory, and captures each run's output once in start. Every test
 * then only searches those two strings with substring and regex checks, and the sprite test reads
 * atlas images found under gameDir after the runs. The client run gets five --craft grids of four
 * ids each and two --use table ids, while the server run gets only --server.
 */
package net.galledex.variantcraftingtables;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Starts the game through the launcher, as a player would, with ExampleWoods beside the mod. */
class GameTest {
    /**
     * Prefix of table ids for planks from namespaces without their own naming, as in
     * mod/examplewoods/<planks>_crafting_table.
     */
    private static final String MOD = "variantcraftingtables:mod/examplewoods/";
    /**
     * Shared by both launches, so the server runs in the directory the client already used.
     */
    private static Path gameDir;
    /**
     * Complete output of a run, stdout and stderr merged, which every test reads.
     */
    private static String client;
    private static String server;

    @BeforeAll
    static void start() throws Exception {
        gameDir = Files.createTempDirectory("game");
        // The first two grids mix kinds of planks and are expected to craft the vanilla table; the
        // other three are expected to match no special recipe.
        client = launch("--craft", "minecraft:oak_planks,minecraft:birch_planks,minecraft:oak_planks,minecraft:oak_planks",
                "--craft", "examplewoods:maple_planks,minecraft:oak_planks,examplewoods:redwood_planks,examplewoods:maple_planks",
                "--craft", "minecraft:birch_planks,minecraft:birch_planks,minecraft:birch_planks,minecraft:birch_planks",
                "--craft", "minecraft:oak_planks,minecraft:crafting_table,minecraft:oak_planks,minecraft:oak_planks",
                "--craft", "minecraft:oak_planks,-,minecraft:birch_planks,minecraft:oak_planks",
                "--use", "variantcraftingtables:birch_crafting_table", "--use", MOD + "maple_planks_crafting_table");
        // Starts only after the client has exited, because launch waits for its process.
        server = launch("--server");
    }

    private static String launch(String... options) throws Exception {
        // The mod's classes come before ExampleWoods, so its entry point runs first, as with a mod in mods/.
        List<String> classPath = new ArrayList<>(List.of(System.getProperty("java.class.path").split(File.pathSeparator)));
        // List.sort is stable and false orders before true, so only entries ending in test-classes
        // move to the end and the rest keep their order.
        classPath.sort((a, b) -> Boolean.compare(a.endsWith("test-classes"), b.endsWith("test-classes")));
        // Uses the java binary of the JVM that runs the tests.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", String.join(File.pathSeparator, classPath), "net.fabricmc.loader.impl.Launcher",
                "--gameDir", gameDir.toString()));
        command.addAll(List.of(options));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Reads the whole output before waitFor; waiting first could block if the child filled the
        // pipe.
        String output = new String(process.getInputStream().readAllBytes());
        // A nonzero exit fails setup, with the full output as the message.
        assertEquals(0, process.waitFor(), output);
        return output;
    }

    /**
     * Keeps only whole lines beginning with "table ", each ended by a newline, so checks can
     * anchor an id at the end of a line with \n.
     */
    private static String tables(String output) {
        Matcher matcher = Pattern.compile("(?m)^table .*$").matcher(output);
        StringBuilder tables = new StringBuilder();
        while (matcher.find()) {
            tables.append(matcher.group()).append('\n');
        }
        return tables.toString();
    }

    @Test
    void registersATableForEachAcceptedPlank() {
        String tables = tables(client);
        // 15 matches the summary line: 10 vanilla, 1 blockus and 4 Example Woods.
        assertEquals(15, tables.lines().count(), tables);
        assertTrue(tables.contains("table variantcraftingtables:birch_crafting_table minecraft:birch_planks\n"));
        assertTrue(tables.contains("table " + MOD + "maple_planks_crafting_table examplewoods:maple_planks\n"));
        assertTrue(tables.contains("table " + MOD + "redwood_planks_crafting_table examplewoods:redwood_planks\n"));
        assertTrue(tables.contains("table variantcraftingtables:bls_charred_crafting_table blockus:charred_planks\n"));
        // The server must report the same tables in the same order.
        assertEquals(tables, tables(server));
    }

    @Test
    void skipsOakExcludedTakenAndUnusablePlanksButTakesTaggedOnes() {
        String tables = tables(client);
        // The leading space pins oak to the planks column; oak planks map to
        // minecraft:crafting_table instead of getting a new table.
        assertFalse(tables.contains(" minecraft:oak_planks\n") || tables.contains("betterend") || tables.contains("taken")
                || tables.contains("ash_planks"), tables);
        // mossy_boards is expected to get a table even though its path lacks _planks.
        assertTrue(tables.contains("table " + MOD + "mossy_boards_crafting_table examplewoods:mossy_boards\n"));
        assertTrue(client.contains("Skipping crafting table for examplewoods:taken_planks: "
                + MOD + "taken_planks_crafting_table is already registered"));
        assertTrue(client.contains("Skipping crafting table for examplewoods:ash_planks: "
                + "ingredient minecraft:air is not a registered usable item"));
    }

    @Test
    void logsTheSummaryOnceOnEachSide() {
        String summary = "[Variant Crafting Tables] loaded 15 tables from vanilla (10), blockus (1), Example Woods (4)";
        for (String output : List.of(client, server)) {
            // Splitting with limit -1 keeps trailing empty parts, so the number of parts minus one
            // counts occurrences even when the summary ends the output; exactly 1 means it is
            // logged once per side.
            assertEquals(1, output.split(Pattern.quote(summary), -1).length - 1, output);
        }
    }

    @Test
    void sharesTheLiveMapOfTablesToPlanks() {
        for (String output : List.of(client, server)) {
            // TreeMap order puts acacia first, and the trailing comma shows that more entries
            // follow.
            assertTrue(output.contains("shared {variantcraftingtables:acacia_crafting_table=minecraft:acacia_planks, "));
            // Redwood planks are registered after ExampleWoods fetched the map, so this entry
            // shows the map is live and not a copy.
            assertTrue(output.contains(MOD + "redwood_planks_crafting_table=examplewoods:redwood_planks"), output);
        }
    }

    @Test
    void tablesBurnAndFuelLikeTheirPlanks() {
        // Birch's table is expected to have fire 5/20 and fuel 300, and redwood's table 30/60 and
        // 300, as ExampleWoods gave its planks; crimson, glow and mossy boards tables get none and
        // are not lava-ignitable.
        assertTrue(server.contains("behaviour variantcraftingtables:birch_crafting_table: fire 5/20, fuel 300, lava-ignitable true"));
        assertTrue(server.contains("behaviour " + MOD + "redwood_planks_crafting_table: fire 30/60, fuel 300, lava-ignitable true"));
        assertTrue(server.contains("behaviour variantcraftingtables:crimson_crafting_table: fire none, fuel none, lava-ignitable false"));
        assertTrue(server.contains("behaviour " + MOD + "glow_planks_crafting_table: fire none, fuel none, lava-ignitable false"));
        assertTrue(server.contains("behaviour " + MOD + "mossy_boards_crafting_table: fire none, fuel none, lava-ignitable false"));
    }

    @Test
    void loadsTheGeneratedRecipes() {
        // variantcraftingtables:crafting_table is shapeless, and the last recipe's type equals its
        // own id rather than a vanilla crafting type.
        for (String recipe : List.of("variantcraftingtables:birch_crafting_table minecraft:crafting_shaped",
                MOD + "maple_planks_crafting_table minecraft:crafting_shaped",
                "variantcraftingtables:crafting_table minecraft:crafting_shapeless",
                "minecraft:crafting_table minecraft:crafting_shaped",
                "variantcraftingtables:mixed_plank_crafting_table variantcraftingtables:mixed_plank_crafting_table")) {
            assertTrue(server.contains("recipe " + recipe + "\n"), recipe);
        }
    }

    @Test
    void mixedPlanksCraftTheVanillaTable() {
        String crafted = ": variantcraftingtables:mixed_plank_crafting_table crafts minecraft:crafting_table";
        assertTrue(client.contains("craft minecraft:oak_planks,minecraft:birch_planks,minecraft:oak_planks,minecraft:oak_planks" + crafted));
        assertTrue(client.contains("craft examplewoods:maple_planks,minecraft:oak_planks,examplewoods:redwood_planks,examplewoods:maple_planks" + crafted));
        // Three of the five grids fall through: the all-birch one, the one holding a crafting
        // table and the one with "-".
        assertEquals(3, client.split(": no special recipe matched", -1).length - 1, client);
    }

    @Test
    void composesEachTableSpriteFromTheTemplateAndThePlanks() throws Exception {
        // Reference images are read relative to the working directory.
        Path vanilla = Path.of("stubs/minecraft/assets/minecraft/textures/block");
        BufferedImage template = ImageIO.read(vanilla.resolve("crafting_table_front.png").toFile());
        BufferedImage birch = ImageIO.read(vanilla.resolve("birch_planks.png").toFile());
        BufferedImage front = sprite("birch_crafting_table_front");
        // Pixels (0,0) and (4,5) must keep the template, while (2,2) takes the birch colour on
        // both the front and the bottom.
        assertEquals(template.getRGB(0, 0), front.getRGB(0, 0));
        assertEquals(template.getRGB(4, 5), front.getRGB(4, 5));
        assertEquals(birch.getRGB(2, 2), front.getRGB(2, 2));
        assertEquals(birch.getRGB(2, 2), sprite("birch_crafting_table_bottom").getRGB(2, 2));

        BufferedImage glow = ImageIO.read(Path.of("src/test/resources/assets/examplewoods/textures/block/glow_planks.png").toFile());
        BufferedImage animated = sprite("mod/examplewoods/glow_planks_crafting_table_side");
        // The glow side is 64 high, four 16-pixel frames; each frame keeps the template at its
        // top-left corner and carries the plank pixel of that same frame.
        assertEquals(64, animated.getHeight());
        for (int frame = 0; frame < 4; frame++) {
            assertEquals(template.getRGB(0, 0), animated.getRGB(0, frame * 16));
            assertEquals(glow.getRGB(2, frame * 16 + 2), animated.getRGB(2, frame * 16 + 2));
        }

        assertEquals(0xFF1020F0, sprite("mod/examplewoods/redwood_planks_crafting_table_top").getRGB(2, 2));
        // Mossy boards' front could not be generated, so it keeps the template pixel, and the
        // client logs the sprite id with block/mod/.
        assertEquals(template.getRGB(2, 2), sprite("mod/examplewoods/mossy_boards_crafting_table_front").getRGB(2, 2));
        assertTrue(client.contains("Could not generate texture " + MOD.replace("mod/", "block/mod/")
                + "mossy_boards_crafting_table_front; using the vanilla crafting table"));
    }

    /**
     * Reads a sprite saved under gameDir/atlas, with path taken relative to block/ in the
     * variantcraftingtables namespace.
     */
    private static BufferedImage sprite(String path) throws Exception {
        return ImageIO.read(gameDir.resolve("atlas/variantcraftingtables/block/" + path + ".png").toFile());
    }

    @Test
    void showsTheCreativeTabSortedByNameWithTheSourceMod() {
        // "(found)" requires the tab's background file to exist.
        assertTrue(client.contains("group variantcraftingtables:variantcraftingtables: title \"Variant Crafting Tables\", "
                + "background minecraft:textures/gui/container/creative_inventory/tab_variantcraftingtables.png (found), "
                + "icon variantcraftingtables:mangrove_crafting_table"));
        // Each entry line gives the table name and its source mod in gray italic with the
        // source_mod font; group 1 captures the name and group 2 the mod.
        Matcher entries = Pattern.compile("(?m)^  entry \\S+: \"([^\"]+)\" \\| \"([^\"]+)\" \\[gray, italic] "
                + "font variantcraftingtables:source_mod$").matcher(client);
        List<String> names = new ArrayList<>();
        while (entries.find()) {
            names.add(entries.group(1) + " / " + entries.group(2));
        }
        // Sixteen names for fifteen generated tables, since Oak Crafting Table / Minecraft is also
        // listed; the order is by name alone, not grouped by mod.
        assertEquals(List.of("Acacia Crafting Table / Minecraft", "Bamboo Crafting Table / Minecraft",
                "Birch Crafting Table / Minecraft", "Charred Crafting Table / blockus",
                "Cherry Crafting Table / Minecraft", "Crimson Crafting Table / Minecraft",
                "Dark Oak Crafting Table / Minecraft", "Glow Crafting Table / Example Woods",
                "Jungle Crafting Table / Minecraft", "Mangrove Crafting Table / Minecraft",
                "Maple Crafting Table / Example Woods", "Mossy Boards Crafting Table / Example Woods",
                "Oak Crafting Table / Minecraft", "Redwood Crafting Table / Example Woods",
                "Spruce Crafting Table / Minecraft", "Warped Crafting Table / Minecraft"), names);
    }

    @Test
    void aTablesMenuIsUsableOnlyNextToThatTable() {
        for (String table : List.of("variantcraftingtables:birch_crafting_table", MOD + "maple_planks_crafting_table")) {
            // The menu must work next to the table and stop working 20 blocks away.
            assertTrue(client.contains("use " + table + ": title \"Crafting\", menu VariantCraftingMenu\n"
                    + "  usable next to it: true\n  usable 20 blocks away: false\n  usable once "), client);
            // The two .*\n steps skip the middle lines, and \S+ accepts whatever token names what
            // stands on the table.
            assertTrue(Pattern.compile("use " + table + ":.*\n.*\n.*\n  usable once \\S+ stands there: false").matcher(client).find());
        }
    }
}
