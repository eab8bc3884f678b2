// Stand-in for Minecraft: a structure template: its size, its blocks (from its palette) and its entities, placed into a level block by block.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class StructureTemplate {
	/** One block of the template, at its position inside the template (or in the world, once offset). */
	public record StructureBlockInfo(BlockPos f_74675_, BlockState state, CompoundTag nbt) {
	}

	private Vec3i size = new Vec3i(0, 0, 0);
	private final List<StructureBlockInfo> blocks = new ArrayList<>();
	private final List<CompoundTag> entities = new ArrayList<>();
	private CompoundTag source = new CompoundTag();

	public Vec3i size() {
		return size;
	}

	/** Reads the template from its file's tag: size, palette (or the first of its palettes), blocks and entities. */
	public void load(CompoundTag tag) {
		source = tag.m_6426_();
		blocks.clear();
		entities.clear();
		ListTag s = tag.m_128437_("size", Tag.TAG_INT);
		size = s.size() == 3 ? new Vec3i(s.m_128763_(0), s.m_128763_(1), s.m_128763_(2)) : new Vec3i(0, 0, 0);
		ListTag palette = tag.m_128437_("palette", Tag.TAG_COMPOUND);
		if (palette.isEmpty() && tag.m_128425_("palettes", Tag.TAG_LIST)) {
			ListTag all = tag.m_128437_("palettes", Tag.TAG_LIST);
			if (!all.isEmpty())
				palette = all.m_128744_(0);
		}
		List<BlockState> states = new ArrayList<>();
		for (int i = 0; i < palette.size(); i++)
			states.add(state(palette.m_128728_(i)));
		ListTag list = tag.m_128437_("blocks", Tag.TAG_COMPOUND);
		for (int i = 0; i < list.size(); i++) {
			CompoundTag b = list.m_128728_(i);
			ListTag pos = b.m_128437_("pos", Tag.TAG_INT);
			int k = b.m_128451_("state");
			if (pos.size() != 3 || k < 0 || k >= states.size())
				continue;
			CompoundTag nbt = b.m_128441_("nbt") ? b.m_128469_("nbt") : null;
			blocks.add(new StructureBlockInfo(new BlockPos(pos.m_128763_(0), pos.m_128763_(1), pos.m_128763_(2)), states.get(k), nbt));
		}
		ListTag ents = tag.m_128437_("entities", Tag.TAG_COMPOUND);
		for (int i = 0; i < ents.size(); i++)
			entities.add(ents.m_128728_(i));
	}

	/** A palette entry's block in its default state (the stand-in's states carry no properties); an unknown block is air. */
	private static BlockState state(CompoundTag entry) {
		ResourceLocation id = ResourceLocation.m_135820_(entry.m_128461_("Name"));
		Block block = id == null ? null : ForgeRegistries.BLOCKS.getValue(id);
		return (block == null ? Blocks.f_50016_ : block).m_49966_();
	}

	/** The blocks of that kind, their positions moved by the offset. */
	public List<StructureBlockInfo> m_74603_(BlockPos offset, StructurePlaceSettings settings, Block block) {
		List<StructureBlockInfo> out = new ArrayList<>();
		for (StructureBlockInfo b : blocks)
			if (b.state().m_60713_(block))
				out.add(new StructureBlockInfo(offset.m_121955_(b.f_74675_()), b.state(), b.nbt()));
		return out;
	}

	/** Writes the template (as it was read) into the tag. */
	public CompoundTag m_74618_(CompoundTag tag) {
		for (String key : source.m_128431_())
			tag.m_128365_(key, source.get(key).m_6426_());
		return tag;
	}

	/**
	 * Places every block of the template with its corner at pos (structure voids are not in the
	 * palette as blocks: they come out as air only when named air), then its entities unless the
	 * settings leave them out. False for a template with no size.
	 */
	public boolean m_230328_(Level level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
		if (size.m_123341_() < 1 || size.m_123342_() < 1 || size.m_123343_() < 1)
			return false;
		for (StructureBlockInfo b : blocks)
			level.m_7731_(pos.m_121955_(b.f_74675_()), b.state(), flags);
		if (!settings.ignoresEntities()) {
			for (CompoundTag e : entities) {
				CompoundTag nbt = e.m_128469_("nbt");
				ResourceLocation id = ResourceLocation.m_135820_(nbt.m_128461_("id"));
				EntityType<?> type = id == null ? null : ForgeRegistries.ENTITY_TYPES.getValue(id);
				ListTag p = e.m_128437_("pos", Tag.TAG_DOUBLE);
				if (type == null || p.size() != 3)
					continue;
				Entity entity = type.m_20615_(level);
				if (entity == null)
					continue;
				entity.m_6034_(pos.m_123341_() + ((net.minecraft.nbt.NumericTag) p.get(0)).getAsNumber().doubleValue(),
						pos.m_123342_() + ((net.minecraft.nbt.NumericTag) p.get(1)).getAsNumber().doubleValue(),
						pos.m_123343_() + ((net.minecraft.nbt.NumericTag) p.get(2)).getAsNumber().doubleValue());
				level.m_7967_(entity);
			}
		}
		return true;
	}
}
