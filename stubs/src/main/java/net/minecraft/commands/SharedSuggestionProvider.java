// Stand-in for Minecraft: helpers that offer the names that match what is typed.
package net.minecraft.commands;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public interface SharedSuggestionProvider {
	static CompletableFuture<Suggestions> m_82970_(Iterable<String> values, SuggestionsBuilder builder) {
		String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
		// Prefix only here; Minecraft also matches text after an underscore.
		for (String v : values)
			if (v.toLowerCase(Locale.ROOT).startsWith(remaining))
				builder.suggest(v);
		return builder.buildFuture();
	}

	static CompletableFuture<Suggestions> m_82981_(Stream<String> values, SuggestionsBuilder builder) {
		return m_82970_(values::iterator, builder);
	}
}
