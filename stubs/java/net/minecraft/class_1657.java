// Stand-in for Minecraft's PlayerEntity: a player at a position.
package net.minecraft;

public class class_1657 {
    private final double x;
    private final double y;
    private final double z;

    public class_1657(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double squaredDistanceTo(class_2338 pos) {
        double dx = x - (pos.x() + 0.5);
        double dy = y - (pos.y() + 0.5);
        double dz = z - (pos.z() + 0.5);
        return dx * dx + dy * dy + dz * dz;
    }
}
