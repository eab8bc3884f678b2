// Stand-in for Minecraft: a game event (heard by sculk sensors in the game; nothing listens here).
package net.minecraft.world.level.gameevent;

public class GameEvent {
	/** A block was opened. */
	public static final GameEvent f_157796_ = new GameEvent("block_open");
	/** A block was closed. */
	public static final GameEvent f_157793_ = new GameEvent("block_close");

	private final String name;

	public GameEvent(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
