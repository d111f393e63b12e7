// Stand-in for Minecraft's AbstractBlock, its Settings and AbstractBlockState.
package net.minecraft;

public abstract class class_4970 {
    protected class_4970(class_2251 settings) {}

    public abstract class_1792 method_8389();

    protected class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) {
        return null;
    }

    public static class class_2251 {
        boolean burnable;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public class_2251 method_31710(class_3620 color) {
            // Ignores the colour, as the instrument, strength and sound setters below ignore
            // theirs; Minecraft's settings store each.
            return this;
        }

        public class_2251 method_51368(class_2766 instrument) {
            return this;
        }

        public class_2251 method_9632(float strength) {
            return this;
        }

        public class_2251 method_9626(class_2498 sounds) {
            return this;
        }

        public class_2251 method_50013() {
            burnable = true;
            return this;
        }
    }

    public abstract static class class_4971 {
        private final class_2248 block;
        private final boolean burnable;

        protected class_4971(class_2248 block, boolean burnable) {
            this.block = block;
            this.burnable = burnable;
        }

        public class_2248 getBlock() {
            return block;
        }

        public boolean method_50011() {
            return burnable;
        }
    }
}
