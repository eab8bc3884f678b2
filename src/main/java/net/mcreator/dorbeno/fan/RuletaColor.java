package net.mcreator.dorbeno.fan;

/** Los ocho colores de la ruleta, en el orden de los segmentos. */
public enum RuletaColor {
	ROJO("rojo", 0xF8283C),
	ROSA("rosa", 0xF538E6),
	MORADO("morado", 0xA62DE6),
	AZUL("azul", 0x3328E2),
	CIAN("cian", 0x0EE6EE),
	VERDE("verde", 0x3CEB3A),
	AMARILLO("amarillo", 0xFAEF1E),
	NARANJA("naranja", 0xFDA726);

	/**
	 * Cached once, because values() returns a fresh array on every call.
	 */
	public static final RuletaColor[] VALUES = values();

	public final String id;
	public final int rgb;

	RuletaColor(String id, int rgb) {
		this.id = id;
		this.rgb = rgb;
	}

	public static RuletaColor byIndex(int indice) {
		// floorMod wraps any index, including negatives: -1 gives NARANJA and 9 gives ROSA.
		return VALUES[Math.floorMod(indice, VALUES.length)];
	}
}
