// Stand-in for Minecraft: the resource packs' files (the client's assets/) or the data packs' files (the server's data/), read from the class path (the mod's jar included).
package net.minecraft.server.packs.resources;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
	private final String top;
	private List<String> names;

	/** The client's resources: the assets/ folders. */
	public ResourceManager() {
		this("assets");
	}

	/** The files under that top folder: "assets" for the client, "data" for the server. */
	public ResourceManager(String top) {
		this.top = top;
	}

	public Optional<Resource> m_213713_(ResourceLocation id) {
		URL url = ResourceManager.class.getClassLoader().getResource(top + "/" + id.m_135827_() + "/" + id.m_135815_());
		return url == null ? Optional.empty() : Optional.of(new Resource(url));
	}

	/** Every file under the folder, in any namespace, whose id passes the filter. */
	public Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter) {
		Map<ResourceLocation, Resource> out = new TreeMap<>();
		for (String name : names()) {
			String[] parts = name.split("/", 3);
			if (parts.length < 3 || !parts[2].startsWith(folder + "/"))
				continue;
			ResourceLocation id = ResourceLocation.m_135820_(parts[1] + ":" + parts[2]);
			if (id != null && filter.test(id))
				m_213713_(id).ifPresent(r -> out.put(id, r));
		}
		return out;
	}

	private synchronized List<String> names() {
		if (names != null)
			return names;
		names = new ArrayList<>();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			File f = new File(entry);
			try {
				if (f.isDirectory()) {
					Path root = f.toPath();
					Path assets = root.resolve(top);
					if (Files.isDirectory(assets))
						try (Stream<Path> files = Files.walk(assets)) {
							files.filter(Files::isRegularFile).forEach(p -> names.add(root.relativize(p).toString().replace(File.separatorChar, '/')));
						}
				} else if (f.isFile() && entry.endsWith(".jar")) {
					try (JarFile jar = new JarFile(f)) {
						jar.stream().filter(e -> !e.isDirectory() && e.getName().startsWith(top + "/")).forEach(e -> names.add(e.getName()));
					}
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return names;
	}

	/** The file of that id; throws when there is none. */
	public Resource m_215593_(ResourceLocation id) throws java.io.FileNotFoundException {
		return m_213713_(id).orElseThrow(() -> new java.io.FileNotFoundException(id.toString()));
	}

	/** Opens the file of that id; throws when there is none. */
	public java.io.InputStream m_215595_(ResourceLocation id) throws IOException {
		return m_215593_(id).m_215507_();
	}
}
