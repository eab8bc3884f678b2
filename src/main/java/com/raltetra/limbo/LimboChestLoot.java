package com.raltetra.limbo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;

/**
 * Genera el loot de los cofres de Limbo con lógica interna.
 *
 *  - El botín es AZAR: variedad de objetos entre cofres, pero SIEMPRE incluye:
 *      * Tótem del Limbo
 *      * Corazón del Limbo
 *  - Si hay objetos personalizados, se reparten entre los cofres en lugar del
 *    loot aleatorio.
 *
 * Cada cofre rellenado se marca con la versión del loot para no volver a
 * rellenarlo al abrirlo.
 */
public final class LimboChestLoot {

    /**
     * Per-chest version tag. It is written as 3, which must stay equal to
     * LimboChestLootData.CURRENT_LOOT_VERSION.
     */
    private static final String MARK = "raltetra_loot_version";

    private LimboChestLoot() {
    }

    public static void fillChests(ServerLevel level, Collection<BlockPos> chunkChestArea) {
        fillChests(level, chunkChestArea, true);
    }

    /**
     * Rellena los cofres de estas posiciones.
     * @return cuántos cofres se rellenaron.
     */
    public static int fillChests(ServerLevel level, Collection<BlockPos> chunkChestArea, boolean force) {
        // Si hay objetos personalizados, repartirlos entre los cofres.
        LimboCustomLootData custom = LimboCustomLootData.get(level.m_7654_());
        // Custom items take precedence. No random loot is generated while any are configured.
        if (custom.hasCustom()) {
            return distributeCustom(level, chunkChestArea, custom.getItems());
        }
        Random random = new Random();
        // Holds both halves of each double chest, because fillOne already fills the partner half.
        // Without it a double chest would be rolled twice.
        Set<BlockPos> processed = new HashSet<>();
        int filled = 0;

        for (BlockPos rawPos : chunkChestArea) {
            BlockPos key = rawPos.m_7949_();
            if (processed.contains(key)) {
                continue;
            }
            level.m_46745_(key);
            BlockState state = level.m_8055_(key);
            if (!state.m_60713_(Blocks.f_50087_)) {
                continue;
            }

            // Marcar TODAS las mitades del cofre como procesadas (cofre doble = 2 mitades).
            processed.add(key);
            // The partner half is found by offsetting toward ChestBlock.m_51584_(state). A SINGLE
            // or missing type property adds nothing.
            if (state.m_61138_(ChestBlock.f_51479_) && state.m_61143_(ChestBlock.f_51479_) != ChestType.SINGLE) {
                BlockPos other = key.m_121945_(ChestBlock.m_51584_(state));
                processed.add(other.m_7949_());
            }

            // Solo se rellena un cofre ya marcado con la versión actual si se fuerza.
            if (fillOne(level, key, random, force)) {
                // With force set, the version check is bypassed, so already-marked chests are
                // refilled and their contents replaced.
                filled++;
            }
        }
        return filled;
    }

    /**
     * Reparte los objetos configurables entre los cofres del área: se trocean en
     * cantidades aleatorias y se mezclan para que cada cofre tenga una combinación
     * distinta. La lista guardada no se modifica.
     */
    private static int distributeCustom(ServerLevel level, Collection<BlockPos> chestArea, java.util.List<ItemStack> pool) {
        Random random = new Random();
        java.util.List<net.minecraft.world.level.block.entity.ChestBlockEntity> chests = new java.util.ArrayList<>();
        Set<BlockPos> processed = new HashSet<>();
        for (BlockPos rawPos : chestArea) {
            BlockPos key = rawPos.m_7949_();
            // This only removes repeated positions. The two halves of a double chest are separate
            // entries, and each receives its own load.
            if (!processed.add(key)) {
                continue;
            }
            level.m_46745_(key);
            if (!level.m_8055_(key).m_60713_(Blocks.f_50087_)) {
                continue;
            }
            if (!(level.m_7702_(key) instanceof net.minecraft.world.level.block.entity.ChestBlockEntity chest)) {
                continue;
            }
            chests.add(chest);
        }
        // With no chests in the area, nothing is filled and the pool goes unused.
        if (chests.isEmpty()) {
            return 0;
        }

        java.util.List<java.util.List<ItemStack>> loads = new java.util.ArrayList<>();
        for (int i = 0; i < chests.size(); i++) {
            loads.add(new java.util.ArrayList<>());
        }
        for (ItemStack template : pool) {
            int remaining = template.m_41613_();
            // Each stack is cut into parts of 1..spread units, and each part goes to a random
            // chest. Example: 10 units give spread 4, so parts of 1 to 4, such as 3+4+1+2. A count
            // of 0 produces no parts.
            int spread = Math.max(1, remaining / 3 + 1);
            while (remaining > 0) {
                int part = Math.min(remaining, 1 + random.nextInt(spread));
                remaining -= part;
                java.util.List<ItemStack> target = loads.get(random.nextInt(chests.size()));
                addUnits(target, template, part);
            }
        }

        int count = 0;
        for (int i = 0; i < chests.size(); i++) {
            net.minecraft.world.level.block.entity.ChestBlockEntity chest = chests.get(i);
            // Existing contents are cleared first, so the chest holds only its load.
            for (int s = 0; s < chest.m_6643_(); s++) {
                chest.m_6836_(s, ItemStack.f_41583_);
            }
            java.util.List<ItemStack> items = loads.get(i);
            java.util.Collections.shuffle(items, random);
            java.util.List<Integer> slots = new java.util.ArrayList<>();
            for (int s = 0; s < chest.m_6643_(); s++) {
                slots.add(s);
            }
            java.util.Collections.shuffle(slots, random);
            // Stacks beyond the chest's slot count are not placed.
            for (int k = 0; k < items.size() && k < slots.size(); k++) {
                chest.m_6836_(slots.get(k), items.get(k));
            }
            // Uses the same mark as fillOne, so an unforced fill skips these chests even if custom
            // items are later removed.
            chest.getPersistentData().m_128405_(MARK, 3);
            chest.m_6596_();
            BlockState chestState = level.m_8055_(chest.m_58899_());
            level.m_7260_(chest.m_58899_(), chestState, chestState, 3);
            count++;
        }
        return count;
    }

    /**
     * Añade unidades del objeto: primero completa los stacks iguales ya existentes
     * y luego crea stacks nuevos con el resto.
     */
    private static void addUnits(java.util.List<ItemStack> target, ItemStack template, int count) {
        // The limit is at least 1, so a stack limit of 0 cannot loop forever.
        int max = Math.max(1, template.m_41741_());
        for (ItemStack existing : target) {
            if (count <= 0) {
                return;
            }
            // Matching stacks are topped up first. Example: with a limit of 64, an existing stack
            // of 60 plus 10 more units gives 64 and a new stack of 6.
            if (existing.m_41613_() < max && ItemStack.m_150942_(existing, template)) {
                int add = Math.min(count, max - existing.m_41613_());
                existing.m_41769_(add);
                count -= add;
            }
        }
        while (count > 0) {
            // Only copies are added, so the template in the stored list is never changed.
            ItemStack copy = template.m_41777_();
            int take = Math.min(count, max);
            copy.m_41764_(take);
            target.add(copy);
            count -= take;
        }
    }

    /**
     * Rellena un solo cofre (y su otra mitad si es doble) por su posición.
     * Devuelve true si lo rellenó.
     */
    public static boolean fillOne(ServerLevel level, BlockPos pos, Random random, boolean withBonus) {
        // Con objetos personalizados no se genera loot aleatorio; se reparten con distributeCustom.
        if (LimboCustomLootData.get(level.m_7654_()).hasCustom()) {
            // In custom mode this always returns false. Those chests are filled only through
            // distributeCustom.
            return false;
        }
        level.m_46745_(pos);
        BlockState state = level.m_8055_(pos);
        if (!state.m_60713_(Blocks.f_50087_)) {
            return false;
        }

        // This may rebuild the chest block. null means no chest entity could be obtained.
        ChestBlockEntity first = chestAt(level, pos);
        if (first == null) {
            return false;
        }

        // Si ya está marcado con la versión actual de loot, no regenerar salvo que se fuerce.
        if (!withBonus && first.getPersistentData().m_128451_(MARK) >= 3) {
            // Without withBonus, a chest already marked at version 3 or above is left as it is.
            return false;
        }

        // Cofre doble: la otra mitad recibe el resto del loot.
        ChestBlockEntity second = null;
        // If the partner position holds no chest, the chest is filled as a single chest.
        BlockPos otherPos = null;
        ChestType type = state.m_61138_(ChestBlock.f_51479_) ? state.m_61143_(ChestBlock.f_51479_) : ChestType.SINGLE;
        if (type != ChestType.SINGLE) {
            Direction facing = ChestBlock.m_51584_(state);
            otherPos = pos.m_121945_(facing);
            level.m_46745_(otherPos);
            if (level.m_8055_(otherPos).m_60713_(Blocks.f_50087_)) {
                second = chestAt(level, otherPos);
            }
        }

        boolean isDouble = second != null;
        int totalSlots = first.m_6643_() + (isDouble ? second.m_6643_() : 0);

        LimboItemResolver.logRegisteredModItemsOnce();
        // buildLoot returns exactly totalSlots entries, so idx never runs past the list.
        List<ItemStack> loot = buildLoot(totalSlots, isDouble, random);

        int idx = 0;
        for (int slot = 0; slot < first.m_6643_(); slot++) {
            first.m_6836_(slot, loot.get(idx++));
        }
        if (isDouble) {
            for (int slot = 0; slot < second.m_6643_(); slot++) {
                second.m_6836_(slot, loot.get(idx++));
            }
        }
        // Both halves are marked, so either half skips a later unforced fill.
        first.getPersistentData().m_128405_(MARK, 3);
        touch(level, pos, first);
        if (isDouble) {
            second.getPersistentData().m_128405_(MARK, 3);
            touch(level, otherPos, second);
        }
        return true;
    }

    private static ChestBlockEntity chestAt(ServerLevel level, BlockPos pos) {
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof ChestBlockEntity c) {
            return c;
        }
        // El cofre está colocado pero sin entidad de bloque. Lo recreamos: quitar
        // el bloque y volver a poner el cofre (con su orientación) crea de nuevo la entidad.
        BlockState state = level.m_8055_(pos);
        Direction cfacing = state.m_61138_(ChestBlock.f_51478_)
                ? state.m_61143_(ChestBlock.f_51478_) : Direction.NORTH;
        // Setting Blocks.f_50016_ first and then the chest forces a new block entity. Only the
        // facing is carried over, and every other property, including chest type, takes its
        // default.
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        level.m_7731_(pos, Blocks.f_50087_.m_49966_().m_61124_(ChestBlock.f_51478_, cfacing), 3);
        BlockEntity recreated = level.m_7702_(pos);
        return recreated instanceof ChestBlockEntity c2 ? c2 : null;
    }

    private static void touch(ServerLevel level, BlockPos pos, ChestBlockEntity chest) {
        chest.m_6596_();
        BlockState state = level.m_8055_(pos);
        level.m_7260_(pos, state, state, 3);
    }

    /**
     * Adds count separate one-unit stacks, each taking its own slot. Empty results from the
     * resolver are skipped.
     */
    private static void add(List<ItemStack> list, Item item, int count) {
        for (int i = 0; i < count; i++) {
            ItemStack stack = LimboItemResolver.stack(item, 1);
            if (!stack.m_41619_()) {
                list.add(stack);
            }
        }
    }

    /**
     * Inclusive on both ends: (3, 6) yields 3 to 6. Requires max >= min.
     */
    private static int randomInt(Random random, int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    /**
     * The two essential items come first, so truncation keeps them whenever there are at least two
     * slots. At most 21 entries are built for a single chest and 31 for a double, so 27-slot
     * halves never lose anything.
     */
    private static List<ItemStack> buildLoot(int totalSlots, boolean isDouble, Random random) {
        List<ItemStack> loot = new ArrayList<>();

        // --- Objetos esenciales (siempre) ---
        add(loot, LimboItemResolver.limboTotem(), 1);
        add(loot, LimboItemResolver.limboHeart(), 1);
        // Azar (raros)
        if (random.nextFloat() < 0.15F) {
            // Each rare roll is independent, so several rare totems can appear in one chest.
            add(loot, LimboItemResolver.yunqueTotem(), 1);
        }
        if (random.nextFloat() < 0.07F) {
            add(loot, LimboItemResolver.golemTotem(), 1);
        }
        if (random.nextFloat() < 0.07F) {
            add(loot, LimboItemResolver.eonTotem(), 1);
        }
        if (random.nextFloat() < 0.07F) {
            add(loot, LimboItemResolver.glebaTotem(), 1);
        }
        add(loot, Items.f_42436_, isDouble ? randomInt(random, 6, 10) : randomInt(random, 3, 6));
        if (random.nextFloat() < 1.0F / 6.0F) {
            add(loot, Items.f_42437_, 1);
        }
        if (isDouble) {
            add(loot, LimboItemResolver.amberApple(), randomInt(random, 1, 2));
        }
        if (random.nextFloat() < 0.07F) {
            add(loot, LimboItemResolver.limboSword(), 1);
        }
        if (random.nextFloat() < 0.05F) {
            add(loot, LimboItemResolver.limboTrident(), 1);
        }
        add(loot, LimboItemResolver.limboHeart(), isDouble ? randomInt(random, 1, 2) : randomInt(random, 0, 1));
        add(loot, LimboItemResolver.absorptionHeart(), isDouble ? randomInt(random, 1, 2) : randomInt(random, 0, 1));
        add(loot, Items.f_42612_, isDouble ? randomInt(random, 3, 5) : randomInt(random, 2, 3));

        // --- Escencia: azar (más en dobles). Si sale, una ponderada. ---
        float essenceChance = isDouble ? 0.55F : 0.4F;
        // Within a hit the weights are 40% red, 35% black, 22% white and 3% yellow. A single chest
        // gets red essence 0.4 × 0.4 = 16% of the time.
        if (random.nextFloat() < essenceChance) {
            float r = random.nextFloat();
            Item essence;
            if (r < 0.40F) {
                essence = LimboItemResolver.redEssence();     // escencia roja: la más común
            } else if (r < 0.75F) {
                essence = LimboItemResolver.blackEssence();   // escencia negra
            } else if (r < 0.97F) {
                essence = LimboItemResolver.whiteEssence();   // escencia blanca
            } else {
                essence = LimboItemResolver.yellowEssence();  // escencia dorada: la más rara
            }
            add(loot, essence, 1);
        }

        // --- Mezclar y ajustar al tamaño exacto de los cofres ---
        List<ItemStack> picked = new ArrayList<>(loot.subList(0, Math.min(totalSlots, loot.size())));
        // Reached when every resolved item was empty. It falls back to one stack of two
        // Items.f_42436_.
        if (picked.isEmpty()) {
            picked.add(new ItemStack(Items.f_42436_, 2));
        }
        // Pads with empty stacks so every slot is overwritten and old contents are cleared.
        while (picked.size() < totalSlots) {
            picked.add(ItemStack.f_41583_);
        }
        // Shuffled after padding, so items land in random slots.
        Collections.shuffle(picked, random);
        return picked;
    }

}
