// Stand-in for Minecraft: one file of a resource pack.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Resource {
	private final URL url;

	public Resource(URL url) {
		this.url = url;
	}

	public InputStream m_215507_() throws IOException {
		return url.openStream();
	}

	/** The file as UTF-8 text. */
	public java.io.BufferedReader openAsReader() throws IOException {
		return new java.io.BufferedReader(new java.io.InputStreamReader(m_215507_(), java.nio.charset.StandardCharsets.UTF_8));
	}
}
