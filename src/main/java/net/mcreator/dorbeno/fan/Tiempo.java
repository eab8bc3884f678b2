package net.mcreator.dorbeno.fan;

/**
 * Lee los tiempos que se escriben en los comandos y pantallas: "5" (minutos),
 * "30s" (segundos), "1:30" (m:ss) y "1:00:00" (h:mm:ss), hasta 24 horas.
 */
public final class Tiempo {
	/** Más de esto (24 h) no vale. */
	private static final int MAX = 24 * 3600;

	private Tiempo() {
	}

	/** Los segundos que indica el texto, o -1 si no es un tiempo válido. */
	public static int leer(String s) {
		if (s == null) return -1;
		String t = s.trim().toLowerCase();
		if (t.isEmpty()) return -1;
		try {
			long total;
			if (t.matches("\\d+")) {
				total = Long.parseLong(t) * 60;
			} else if (t.matches("\\d+s")) {
				total = Long.parseLong(t.substring(0, t.length() - 1));
			} else if (t.matches("\\d+:\\d{1,2}")) {
				String[] p = t.split(":");
				int ss = Integer.parseInt(p[1]);
				if (ss > 59) return -1;
				total = Long.parseLong(p[0]) * 60 + ss;
			} else if (t.matches("\\d+:\\d{1,2}:\\d{1,2}")) {
				String[] p = t.split(":");
				int mm = Integer.parseInt(p[1]), ss = Integer.parseInt(p[2]);
				if (mm > 59 || ss > 59) return -1;
				total = Long.parseLong(p[0]) * 3600 + mm * 60 + ss;
			} else {
				return -1;
			}
			return total > MAX ? -1 : (int) total;
		} catch (NumberFormatException e) {
			// Cifras de más para un long.
			return -1;
		}
	}
}
