// Stand-in for Forge: a capability, a kind of data that entities may carry, one per type named by its CapabilityToken.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
	private final String name;

	Capability(String name) {
		this.name = name;
	}

	/** The name of the type that the capability holds. */
	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "Capability[" + name + "]";
	}
}
