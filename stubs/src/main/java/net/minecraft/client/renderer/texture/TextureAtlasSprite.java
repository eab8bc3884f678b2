// Stand-in for Minecraft's renderer: a sprite in an atlas.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
	/** What the sprite was made from: its size (16 by 16 here). */
	public static class Contents {
		public int m_246492_() {
			return 16;
		}

		public int m_245330_() {
			return 16;
		}
	}

	public int m_174743_() {
		return 0;
	}

	public int m_174744_() {
		return 0;
	}

	public Contents m_245424_() {
		return new Contents();
	}

	public float m_118409_() {
		return 0;
	}

	public float m_118410_() {
		return 1;
	}

	public float m_118411_() {
		return 0;
	}

	public float m_118412_() {
		return 1;
	}
}
