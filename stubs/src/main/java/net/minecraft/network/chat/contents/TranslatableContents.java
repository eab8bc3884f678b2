// Stand-in for Minecraft: TranslatableContents, a component's translation key and arguments.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;

public class TranslatableContents implements ComponentContents {
	/**
	 * Known translations (key to text with %s or %1$s holes). Empty unless the host fills it: then a
	 * key's plain text is the key itself, followed by its arguments, each after a space.
	 */
	public static final Map<String, String> TRANSLATIONS = new HashMap<>();

	private final String key;
	private final Object[] args;

	public TranslatableContents(String key, Object... args) {
		this.key = Objects.requireNonNull(key);
		this.args = args == null ? new Object[0] : args;
	}

	/** getKey */
	public String m_237508_() {
		return key;
	}

	/** getArgs: the arguments (Components or plain values). */
	public Object[] m_237523_() {
		return args;
	}

	private static String argText(Object a) {
		return a instanceof FormattedText t ? t.getString() : String.valueOf(a);
	}

	@Override
	public String plainText() {
		String pattern = TRANSLATIONS.get(key);
		StringBuilder b = new StringBuilder();
		if (pattern == null) {
			b.append(key);
			for (Object a : args) b.append(' ').append(argText(a));
			return b.toString();
		}
		int next = 0;
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (c != '%' || i + 1 >= pattern.length()) {
				b.append(c);
				continue;
			}
			char d = pattern.charAt(i + 1);
			if (d == '%') {
				b.append('%');
				i++;
			} else if (d == 's') {
				if (next < args.length) b.append(argText(args[next]));
				next++;
				i++;
			} else {
				int j = i + 1;
				while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) j++;
				if (j > i + 1 && pattern.startsWith("$s", j)) {
					int n = Integer.parseInt(pattern.substring(i + 1, j)) - 1;
					if (n >= 0 && n < args.length) b.append(argText(args[n]));
					i = j + 1;
				} else {
					b.append(c);
				}
			}
		}
		return b.toString();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TranslatableContents t && t.key.equals(key) && Arrays.equals(t.args, args);
	}

	@Override
	public int hashCode() {
		return 31 * key.hashCode() + Arrays.hashCode(args);
	}

	@Override
	public String toString() {
		return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
	}
}
