// Stand-in for Minecraft: a change to an attribute's value, by id, with how it applies.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

/**
 * Equality is by identity here, while Minecraft compares modifiers by id.
 */
public class AttributeModifier {
	public enum Operation {
		ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL
	}

	private final UUID id;
	private final String name;
	private final double amount;
	private final Operation operation;

	public AttributeModifier(UUID id, String name, double amount, Operation operation) {
		this.id = id;
		this.name = name;
		this.amount = amount;
		this.operation = operation;
	}

	public UUID getId() {
		return id;
	}

	public double getAmount() {
		return amount;
	}

	public Operation getOperation() {
		return operation;
	}

	@Override
	public String toString() {
		return "AttributeModifier{" + name + " " + operation + " " + amount + " " + id + "}";
	}
}
