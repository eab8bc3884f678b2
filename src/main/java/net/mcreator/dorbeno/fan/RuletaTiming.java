package net.mcreator.dorbeno.fan;

/**
 * Cronología de la ruleta, en segundos de animación.
 */
public final class RuletaTiming {
	/**
	 * Times are seconds from the start of the animation, increasing up to TOTAL.
	 */
	public static final float SPIN_START = 0.75f;   // arranca el giro
	public static final float STOP_TIME = 9.45f;    // se detiene el giro

	public static final float FLASH_TIME = 10.12f;
	/** Inicio de la revelación: coincide con el destello. */
	public static final float REVEAL_START = FLASH_TIME;
	public static final float FILL_START = 10.860f;
	public static final float FILL_STEP = 0.058f;
	public static final float FILL_PAIR = 0.19f;
	public static final float FILL_DURATION = 0.035f;
	public static final float OUTRO_START = 13.0f;

	/** Duración de toda la animación. */
	public static final float TOTAL = 13.93f;

	/** REVEAL_START en ticks. */
	public static int revealTicks() {
		// At 20 ticks per second, 10.12 × 20 = 202.4, which rounds to 202 ticks.
		return Math.round(REVEAL_START * 20);
	}

	private RuletaTiming() {}
}
