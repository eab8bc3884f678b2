package net.mcreator.dorbeno.fan.creeperrojo;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;

/** Creeper rojo: mismo comportamiento de creeper; lo distinto —explosión sin daño y pantalla azul— va en {@link CreeperRojo.Eventos}. */
public class CreeperRojoEntity extends Creeper {

	/**
	 * No behaviour of its own; the class exists so the explosion handler can match it with
	 * instanceof.
	 */
	public CreeperRojoEntity(EntityType<? extends Creeper> tipo, Level nivel) {
		super(tipo, nivel);
	}
}
