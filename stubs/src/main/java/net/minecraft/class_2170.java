// Stand-in for Minecraft's command manager (class_2170): the dispatcher, with the few vanilla commands
// that the console needs, then whatever CommandRegistrationCallback adds.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.ToIntFunction;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.server.MinecraftServer;

import static com.mojang.brigadier.arguments.IntegerArgumentType.getInteger;
import static com.mojang.brigadier.arguments.IntegerArgumentType.integer;
import static com.mojang.brigadier.arguments.StringArgumentType.getString;
import static com.mojang.brigadier.arguments.StringArgumentType.word;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170(MinecraftServer server) {
        class_3218 world = server.method_30002();
        // Vanilla uses xp add with targets and a levels or points unit, while this adds levels to
        // the source's player only.
        dispatcher.register(method_9247("xp").then(method_9244("levels", integer(Integer.MIN_VALUE))
                .executes(c -> run(() -> c.getSource().player.method_7316(getInteger(c, "levels"))))));
        // Vanilla damage names a target and takes a float amount, while this always hurts the
        // source's player by a whole number.
        dispatcher.register(method_9247("damage").then(method_9244("amount", integer(0))
                .executes(c -> damage(c, "generic"))
                .then(method_9244("type", word()).executes(c -> damage(c, getString(c, "type"))))));
        // Vanilla tick has subcommands such as step, while this runs the server's tick directly,
        // count times.
        dispatcher.register(method_9247("tick").executes(c -> tick(server, 1))
                .then(method_9244("count", integer(1)).executes(c -> tick(server, getInteger(c, "count")))));
        // Only whole-number coordinates are accepted here, with no relative ~ forms as in vanilla.
        dispatcher.register(method_9247("tp").then(position(c -> run(() -> {
            c.getSource().player.method_5808(getInteger(c, "x"), getInteger(c, "y"), getInteger(c, "z"), 0, 0);
            c.getSource().player.field_6017 = 0;
        }))));
        dispatcher.register(method_9247("use").executes(c -> use(world, c.getSource().player)));
        // Vanilla kill without a target kills the executor, while this kills every living non-item
        // entity in the world.
        dispatcher.register(method_9247("kill").executes(c -> run(() -> {
            world.entities.stream().filter(class_2170::living)
                    .forEach(entity -> entity.method_64397(world, new class_1282("generic_kill"), Float.MAX_VALUE));
            world.entities.removeIf(entity -> entity.removed);
        })));
        // Nothing is generated here; the id and position are only recorded as text, unlike
        // vanilla.
        dispatcher.register(method_9247("place").then(method_9247("structure").then(method_9244("id", word())
                .then(position(c -> run(() -> c.getSource().world.structures.add(getString(c, "id") + " at "
                        + getInteger(c, "x") + " " + getInteger(c, "y") + " " + getInteger(c, "z"))))))));
        // Any mode word is accepted here, and anything but creative counts as not creative, while
        // vanilla rejects unknown modes.
        dispatcher.register(method_9247("gamemode").then(method_9244("mode", word())
                .executes(c -> run(() -> c.getSource().player.creative = getString(c, "mode").equals("creative")))));
        dispatcher.register(method_9247("status").executes(c -> status(world)));
        dispatcher.register(method_9247("stop").executes(c -> run(server::stop)));
        CommandRegistrationCallback.EVENT.listeners.forEach(callback -> callback.register(dispatcher, world.method_30349(), "dedicated"));
    }

    public static ArgumentBuilder<class_2168> method_9247(String literal) {
        return new ArgumentBuilder<>(literal, null);
    }

    public static <T> ArgumentBuilder<class_2168> method_9244(String name, ArgumentType<T> type) {
        return new ArgumentBuilder<>(name, type);
    }

    public CommandDispatcher<class_2168> method_9235() {
        return dispatcher;
    }

    /** Runs the parsed command; a parse error or a failure is reported to its source. */
    public void method_9249(ParseResults<class_2168> parse, String command) {
        try {
            dispatcher.execute(parse);
        } catch (CommandSyntaxException e) {
            parse.context.getSource().method_9213(class_2561.method_43470(e.getMessage()));
        } catch (RuntimeException e) {
            parse.context.getSource().method_9213(class_2561.method_43470("An unexpected error occurred trying to execute '" + command + "': " + e));
        }
    }

    private static ArgumentBuilder<class_2168> position(ToIntFunction<CommandContext<class_2168>> command) {
        ArgumentType<Integer> coordinate = integer(-30_000_000, 30_000_000);
        return method_9244("x", coordinate).then(method_9244("y", coordinate).then(method_9244("z", coordinate).executes(command)));
    }

    private static int run(Runnable action) {
        action.run();
        return 1;
    }

    private static boolean living(class_1297 entity) {
        return !(entity instanceof class_1542) && entity.method_5805();
    }

    private static int damage(CommandContext<class_2168> context, String type) {
        class_3222 player = context.getSource().player;
        return player.method_64397(player.world, new class_1282(type), getInteger(context, "amount")) ? 1 : 0;
    }

    private static int tick(MinecraftServer server, int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
        return count;
    }

    private static int use(class_3218 world, class_3222 player) {
        world.entities.stream().filter(entity -> living(entity) && distance(entity, player) <= 16)
                .min(Comparator.comparingDouble(entity -> distance(entity, player)))
                .ifPresentOrElse(entity -> entity.method_5992(player, class_1268.field_5808), () -> System.out.println("Nothing to use nearby"));
        return 1;
    }

    private static double distance(class_1297 a, class_1297 b) {
        return (a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y) + (a.z - b.z) * (a.z - b.z);
    }

    private static int status(class_3218 world) {
        class_3222 player = world.player;
        System.out.printf("level %d, health %.1f/%.1f, pos %.2f %.2f %.2f, velocity %s, fall %.2f%n", player.field_7520,
                player.health, player.maxHealth(), player.x, player.y, player.z, player.method_18798(), player.field_6017);
        player.effects.values().forEach(effect -> System.out.println("effect " + effect));
        System.out.printf("border centre %.2f %.2f size %.1f%n", world.border.centerX, world.border.centerZ, world.border.size);
        world.entities.forEach(entity -> System.out.println("entity " + entity));
        world.chests.forEach((pos, chest) -> System.out.println("chest at " + pos + " loot " + chest.lootTable));
        System.out.println("structures placed: " + world.structures.size()
                + (world.structures.isEmpty() ? "" : ", last " + world.structures.get(world.structures.size() - 1)));
        Map<String, Integer> counts = new TreeMap<>();
        class_2338 center = player.method_24515();
        for (class_2338 pos : class_2338.method_10097(center.method_10069(-16, -16, -16), center.method_10069(16, 16, 16))) {
            counts.merge(world.method_8320(pos).block.name, 1, Integer::sum);
        }
        System.out.println("blocks within 16: " + counts + ", particles " + world.particles);
        return 1;
    }
}
