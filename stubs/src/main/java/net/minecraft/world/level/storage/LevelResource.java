// Stand-in for Minecraft: a place inside the world folder.
package net.minecraft.world.level.storage;

public class LevelResource {
	/** The world folder itself. */
	public static final LevelResource f_78182_ = new LevelResource(".");

	private final String id;

	public LevelResource(String id) {
		this.id = id;
	}

	public String path() {
		return id;
	}
}
