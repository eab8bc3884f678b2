package net.mcreator.dorbeno.client.guia;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Resuelve nombres a ítems REALES del registry. No depende de claves de idioma:
 * normaliza (sin tildes/espacios) el nombre mostrado del ítem y lo compara contra el input.
 * Se regenera si cambia el idioma del cliente. Prefiere ítems de este mod ante colisiones.
 */
public final class GuiaItemNames {
	private static Map<String, List<Item>> byName = new HashMap<>();   // nombre mostrado normalizado
	private static Map<String, List<Item>> byPath = new HashMap<>();   // path del registry normalizado
	private static String lang = null;

	/**
	 * Strips accents, lowercases and collapses every run of other characters into one space, so
	 * paths and display names share one form. For example, "Ámbar con_Insecto" becomes "ambar con
	 * insecto" and "Piña" becomes "pina".
	 */
	static String norm(String s) {
		String n = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
		return n.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ").trim();
	}

	private static void ensure() {
		String cur = Minecraft.m_91087_().m_91102_().m_264236_();
		// Rebuilds when the client language changes, and also when the last build left byName
		// empty.
		if (lang != null && lang.equals(cur) && !byName.isEmpty()) return;
		lang = cur;
		// Fresh maps are assigned rather than cleared.
		byName = new HashMap<>();
		byPath = new HashMap<>();
		for (Map.Entry<ResourceKey<Item>, Item> e : ForgeRegistries.ITEMS.getEntries()) {
			Item it = e.getValue();
			// This one item is kept out of both maps.
			if (it == Items.f_41852_) continue;
			// Different items can share a display name, so each key maps to a list in registry
			// iteration order.
			byName.computeIfAbsent(norm(new ItemStack(it).m_41786_().getString()), k -> new ArrayList<>()).add(it);
			// path del registry
			byPath.computeIfAbsent(norm(e.getKey().m_135782_().m_135815_()), k -> new ArrayList<>()).add(it);
		}
	}

	private static boolean isMod(Item it) {
		ResourceLocation loc = ForgeRegistries.ITEMS.getKey(it);
		return loc != null && loc.m_135827_().equals(GuiaData.MOD_ID);
	}

	private static Item pick(List<Item> items) {
		if (items == null || items.isEmpty()) return null;
		// When names collide, an item from this mod wins over the first entry.
		for (Item it : items) if (isMod(it)) return it; // prefiere propio en colisión
		return items.get(0);
	}

	/** Busca por id exacta, por path, por nombre EXACTO; sólo si partial, tolera aproximación. */
	private static Item find(String input, boolean partial) {
		if (input == null) return null;
		String low = input.trim().toLowerCase(Locale.ROOT);
		if (low.isEmpty()) return null;
		// 1) id literal o atajo namespace:path
		ResourceLocation rl = ResourceLocation.m_135820_(low.contains(":") ? low : GuiaData.MOD_ID + ":" + low.replace(' ', '_'));
		if (rl != null && ForgeRegistries.ITEMS.containsKey(rl)) return ForgeRegistries.ITEMS.getValue(rl);
		ensure();
		// When a colon is present, the namespace is dropped: "minecraft:oak_log" is matched as
		// "oak log".
		String n = norm(low.contains(":") ? low.substring(low.indexOf(':') + 1) : low);
		if (n.isEmpty()) return null;
		// 2) match exacto contra path y, si no, contra nombre mostrado
		Item it = pick(byPath.get(n));
		if (it == null) it = pick(byName.get(n));
		if (it == null && partial) {
			// 3) aproximado: la clave CONTIENE al input; gana la de menor puntaje:
			// largo de la clave, +1000 si no es del mod, +100 si no empieza con el input.
			Item best = null;
			int bestScore = Integer.MAX_VALUE;
			// Scoring example with input "dedita": a mod key "dedita azul" scores 11, while a
			// non-mod key "la dedita" scores 9 + 1000 + 100 = 1109. Ties keep the first key seen,
			// and HashMap iteration order is unspecified.
			for (Map<String, List<Item>> map : List.of(byName, byPath)) {
				for (Map.Entry<String, List<Item>> e : map.entrySet()) {
					if (!e.getKey().contains(n)) continue;
					Item candidate = pick(e.getValue());
					if (candidate == null) continue;
					int score = e.getKey().length() + (isMod(candidate) ? 0 : 1000) + (e.getKey().startsWith(n) ? 0 : 100);
					if (score < bestScore) { best = candidate; bestScore = score; }
				}
			}
			// May be null when no key contains the input.
			return best;
		}
		return it;
	}

	/** Nombre→ítem: primero EXACTO, después aproximado. */
	public static Item resolve(String input) { return find(input, true); }

	/** Sólo coincidencias exactas, sin aproximados. */
	public static Item resolveExacto(String input) { return find(input, false); }

	/** id namespace:path de un ítem (vacío si no está registrado). */
	public static String idOf(Item it) {
		ResourceLocation loc = ForgeRegistries.ITEMS.getKey(it);
		// An unregistered item gives "", not null.
		return loc == null ? "" : loc.toString();
	}

	/** Nombre mostrado de un ítem. */
	public static String nameOf(Item it) { return new ItemStack(it).m_41786_().getString(); }

	private GuiaItemNames() {}
}
