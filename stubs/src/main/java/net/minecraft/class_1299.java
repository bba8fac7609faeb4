// Stand-in for Minecraft's entity types (class_1299): each makes and spawns its entities.
package net.minecraft;

import java.util.function.BiFunction;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1297> field_6051 = new class_1299<>("zombie", 20, class_1297::new);
    public static final class_1299<class_1297> field_6137 = new class_1299<>("skeleton", 20, class_1297::new);
    public static final class_1299<class_1297> field_6046 = new class_1299<>("creeper", 20, class_1297::new);
    public static final class_1299<class_1297> field_6079 = new class_1299<>("spider", 16, class_1297::new);
    public static final class_1299<class_3989> field_17713 = new class_1299<>("wandering_trader", 20, class_3989::new);
    public static final class_1299<class_1297> field_6146 = animal("animal_6146");
    public static final class_1299<class_1297> field_6085 = animal("animal_6085");
    public static final class_1299<class_1297> field_6093 = animal("animal_6093");
    public static final class_1299<class_1297> field_20346 = animal("animal_20346");
    public static final class_1299<class_1297> field_28315 = animal("animal_28315");
    public static final class_1299<class_1297> field_42622 = animal("animal_42622");
    public static final class_1299<class_1297> field_6143 = animal("animal_6143");
    static final class_1299<class_1542> ITEM = new class_1299<>("item", 5, null);
    static final class_1299<class_3222> PLAYER = new class_1299<>("player", 20, null);

    final String name;
    /**
     * Minecraft keeps max health in entity attributes, not in the entity type.
     */
    final float maxHealth;
    private final BiFunction<class_1299<T>, class_1937, T> factory;

    private class_1299(String name, float maxHealth, BiFunction<class_1299<T>, class_1937, T> factory) {
        this.name = name;
        this.maxHealth = maxHealth;
        this.factory = factory;
    }

    private static class_1299<class_1297> animal(String name) {
        return new class_1299<>(name, 10, class_1297::new);
    }

    /**
     * The spawn reason is ignored and the entity always spawns here, while Minecraft's spawn may
     * fail and return null.
     */
    public T method_47821(class_3218 world, class_2338 pos, class_3730 reason) {
        T entity = factory.apply(this, world);
        entity.method_5808(pos.x() + 0.5, pos.y(), pos.z() + 0.5, 0, 0);
        world.method_8649(entity);
        return entity;
    }
}
