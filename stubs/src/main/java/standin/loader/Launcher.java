// Stand-in for Fabric Loader: reads fabric.mod.json, boots Mixin, loads the game through Mixin's
// transformer, calls the entrypoints, then starts the stand-in server (or a data-generation run).
package standin.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public class Launcher {
    /** Packages that the game shares with this loader instead of loading through Mixin. */
    private static final List<String> SHARED = List.of("java.", "javax.", "jdk.", "sun.", "org.spongepowered.",
            "org.objectweb.asm.", "com.google.", "standin.loader.");

    static ClassLoader gameLoader;

    public static void main(String[] args) throws Exception {
        JsonObject mod = readJson("fabric.mod.json");
        MixinBootstrap.init();
        List<String> mixinPackages = new ArrayList<>();
        // Only plain string entries are read here; Fabric Loader also accepts objects that name a
        // config and an environment.
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
            mixinPackages.add(readJson(config.getAsString()).get("package").getAsString() + ".");
        }
        // Without this package-private step the configs are never selected and nothing is woven.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((StandinMixinService) MixinService.getService()).transformer();
        gameLoader = new GameClassLoader(Launcher.class.getClassLoader(), transformer, mixinPackages);

        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        call(entrypoints, "main", "onInitialize");
        if (System.getProperty("fabric-api.datagen") != null) {
            Object generator = gameLoader.loadClass("net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator").getConstructor().newInstance();
            call(entrypoints, "fabric-datagen", "onInitializeDataGenerator", generator);
            System.out.println("Data generation: " + ((List<?>) generator.getClass().getField("packs").get(generator)).size() + " pack(s) created");
            return;
        }
        gameLoader.loadClass("net.minecraft.server.MinecraftServer").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    private static void call(JsonObject entrypoints, String key, String method, Object... args) throws Exception {
        // Only plain class-name entries are handled, each built with its no-argument constructor;
        // Fabric Loader also accepts entries with an adapter and Class::member references.
        for (JsonElement name : entrypoints.getAsJsonArray(key)) {
            Object entrypoint = gameLoader.loadClass(name.getAsString()).getConstructor().newInstance();
            for (Method candidate : entrypoint.getClass().getMethods()) {
                if (candidate.getName().equals(method)) {
                    candidate.invoke(entrypoint, args);
                }
            }
        }
    }

    private static JsonObject readJson(String resource) throws IOException {
        try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream(resource)) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The raw bytes of a class on the classpath, by dotted or slashed name. */
    static byte[] classBytes(String name) throws ClassNotFoundException, IOException {
        try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            return in.readAllBytes();
        }
    }

    private static class GameClassLoader extends ClassLoader {
        private final IMixinTransformer transformer;
        private final List<String> mixinPackages;

        GameClassLoader(ClassLoader parent, IMixinTransformer transformer, List<String> mixinPackages) {
            super(parent);
            this.transformer = transformer;
            this.mixinPackages = mixinPackages;
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (SHARED.stream().anyMatch(name::startsWith)) {
                return super.loadClass(name, resolve);
            }
            if (mixinPackages.stream().anyMatch(name::startsWith)) {
                throw new ClassNotFoundException("Mixin classes are applied, never loaded: " + name);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded == null) {
                    try {
                        byte[] bytes = transformer.transformClassBytes(name, name, classBytes(name));
                        loaded = defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
                return loaded;
            }
        }
    }
}
