/*
 * Resolves items that come from other mods. The essences and the anvil totem are read directly
 * from DorbenoModItems, falling back to AIR on any error. The other totems and loot items are
 * found by scanning the item registry for a non-minecraft id whose lowercase path passes a
 * predicate. Each result is stored in a static cache, misses included. stack turns AIR into an
 * empty stack so callers can skip loot that is missing, and isTotem combines the known totems with
 * any mod item whose path contains "totem".
 */
package com.raltetra.limbo;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import net.mcreator.dorbeno.init.DorbenoModItems;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/** Localiza ítems de otros mods en el registro por fragmentos de su nombre. */
public final class LimboItemResolver {
	private static final Logger LOGGER = LogUtils.getLogger();
	/**
	 * Also stores AIR for lookups that found nothing, so a miss is never rescanned; since nothing
	 * clears it, items registered after the first lookup for a key are not seen.
	 */
	private static final Map<String, Item> CACHE = new HashMap<>();
	private static boolean reported;

	private LimboItemResolver() {}

	/**
	 * Paths are tested in lowercase, so "Totem_Limbo" counts as "totem_limbo" and matches, while
	 * "huevo_limbo_totem" is excluded by the "huevo" check.
	 */
	public static Item limboTotem() { return find("limbo_totem", p -> p.contains("limbo") && p.contains("tot") && !p.contains("huevo")); }
	public static Item nutriaTotem() { return find("nutria_totem", p -> p.contains("nutri")); }
	public static Item golemTotem() { return find("golem_totem", p -> p.contains("g_lem") || p.contains("golem")); }
	/**
	 * The match is anchored to a whole word: "leon_totem" is rejected because it is not "eon",
	 * does not end with "_eon" and does not start with "eon_".
	 */
	public static Item eonTotem() { return find("eon_totem", p -> p.equals("eon") || p.endsWith("_eon") || p.startsWith("eon_")); }
	public static Item glebaTotem() { return find("gleba_totem", p -> p.contains("gleba")); }
	public static Item limboHeart() { return find("limbo_heart", p -> p.contains("corazon") && (p.contains("morado") || p.contains("limbo"))); }
	public static Item absorptionHeart() { return find("absorption_heart", p -> p.contains("corazon") && p.contains("absorcion")); }
	public static Item amberApple() { return find("amber_apple", p -> p.contains("manzana") && (p.contains("naranja") || p.contains("ambar"))); }
	public static Item limboSword() { return find("limbo_sword", p -> p.contains("espada") && p.contains("limbo")); }
	public static Item limboTrident() { return find("limbo_trident", p -> p.contains("tridente") && p.contains("limbo")); }

	// Ítems que DorbenoModItems ya expone: referencia directa en vez
	// de escanear el registro.
	public static Item redEssence() { return mc(() -> DorbenoModItems.ESCENCIA_ROJA.get()); }
	public static Item blackEssence() { return mc(() -> DorbenoModItems.ESCENCIA.get()); }
	public static Item whiteEssence() { return mc(() -> DorbenoModItems.ESCENCIA_BLANCA.get()); }
	public static Item yellowEssence() { return mc(() -> DorbenoModItems.ESCENCIA_DORADA.get()); }
	/**
	 * Catching Throwable means an item that is absent or not yet registered yields AIR instead of
	 * breaking the loot code that asked for it.
	 */
	private static Item mc(java.util.function.Supplier<Item> supplier) {
		try { return supplier.get(); }
		catch (Throwable t) { return Items.f_41852_; }
	}

	/** Devuelve AIR si el ítem del mod de imitación no está disponible. */
	public static Item yunqueTotem() {
		try { return DorbenoModItems.TOTEM_YUNQUEE.get(); }
		catch (Throwable t) { return Items.f_41852_; }
	}

	public static ItemStack stack(Item item, int count) {
		// Both null and AIR become the empty stack, so callers can add the result directly even
		// when the item could not be resolved.
		return item == null || item == Items.f_41852_ ? ItemStack.f_41583_ : new ItemStack(item, count);
	}

	/** Acepta el tótem vanilla, los tótems conocidos y cualquier ítem de mod cuya
	 *  ruta contenga "totem". */
	public static boolean isTotem(ItemStack stack) {
		// This check comes first, so an empty or AIR stack can never equal a failed lookup, which
		// is also AIR.
		if (stack == null || stack.m_41619_()) return false;
		Item item = stack.m_41720_();
		if (item == Items.TOTEM_OF_UNDYING) return true;
		if (item == yunqueTotem() || item == limboTotem() || item == nutriaTotem() || item == golemTotem()
				|| item == eonTotem() || item == glebaTotem()) return true;
		var key = ForgeRegistries.ITEMS.getKey(item);
		return key != null && !key.m_135827_().equals("minecraft") && key.m_135815_().contains("totem");
	}

	private static Item find(String cacheKey, Predicate<String> matcher) {
		Item cached = CACHE.get(cacheKey);
		if (cached != null) return cached;
		Item found = Items.f_41852_;
		for (ResourceLocation id : ForgeRegistries.ITEMS.getKeys()) {
			// When several ids match, the order of getKeys decides the winner: the first matching
			// non-AIR item is kept.
			if (id.m_135827_().equals("minecraft") || !matcher.test(id.m_135815_().toLowerCase(Locale.ROOT))) continue;
			Item item = ForgeRegistries.ITEMS.getValue(id);
			if (item != null && item != Items.f_41852_) { found = item; break; }
		}
		CACHE.put(cacheKey, found);
		if (found == Items.f_41852_) LOGGER.warn("[Limbo] No encontré en el registro el objeto '{}'. Se omite del botín.", cacheKey);
		else LOGGER.info("[Limbo] '{}' -> {}", cacheKey, ForgeRegistries.ITEMS.getKey(found));
		return found;
	}

	public static void logRegisteredModItemsOnce() {
		if (reported) return;
		// The flag is static and is set before logging, so the sorted id list is logged once for
		// the life of the process.
		reported = true;
		List<String> ids = new ArrayList<>();
		for (ResourceLocation id : ForgeRegistries.ITEMS.getKeys()) if (!id.m_135827_().equals("minecraft")) ids.add(id.toString());
		Collections.sort(ids);
		LOGGER.info("[Limbo] Objetos de mods registrados: {}", ids);
	}
}
