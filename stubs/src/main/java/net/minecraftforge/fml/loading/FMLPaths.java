// Stand-in for Forge: the game folders, under the run folder.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
	GAMEDIR(""), CONFIGDIR("config"), MODSDIR("mods");

	private static Path root = Paths.get("run").toAbsolutePath();
	private final String sub;

	FMLPaths(String sub) {
		this.sub = sub;
	}

	public static void setGameDir(Path dir) {
		root = dir.toAbsolutePath();
	}

	public Path get() {
		Path p = sub.isEmpty() ? root : root.resolve(sub);
		// This makes the folder on every call, while Forge's get only returns the path it
		// resolved.
		p.toFile().mkdirs();
		return p;
	}
}
