// Stand-in for Minecraft's CraftingScreenHandler.
package net.minecraft;

public abstract class class_1714 extends class_1703 {
    public class_1714(int syncId, class_1661 inventory, class_3914 context) {
        // Inventory and context are dropped; Minecraft's handler builds its slots from them.
        super(syncId);
    }
}
