// Stand-in for Minecraft: ResourceLocationException, thrown for an invalid resource location.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ResourceLocationException(String message) {
		super(message);
	}
}
