// Stand-in for Minecraft: ResourceLocation, a "namespace:path" id.
package net.minecraft.resources;

import net.minecraft.ResourceLocationException;

public class ResourceLocation implements Comparable<ResourceLocation> {
	public static final String DEFAULT_NAMESPACE = "minecraft";

	private final String namespace;
	private final String path;

	/** "ns:path", or "path" in the minecraft namespace. */
	public ResourceLocation(String location) {
		this(namespaceOf(location), pathOf(location));
	}

	public ResourceLocation(String namespace, String path) {
		String ns = namespace == null || namespace.isEmpty() ? DEFAULT_NAMESPACE : namespace;
		if (path == null) throw new ResourceLocationException("Missing path in location: " + ns + ":null");
		if (!validNamespace(ns))
			throw new ResourceLocationException("Non [a-z0-9_.-] character in namespace of location: " + ns + ":" + path);
		if (!validPath(path))
			throw new ResourceLocationException("Non [a-z0-9/._-] character in path of location: " + ns + ":" + path);
		this.namespace = ns;
		this.path = path;
	}

	private static String namespaceOf(String location) {
		int i = location.indexOf(':');
		return i < 0 ? DEFAULT_NAMESPACE : location.substring(0, i);
	}

	private static String pathOf(String location) {
		return location.substring(location.indexOf(':') + 1);
	}

	/** tryParse: null when the text is not a valid location. */
	public static ResourceLocation m_135820_(String location) {
		if (location == null) return null;
		try {
			return new ResourceLocation(location);
		} catch (ResourceLocationException e) {
			return null;
		}
	}

	private static boolean validNamespace(String s) {
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '.' || c == '-')) return false;
		}
		return true;
	}

	private static boolean validPath(String s) {
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '.' || c == '-' || c == '/')) return false;
		}
		return true;
	}

	/** getPath */
	public String m_135815_() {
		return path;
	}

	/** getNamespace */
	public String m_135827_() {
		return namespace;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
	}

	@Override
	public int hashCode() {
		return 31 * namespace.hashCode() + path.hashCode();
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}

	/** By namespace, then path. */
	@Override
	public int compareTo(ResourceLocation o) {
		// Minecraft compares the path first and uses the namespace only on a tie, so sorted maps
		// of ids order differently: b:a comes before a:z there, but after it here.
		int c = namespace.compareTo(o.namespace);
		return c != 0 ? c : path.compareTo(o.path);
	}
}
