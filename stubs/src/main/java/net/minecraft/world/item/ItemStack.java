// Stand-in for Minecraft: a stack of items with a count and an NBT tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
	public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

	private final Item item;
	private int count;
	private CompoundTag tag;

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(ItemLike item, int count) {
		this.item = item == null ? null : item.m_5456_();
		this.count = count;
	}

	public boolean m_41619_() {
		return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
	}

	/** The item can be eaten. */
	public boolean m_41614_() {
		return m_41720_().foodProperties() != null;
	}

	public Item m_41720_() {
		return m_41619_() ? Items.f_41852_ : item;
	}

	public int m_41613_() {
		return m_41619_() ? 0 : count;
	}

	public void m_41764_(int count) {
		this.count = count;
	}

	public void m_41774_(int amount) {
		count -= amount;
	}

	public void m_41769_(int amount) {
		count += amount;
	}

	public int m_41741_() {
		return m_41720_().m_41459_();
	}

	public ItemStack m_41777_() {
		if (m_41619_())
			return f_41583_;
		ItemStack copy = new ItemStack(item, count);
		if (tag != null)
			copy.tag = tag.m_6426_();
		return copy;
	}

	public CompoundTag m_41783_() {
		return tag;
	}

	public CompoundTag m_41784_() {
		if (tag == null)
			tag = new CompoundTag();
		return tag;
	}

	public void m_41751_(CompoundTag tag) {
		this.tag = tag;
	}

	public CompoundTag m_41698_(String key) {
		CompoundTag root = m_41784_();
		if (!root.m_128441_(key))
			root.m_128365_(key, new CompoundTag());
		return root.m_128469_(key);
	}

	/** Sets the custom name, kept as JSON under display.Name as the game keeps it. */
	public ItemStack m_41714_(Component name) {
		CompoundTag display = m_41698_("display");
		if (name == null)
			display.m_128473_("Name");
		else
			display.m_128365_("Name", StringTag.m_129297_(Component.Serializer.m_130703_(name)));
		return this;
	}

	public boolean m_41788_() {
		return tag != null && tag.m_128469_("display").m_128441_("Name");
	}

	public Component m_41786_() {
		if (m_41788_()) {
			Component c = Component.Serializer.m_130701_(tag.m_128469_("display").m_128461_("Name"));
			if (c != null)
				return c;
		}
		return m_41720_() == null ? Component.m_237115_("item.minecraft.air") : m_41720_().m_7626_(this);
	}

	/** Whether both stacks hold the same item. */
	public static boolean m_41656_(ItemStack a, ItemStack b) {
		return a.m_41720_() == b.m_41720_();
	}

	/** Adds an enchantment, kept in the tag's Enchantments list as the game keeps it. */
	public void m_41663_(net.minecraft.world.item.enchantment.Enchantment enchantment, int level) {
		net.minecraft.nbt.ListTag list = m_41784_().m_128437_("Enchantments", 10);
		CompoundTag entry = new CompoundTag();
		entry.m_128359_("id", enchantment.id());
		entry.m_128376_("lvl", (short) level);
		list.add(entry);
		m_41784_().m_128365_("Enchantments", list);
	}

	public int enchantmentLevel(String id) {
		if (tag == null)
			return 0;
		net.minecraft.nbt.ListTag list = tag.m_128437_("Enchantments", 10);
		for (int i = 0; i < list.size(); i++)
			if (list.m_128728_(i).m_128461_("id").equals(id))
				return list.m_128728_(i).m_128451_("lvl");
		return 0;
	}

	public boolean m_41793_() {
		return tag != null && !tag.m_128437_("Enchantments", 10).isEmpty();
	}

	public boolean m_41790_() {
		return !m_41619_() && m_41720_().m_5812_(this);
	}

	/**
	 * The tooltip's lines as the client builds them: the name, the item's own lines, then those
	 * that the handlers of Forge's tooltip event add.
	 */
	public java.util.List<Component> tooltipLines(net.minecraft.world.entity.player.Player player, TooltipFlag flag) {
		java.util.List<Component> lines = new java.util.ArrayList<>();
		lines.add(m_41786_());
		m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
		net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.ItemTooltipEvent(this, player, lines, flag));
		return lines;
	}

	/** Whether the item wears out (it has a durability and is not unbreakable). */
	public boolean m_41763_() {
		return !m_41619_() && m_41720_().maxDamage() > 0 && (tag == null || !tag.m_128471_("Unbreakable"));
	}

	public int m_41776_() {
		return m_41720_().maxDamage();
	}

	/** The damage taken, kept in the tag under Damage as the game keeps it. */
	public int m_41773_() {
		return tag == null ? 0 : tag.m_128451_("Damage");
	}

	public void m_41721_(int damage) {
		m_41784_().m_128405_("Damage", Math.max(0, damage));
	}

	public boolean m_41768_() {
		return m_41763_() && m_41773_() > 0;
	}

	/**
	 * Wears the item by that amount (not for creative players); when its damage reaches its
	 * durability it breaks: the callback runs and the stack loses one item.
	 */
	public <T extends net.minecraft.world.entity.LivingEntity> void m_41622_(int amount, T entity, java.util.function.Consumer<T> onBroken) {
		if (entity.m_9236_().m_5776_() || !m_41763_()
				|| (entity instanceof net.minecraft.world.entity.player.Player p && p.m_150110_().f_35937_))
			return;
		int damage = m_41773_() + amount;
		m_41721_(damage);
		if (damage >= m_41776_()) {
			onBroken.accept(entity);
			m_41774_(1);
			m_41721_(0);
		}
	}

	public boolean m_150930_(Item other) {
		return m_41720_() == other;
	}

	public CompoundTag m_41739_(CompoundTag out) {
		ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
		out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
		out.m_128344_("Count", (byte) m_41613_());
		if (tag != null)
			out.m_128365_("tag", tag.m_6426_());
		return out;
	}

	public static ItemStack m_41712_(CompoundTag in) {
		Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(in.m_128461_("id")));
		if (item == null || item == Items.f_41852_)
			return f_41583_;
		ItemStack stack = new ItemStack(item, in.m_128445_("Count"));
		if (in.m_128425_("tag", 10))
			stack.tag = in.m_128469_("tag").m_6426_();
		return stack;
	}

	public static boolean m_150942_(ItemStack a, ItemStack b) {
		return a.m_41720_() == b.m_41720_() && java.util.Objects.equals(a.tag, b.tag);
	}

	@Override
	public String toString() {
		return m_41613_() + " " + m_41720_();
	}
}
