// The host: a short stand-in for Fabric Loader and the game that loads this mod from fabric.mod.json and plays it; not the game.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3857;
import net.minecraft.class_3966;
import net.minecraft.class_4048;
import net.minecraft.class_5617;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Loads the mod once per JVM as Fabric Loader does, then gives each game its own world and a server
 * player at 0,0,0 looking +Z, holding the mod's item, with the client connected to that player.
 */
public class Game {
    private static final class_1299<class_1309> MOB = new class_1299<>("mob", null, class_4048.method_18385(0.6f, 1.8f));
    private static final class_310 CLIENT = new class_310();
    private static JsonObject mod;

    public final class_3218 world;
    /** Ticks the game's world with a nether and an end beside it, as a normal server does. */
    private final MinecraftServer server;
    public final class_3222 player;
    private final class_746 clientPlayer = new class_746(new class_1937(true, 0L));
    private int messagesSeen;
    private final Map<class_2400, Integer> particlesSeen = new HashMap<>();

    /** Reads fabric.mod.json, creates each main entrypoint and initializes it, then each client one. */
    public static synchronized JsonObject load() throws ReflectiveOperationException {
        if (mod != null) return mod;
        mod = readJson("/fabric.mod.json");
        for (String side : new String[] {"main", "client"}) {
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray(side)) {
                // Each entrypoint is taken as a plain class name built with its no-argument
                // constructor. Fabric Loader also accepts object entries naming an adapter, as
                // well as class::member references.
                Object o = Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
                if (o instanceof ModInitializer m) m.onInitialize();
                else ((ClientModInitializer) o).onInitializeClient();
            }
        }
        return mod;
    }

    public Game() throws ReflectiveOperationException { this(new class_3218(0L)); }

    /** A game whose player joins the given world, beside the players already there. */
    public Game(class_3218 world) throws ReflectiveOperationException {
        load();
        this.world = world;
        server = new MinecraftServer(world, new class_3218(0L), new class_3218(0L));
        player = new class_3222(world);
        world.method_8649(player);
        player.setStackInHand(class_1268.field_5808, new class_1799(modEntries(class_7923.field_41178).values().iterator().next()));
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        Game game = new Game();
        game.printRegistrations();
        for (String step : args) {
            System.out.println("> " + step);
            game.play(step);
            game.report();
        }
    }

    public void play(String step) {
        String[] p = step.split(":", 2);
        switch (p[0]) {
            case "sneak", "stand" -> {
                player.setSneaking(p[0].equals("sneak"));
                clientPlayer.setSneaking(player.method_5715());
            }
            case "use" -> {
                class_1792 item = player.method_6047().method_7909();
                if (item != null) item.method_7836(world, player, class_1268.field_5808);
            }
            case "attack" -> attack();
            case "R", "T", "Y", "H", "G", "B" -> {
                CLIENT.field_1724 = clientPlayer;
                ClientPlayNetworking.connect(player);
                for (class_304 key : KeyBindingHelper.registered()) if (key.code() == p[0].charAt(0)) key.press();
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
            }
            case "tick" -> { for (int i = Integer.parseInt(p[1]); i > 0; i--) server.tick(); }
            case "tooltip" -> tooltip().forEach(line -> System.out.println("  tooltip: " + line));
            case "mob" -> mob(vector(p[1]));
            case "look" -> player.setLook(vector(p[1]));
            default -> throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /** A plain living target with 100 health. */
    public class_1309 mob(class_243 pos) {
        class_1309 mob = new class_1309(MOB, world) {};
        mob.setHealth(100);
        mob.method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
        world.method_8649(mob);
        return mob;
    }

    public List<String> tooltip() {
        List<String> lines = new ArrayList<>();
        class_1799 stack = player.method_6047();
        stack.method_7909().method_67187(stack, null, null, text -> lines.add(text.getString()), null);
        return lines;
    }

    /** Left-click: the nearest living entity or orb within 3 blocks along the look, else the block under the feet. */
    private void attack() {
        class_243 eye = player.method_33571();
        class_243 end = eye.method_1019(player.method_5720().method_1021(3));
        class_1297 target = null;
        double best = 2;
        for (class_1297 e : world.method_8390(class_1297.class, player.method_5829().method_1014(4),
                e -> e != player && e.method_5805() && (e instanceof class_1309 || e instanceof class_3857))) {
            double t = e.method_5829().segmentHit(eye, end);
            if (t >= 0 && t < best) { best = t; target = e; }
        }
        if (target == null) {
            // With no entity in reach, this always fires the block callback for the block under
            // the feet. The game fires it only for the block the crosshair hits, and not at all
            // when nothing is hit.
            AttackBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, player.method_24515().method_10069(0, -1, 0), class_2350.UP);
        } else if (AttackEntityCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, target, new class_3966(target)) == class_1269.field_5811) {
            // Damage here is a fixed 1 from the player, whereas the game works it out from the
            // player's attack damage and other modifiers.
            target.method_64397(world, world.method_48963().method_48802(player), 1f);
        }
    }

    private void printRegistrations() {
        JsonObject lang = readJson("/assets/" + modId() + "/lang/en_us.json");
        modEntries(class_7923.field_41178).forEach((id, item) -> System.out.printf("item %s \"%s\": glint %s, stack size %d%n",
                id, name(lang, "item", id), item.method_7886(new class_1799(item)), item.maxCount()));
        modEntries(class_7923.field_41177).forEach((id, type) -> System.out.printf("entity type %s \"%s\": %s x %s%n",
                id, name(lang, "entity", id), type.dimensions().width(), type.dimensions().height()));
        modEntries(class_7923.field_44687).forEach((id, group) -> System.out.printf("creative tab %s \"%s\": %s%n",
                id, group.displayName().getString(), group.entries().stream().map(Game::itemId).toList()));
        for (class_304 key : KeyBindingHelper.registered()) {
            System.out.printf("key %c %s \"%s\" in %s \"%s\"%n", (char) key.code(), key.translationKey(),
                    lang.get(key.translationKey()).getAsString(), key.category(), lang.get(key.category()).getAsString());
        }
        EntityRendererRegistry.registered().forEach((type, factory) -> System.out.printf("renderer for %s: %s%n",
                type, factory.create(new class_5617.class_5618()).getClass().getSimpleName()));
    }

    /** After a step: new messages, other living entities, other entities by type, the player, blocks and new particles. */
    private void report() {
        List<String> messages = player.messages().stream().skip(messagesSeen).map(Object::toString).toList();
        messagesSeen += messages.size();
        messages.forEach(m -> System.out.println("  message: " + m));
        Map<String, List<class_1297>> others = new TreeMap<>();
        for (class_1297 e : world.entities()) {
            if (e == player || e.isRemoved()) continue;
            if (e instanceof class_1309 l) {
                System.out.printf("  %s #%d at %s health %.1f velocity %s effects %s%n", e.getType(), e.method_5628(), e.method_19538(), l.health(), e.method_18798(), l.effects());
            } else {
                others.computeIfAbsent(e.getType().toString(), k -> new ArrayList<>()).add(e);
            }
        }
        others.forEach((type, list) -> System.out.println("  " + type + " x" + list.size() + (list.size() > 4 ? "" : ": " + String.join(", ", list.stream()
                .map(e -> "#" + e.method_5628() + " at " + e.method_19538() + (e instanceof class_1538 l && l.isCosmetic() ? " cosmetic" : "")).toList()))));
        System.out.printf("  player health %.1f effects %s%n", player.health(), player.effects());
        long fires = world.changedBlocks().values().stream().filter(s -> s.method_26204() == class_2246.field_10036).count();
        System.out.println("  blocks broken " + world.brokenBlocks() + ", fires " + fires);
        Map<String, Integer> particles = new TreeMap<>();
        world.particles().forEach((type, count) -> {
            int seen = particlesSeen.getOrDefault(type, 0);
            if (count > seen) particles.put(type.toString(), count - seen);
            particlesSeen.put(type, count);
        });
        if (!particles.isEmpty()) System.out.println("  particles " + particles);
    }

    private static String modId() { return mod.get("id").getAsString(); }

    private static <T> Map<class_2960, T> modEntries(class_2378<T> registry) {
        Map<class_2960, T> out = new TreeMap<>(java.util.Comparator.comparing(class_2960::toString));
        registry.entries().forEach((id, entry) -> { if (id.namespace().equals(modId())) out.put(id, entry); });
        return out;
    }

    private static class_2960 itemId(class_1792 item) {
        return class_7923.field_41178.entries().entrySet().stream().filter(e -> e.getValue() == item).findFirst().orElseThrow().getKey();
    }

    private static String name(JsonObject lang, String kind, class_2960 id) {
        return lang.get(kind + "." + id.namespace() + "." + id.path()).getAsString();
    }

    private static class_243 vector(String xyz) {
        String[] v = xyz.split(",");
        return new class_243(Double.parseDouble(v[0]), Double.parseDouble(v[1]), Double.parseDouble(v[2]));
    }

    private static JsonObject readJson(String resource) {
        return JsonParser.parseReader(new InputStreamReader(Game.class.getResourceAsStream(resource), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
