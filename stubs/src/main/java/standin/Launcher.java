// Stand-in host: the launcher: starts the mod in the stand-in host and types each line of standard input into chat.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.server.level.ServerPlayer;

/**
 * Usage: Launcher [--no-op] [--dir FOLDER] [NAME ...]. Logs in the named players (default Dev;
 * the first is an operator unless --no-op), then reads lines: "Name> line" types the line as
 * Name, any other line is typed by the first player; a line starting with "!" is the player's
 * action (see {@link Host#act}), and "!wait N" or an item held in use lets ticks pass before the
 * next line. Every message a player receives is printed
 * on one line ("[Name] text" when several players are in), as is each line the client adds to its
 * own chat or shows over the hotbar (shown as the first player's), and each screen that opens as
 * "Screen: ClassName". The game ticks 20 times a second meanwhile, and a player who dies
 * respawns at the next tick, as a person would press Respawn. At the end of input the server
 * stops.
 */
public final class Launcher {
	private static final Object END = new Object();

	public static void main(String[] args) throws Exception {
		boolean operators = true;
		String dir = "run";
		List<String> names = new ArrayList<>();
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("--no-op"))
				operators = false;
			else if (args[i].equals("--dir") && i + 1 < args.length)
				dir = args[++i];
			else
				names.add(args[i]);
		}
		if (names.isEmpty())
			names.add("Dev");
		boolean several = names.size() > 1;
		ServerPlayer.messageListener = (p, c) -> System.out.println((several ? "[" + p.m_36316_().getName() + "] " : "") + c.getString());
		Minecraft.screenListener = s -> System.out.println("Screen: " + s.getClass().getSimpleName());
		ChatComponent.lineListener = c -> System.out.println((several ? "[" + names.get(0) + "] " : "") + c.getString());
		net.minecraft.client.gui.Gui.overlayListener = c -> System.out.println((several ? "[" + names.get(0) + "] " : "") + c.getString());

		Host host = Host.start(Paths.get(dir));
		List<ServerPlayer> players = new ArrayList<>();
		for (int i = 0; i < names.size(); i++)
			players.add(host.login(names.get(i), operators && i == 0));

		BlockingQueue<Object> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;)
					lines.add(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines.add(END);
		}, "stdin");
		reader.setDaemon(true);
		reader.start();

		long nextTick = System.nanoTime();
		int waitTicks = 0;
		while (true) {
			long wait = nextTick - System.nanoTime();
			if (waitTicks > 0) {
				if (wait > 0)
					TimeUnit.NANOSECONDS.sleep(wait);
			} else {
				Object item = wait > 0 ? lines.poll(wait, TimeUnit.NANOSECONDS) : lines.poll();
				if (item == END)
					break;
				if (item instanceof String line) {
					if (!line.isBlank())
						waitTicks = typeLine(host, players.get(0), line);
					continue;
				}
			}
			host.tick(1);
			if (waitTicks > 0)
				waitTicks--;
			for (ServerPlayer p : new ArrayList<>(host.server().m_6846_().m_11314_()))
				if (p.isDeadOrDying())
					host.respawn(p);
			nextTick += 50_000_000L;
		}
		host.stop();
		System.out.flush();
		System.exit(0);
	}

	/**
	 * Types the line; returns the ticks it asks to let pass. An action that cannot be done is
	 * told on one line; an error thrown by the mod is printed with its stack trace, and the
	 * launcher goes on.
	 */
	private static int typeLine(Host host, ServerPlayer first, String line) {
		try {
			return host.input(first, line);
		} catch (Host.ActionException e) {
			System.out.println(e.getMessage());
		} catch (Throwable t) {
			System.out.flush();
			System.err.println("Error while typing: " + line);
			t.printStackTrace();
		}
		return 0;
	}
}
