// Stand-in for Minecraft's chest block entity (class_2595): its loot table.
package net.minecraft;

public class class_2595 {
    class_5321<class_52> lootTable;
    long lootTableSeed;

    public void method_54867(class_5321<class_52> lootTable, long seed) {
        this.lootTable = lootTable;
        this.lootTableSeed = seed;
    }
}
