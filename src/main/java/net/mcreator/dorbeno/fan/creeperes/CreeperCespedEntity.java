package net.mcreator.dorbeno.fan.creeperes;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/** Creeper de césped. Nace con la mecha a 1 tick, así que estalla en cuanto empieza a hincharse. */
public class CreeperCespedEntity extends Creeper {

	public CreeperCespedEntity(EntityType<? extends Creeper> tipo, Level nivel) {
		super(tipo, nivel);
	}

	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor nivel, DifficultyInstance dificultad,
			MobSpawnType razon, @Nullable SpawnGroupData datos, @Nullable CompoundTag tag) {
		// Fuse is set only after the parent setup returns, so every spawn path that calls this
		// ends with a one-tick fuse.
		SpawnGroupData r = super.m_6518_(nivel, dificultad, razon, datos, tag);
		mechaInstantanea(this);
		return r;
	}

	/** Deja la mecha (Fuse) en un tick, pasando por los datos guardados del creeper. */
	static void mechaInstantanea(Creeper c) {
		// Round-trip through a fresh tag: every other saved field is written back as it was, and
		// only Fuse changes.
		CompoundTag t = new CompoundTag();
		c.m_7380_(t);
		t.m_128376_("Fuse", (short) 1);
		c.m_7378_(t);
	}
}
