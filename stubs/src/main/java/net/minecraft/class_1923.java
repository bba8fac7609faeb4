// Stand-in for Minecraft's chunk position (class_1923), packed into a long.
package net.minecraft;

public class class_1923 {
    public static long method_37232(class_2338 pos) {
        return (pos.x() >> 4 & 0xFFFFFFFFL) | (pos.z() >> 4 & 0xFFFFFFFFL) << 32;
    }
}
