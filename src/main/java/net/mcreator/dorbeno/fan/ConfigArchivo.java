package net.mcreator.dorbeno.fan;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Lectura/escritura de las secciones guardadas en {@code ruleta.json}: en la carpeta del
 * mundo si hay servidor, si no en {@code config/}; al leer, el de {@code config/} sirve
 * de respaldo.
 */
final class ConfigArchivo {

	/**
	 * Without HTML escaping, characters such as < and > are written as they are.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

	private ConfigArchivo() {
	}

	/** El {@code ruleta.json} de la carpeta {@code config/} */
	private static Path rutaConfig() {
		return FMLPaths.CONFIGDIR.get().resolve("ruleta.json");
	}

	/** Ruta real: la del mundo en marcha, o la de {@code config/} si no hay servidor */
	static Path ruta() {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		return server == null ? rutaConfig()
			: server.m_129843_(LevelResource.f_78182_).resolve("ruleta.json");
	}

	/**
	 * Se queda con el objeto COMPLETO o con nada: un archivo ausente o ilegible es como si
	 * no existiera (null).
	 */
	private static JsonObject leer(Path path) {
		try {
			if (!Files.exists(path)) return null;
			return JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (Exception ignorado) {
			return null;
		}
	}

	/** La secci&oacute;n guardada, o {@code null}; si el mundo no la tiene se busca en {@code config/} */
	static JsonObject seccion(String clave) throws IOException {
		JsonObject mundo = leer(ruta());
		// Falls back to config/ per key, only when the world file lacks this section as an object.
		if (mundo != null && mundo.has(clave) && mundo.get(clave).isJsonObject()) return mundo.getAsJsonObject(clave);
		// Respaldo: el ruleta.json de config/
		JsonObject antiguo = leer(rutaConfig());
		return antiguo != null && antiguo.has(clave) && antiguo.get(clave).isJsonObject()
			? antiguo.getAsJsonObject(clave) : null;
	}

	/** Guarda una secci&oacute;n conservando las dem&aacute;s */
	static void guardar(String clave, JsonObject seccion) throws IOException {
		Path path = ruta();
		JsonObject root = leer(path);
		// A damaged file is rewritten from scratch, losing its other sections.
		if (root == null) root = new JsonObject(); // ausente o da&ntilde;ado: se rehace de cero
		root.add(clave, seccion);
		// Creates the world or config folder if it does not exist yet.
		Files.createDirectories(path.getParent());
		Files.writeString(path, GSON.toJson(root), StandardCharsets.UTF_8);
	}
}
