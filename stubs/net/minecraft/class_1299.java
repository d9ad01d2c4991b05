// Stand-in for Minecraft's EntityType (class_1299): a factory and a size.
package net.minecraft;

import java.util.function.Consumer;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1538> field_6112 = new class_1299<>("lightning_bolt", class_1538::new, class_4048.method_18385(0f, 0f));
    public static final class_1299<class_1657> PLAYER = new class_1299<>("player", null, class_4048.method_18385(0.6f, 1.8f));
    public static final class_1299<class_1542> ITEM = new class_1299<>("item", null, class_4048.method_18385(0.25f, 0.25f));

    private final String name;
    private final class_4049<T> factory;
    private final class_4048 dimensions;

    public class_1299(String name, class_4049<T> factory, class_4048 dimensions) {
        this.name = name; this.factory = factory; this.dimensions = dimensions;
    }

    public class_4048 dimensions() { return dimensions; }
    public T create(class_1937 world) { return factory.create(this, world); }

    /** Creates the entity at the bottom centre of the block, applies the consumer and returns it unspawned. */
    public T method_5888(class_3218 world, Consumer<T> afterConsumer, class_2338 pos, class_3730 reason, boolean alignPosition, boolean invertY) {
        T entity = create(world);
        // alignPosition and invertY are ignored here; in Minecraft, alignPosition raises the
        // entity to fit the block's shape.
        entity.method_5814(pos.x() + 0.5, pos.y(), pos.z() + 0.5);
        if (afterConsumer != null) afterConsumer.accept(entity);
        return entity;
    }

    @Override public String toString() { return name; }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
