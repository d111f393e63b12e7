// Stand-in for Minecraft's ScreenHandler and its block-and-distance use check.
package net.minecraft;

public abstract class class_1703 {
    protected class_1703(int syncId) {}

    public abstract boolean method_7597(class_1657 player);

    protected static boolean method_17695(class_3914 context, class_1657 player, class_2248 block) {
        return context.method_17396((world, pos) -> {
            class_2680 state = world.getBlockState(pos);
            return state != null && state.getBlock() == block && player.squaredDistanceTo(pos) <= 64.0;
        }, true);
    }
}
