/*
 * Holds every wheel's fixed settings as enum constants and derives from them the tick timings the
 * server uses to schedule the extra animation and the final notice. mainTicks picks the length of
 * the main animation, extraStartTicks places the extra right after it, and totalTicks adds the
 * extra's seconds to give the tick when the notice fires. Constant order matters: the screen sends
 * indexes into values() and byIndex maps them back, wrapping numbers that fall out of range.
 */
package net.mcreator.dorbeno.ruletas;

import java.util.Locale;

/** Toda la definición de cada ruleta en un solo sitio. */
public enum RuletaType {
	MORADO("morado", "Morado", "Penalización", 0xAA55FF, 10, 0, null, 0, null, "ruleta", "Morada", "Morado"),
	ROJO("rojo", "Rojo", "Momento Reviil", 0xFF5555, 10, 304 + 112, "reviil", 5, null, "ruleta", "Roja", "Rojo"),
	AMARILLO("amarillo", "Amarillo", "Nuevo mob", 0xFFD83A, 10, 0, null, 0, null, "ruleta", "Amarilla", "Amarilla"),
	ROSA("rosa", "Rosa", "Momento Nutria", 0xFF7FD0, 10, 0, null, 0, null, "ruleta", "Rosa"),
	CELESTE("celeste", "Celeste", "Misiones", 0x55E6FF, 10, 0, null, 0, null, "ruleta", "Celeste"),
	AZUL("azul", "Azul", "Cucharas", 0x4C7DFF, 10, 0, null, 0, null, "ruleta", "Azul"),
	VERDE("verde", "Verde", "Notificación", 0x55FF6B, 10, 0, null, 0, null, "ruleta", "Verde"),
	MUERTE("muerte", "Muerte", "Muerte", 0xCC2222, 6, 0, null, 0, "muerte", "muerte"),
	NARANJA("naranja", "Naranja", "Cambio De Dificultad", 0xFF9F2E, 10, 0, null, 0, null, "ruleta", "Naranja");

	public static final int PAUSE_TICKS = 0;
	/**
	 * FRAMES_PER_SECOND turns a frame count into ticks in mainTicks, and RULETA_SEGUNDOS is the
	 * fallback length: 10.5 seconds times 20 gives 210 ticks.
	 */
	public static final float FRAMES_PER_SECOND = 29.714285f;
	public static final float RULETA_SEGUNDOS = 10.5f;

	public final String id, nombre, tituloDefault;
	public final int rgb, seconds;
	public final int frames;
	public final String extraFolder;
	public final int extraSeconds;
	public final String ownFolder;
	public final String startSound;
	/** Nombre de procedure candidato - se prueba el primero que exista bajo ActivarRuleta<X>Procedure. */
	public final String[] procedureNames;

	RuletaType(String id, String nombre, String tituloDefault, int rgb, int seconds, int frames,
			String extraFolder, int extraSeconds, String ownFolder, String startSound, String... procedureNames) {
		this.id = id;
		this.nombre = nombre;
		this.tituloDefault = tituloDefault;
		this.rgb = rgb;
		this.seconds = seconds;
		this.frames = frames;
		this.extraFolder = extraFolder;
		this.extraSeconds = extraSeconds;
		this.ownFolder = ownFolder;
		this.startSound = startSound;
		this.procedureNames = procedureNames;
	}

	public boolean hasExtra() {
		return extraFolder != null;
	}

	public boolean usesFrames() {
		return frames > 0;
	}

	/** Duración de la animación principal (frames o segundos fijos según el tipo). */
	public int mainTicks() {
		if (ownFolder != null)
			return seconds * 20;
		// A wheel with its own folder uses seconds times 20, so MUERTE gives 120 ticks. Otherwise
		// ROJO, with 416 frames, gives round(416*20/29.714285) = 280 ticks, and the wheels with
		// zero frames fall back to 210.
		return usesFrames() ? Math.round(frames * 20f / FRAMES_PER_SECOND) : Math.round(RULETA_SEGUNDOS * 20);
	}

	/** Ruta de la extra; la carpeta sale del primer nombre de procedure. */
	public String extraPath() {
		// For ROJO the first name is "Roja", so the path is ruletas/roja/reviil. With no procedure
		// names, the id is used instead.
		String folderId = procedureNames.length > 0 ? procedureNames[0].toLowerCase(java.util.Locale.ROOT) : id;
		return "ruletas/" + folderId + "/" + extraFolder;
	}

	public int extraStartTicks() {
		return (usesFrames() && hasExtra()) ? mainTicks() + PAUSE_TICKS : mainTicks() + PAUSE_TICKS;
	}

	public int totalTicks() {
		// For ROJO this is 280 + 5*20 = 380 ticks. Math.max keeps the result at 1 or more, so a
		// task scheduled with it always waits at least one tick.
		return Math.max(1, hasExtra() ? extraStartTicks() + extraSeconds * 20 : mainTicks());
	}

	/** Solo la ruleta verde reproduce el sonido de notificación. */
	public boolean notifySound() {
		return this == VERDE;
	}

	/** Nombre del icono de la interfaz para cada ruleta. */
	public String iconName() {
		return switch (id) {
			case "morado" -> "morada";
			case "rojo" -> "roja";
			case "amarillo" -> "amarilla";
			case "rosa" -> "rosada";
			case "celeste" -> "cyan";
			case "muerte" -> "blanca";
			default -> id;
		};
	}

	public static RuletaType byIndex(int i) {
		RuletaType[] values = values();
		// floorMod keeps negative indexes in range. With nine constants, -1 gives NARANJA and 10
		// gives ROJO.
		return values[Math.floorMod(i, values.length)];
	}
}
