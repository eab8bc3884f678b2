// Stand-in for Minecraft: HoverEvent, what hovering over a piece of chat shows (text only here).
package net.minecraft.network.chat;

import java.util.Objects;

public class HoverEvent {
	public static final class Action<T> {
		/** SHOW_TEXT */
		public static final Action<Component> f_130831_ = new Action<>("show_text");

		private final String name;

		private Action(String name) {
			this.name = name;
		}

		/** The JSON name, e.g. "show_text". */
		public String getName() {
			return name;
		}

		@Override
		public String toString() {
			return "<action " + name + ">";
		}
	}

	private final Action<?> action;
	private final Object value;

	public <T> HoverEvent(Action<T> action, T value) {
		this.action = action;
		this.value = value;
	}

	public Action<?> getAction() {
		return action;
	}

	/** The value when this event is of that action, else null. */
	@SuppressWarnings("unchecked")
	public <T> T getValue(Action<T> a) {
		return action == a ? (T) value : null;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof HoverEvent h && h.action == action && Objects.equals(h.value, value);
	}

	@Override
	public int hashCode() {
		return Objects.hash(action, value);
	}

	@Override
	public String toString() {
		return "HoverEvent{action=" + action + ", value='" + value + "'}";
	}
}
