// Stand-in for Minecraft: one trade: the price (one or two stacks) for a result, usable a number of times.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
	private final ItemStack costA;
	private final ItemStack costB;
	private final ItemStack result;
	private final int maxUses;
	private final int xp;
	private final float priceMultiplier;
	private int uses;

	public MerchantOffer(ItemStack costA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
		this(costA, ItemStack.f_41583_, result, maxUses, xp, priceMultiplier);
	}

	public MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
		this.costA = costA;
		this.costB = costB;
		this.result = result;
		this.maxUses = maxUses;
		this.xp = xp;
		this.priceMultiplier = priceMultiplier;
	}

	public ItemStack costA() {
		return costA;
	}

	public ItemStack costB() {
		return costB;
	}

	public ItemStack result() {
		return result;
	}

	public int uses() {
		return uses;
	}

	/** One more use of this trade. */
	public void m_45374_() {
		uses++;
	}

	public boolean isOutOfStock() {
		return uses >= maxUses;
	}

	/** Whether the two paid stacks cover the price (same items, enough of each). */
	public boolean satisfiedBy(ItemStack a, ItemStack b) {
		return covers(a, costA) && covers(b, costB);
	}

	private static boolean covers(ItemStack paid, ItemStack cost) {
		if (cost.m_41619_())
			return true;
		return !paid.m_41619_() && paid.m_41720_() == cost.m_41720_() && paid.m_41613_() >= cost.m_41613_();
	}

	/** Takes the price out of the paid stacks; false (nothing taken) when they do not cover it. */
	public boolean take(ItemStack a, ItemStack b) {
		if (!satisfiedBy(a, b))
			return false;
		if (!costA.m_41619_())
			a.m_41774_(costA.m_41613_());
		if (!costB.m_41619_())
			b.m_41774_(costB.m_41613_());
		return true;
	}
}
