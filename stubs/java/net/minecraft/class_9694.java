// Stand-in for Minecraft's CraftingRecipeInput: the grid trimmed to its non-empty rows and columns.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_9694 implements class_9695 {
    private final int width;
    private final int height;
    private final List<class_1799> stacks;

    private class_9694(int width, int height, List<class_1799> stacks) {
        this.width = width;
        this.height = height;
        this.stacks = stacks;
    }

    public static class_9694 create(int width, int height, List<class_1799> grid) {
        int left = width, right = -1, top = height, bottom = -1;
        for (int i = 0; i < grid.size(); i++) {
            if (!grid.get(i).isEmpty()) {
                left = Math.min(left, i % width);
                right = Math.max(right, i % width);
                top = Math.min(top, i / width);
                bottom = Math.max(bottom, i / width);
            }
        }
        List<class_1799> trimmed = new ArrayList<>();
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                trimmed.add(grid.get(y * width + x));
            }
        }
        return new class_9694(Math.max(0, right - left + 1), Math.max(0, bottom - top + 1), trimmed);
    }

    @Override
    public class_1799 method_59984(int slot) {
        return stacks.get(slot);
    }

    public int method_59991() {
        return width;
    }

    public int method_59992() {
        return height;
    }

    public int method_59990() {
        return (int) stacks.stream().filter(stack -> !stack.isEmpty()).count();
    }

    public List<class_1799> method_59989() {
        return stacks;
    }
}
