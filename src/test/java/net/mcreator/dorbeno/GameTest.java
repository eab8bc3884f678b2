package net.mcreator.dorbeno;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/**
 * Boots the mod through the launcher's host on a fresh world, with Steve (an operator, and the
 * client's own player) and Alex logged in.
 */
public abstract class GameTest {
	@TempDir
	protected Path dir;
	protected Host host;
	protected ServerPlayer steve;
	protected ServerPlayer alex;

	@BeforeEach
	void startGame() {
		host = Host.start(dir);
		steve = host.login("Steve", true);
		alex = host.login("Alex", false);
	}

	@AfterEach
	void stopGame() {
		host.stop();
	}

	/** Stops the server and starts it again on the same world, with Steve logged in. */
	protected void restart() {
		host.stop();
		host = Host.start(dir);
		steve = host.login("Steve", true);
		alex = host.login("Alex", false);
	}

	protected static String last(ServerPlayer p) {
		return p.receivedMessages.get(p.receivedMessages.size() - 1).getString();
	}

	protected static <T> List<T> packets(ServerPlayer p, Class<T> type) {
		List<T> out = new ArrayList<>();
		for (Object o : p.receivedPackets)
			if (type.isInstance(o))
				out.add(type.cast(o));
		return out;
	}
}
