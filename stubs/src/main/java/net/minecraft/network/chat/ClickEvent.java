// Stand-in for Minecraft: ClickEvent, what clicking a piece of chat does.
package net.minecraft.network.chat;

import java.util.Locale;
import java.util.Objects;

public class ClickEvent {
	public enum Action {
		/**
		 * There is no open_file action here, unlike Minecraft, so byName gives null for it.
		 */
		OPEN_URL, RUN_COMMAND, SUGGEST_COMMAND, COPY_TO_CLIPBOARD, CHANGE_PAGE;

		/** The JSON name, e.g. "run_command". */
		public String getName() {
			return name().toLowerCase(Locale.ROOT);
		}

		public static Action byName(String name) {
			for (Action a : values())
				if (a.getName().equals(name)) return a;
			return null;
		}
	}

	private final Action action;
	private final String value;

	public ClickEvent(Action action, String value) {
		this.action = action;
		this.value = value;
	}

	/** getAction */
	public Action m_130622_() {
		return action;
	}

	/** getValue */
	public String m_130623_() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ClickEvent c && c.action == action && Objects.equals(c.value, value);
	}

	@Override
	public int hashCode() {
		return Objects.hash(action, value);
	}

	@Override
	public String toString() {
		return "ClickEvent{action=" + action + ", value='" + value + "'}";
	}
}
