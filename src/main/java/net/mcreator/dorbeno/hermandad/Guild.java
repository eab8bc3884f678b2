/*
 * Holds one guild's state (name, color name, leader, member, admin, invite and request sets,
 * message of the day, banner, chat lines, board entries and a 54-slot vault) and turns it into an
 * NBT compound and back. The constructor takes a markDirty callback and wires it only to the
 * vault, so item changes there notify the owner while edits to the plain fields do not. save and
 * load use the same keys, so a saved guild loads back with the same values.
 */
package net.mcreator.dorbeno.hermandad;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Guild {
    public static final int MAX_MEMBERS=40;
    public static final int MAX_CHAT=40;
    public static final int MAX_BOARD=50;

    public String name;
    public String colorName="AQUA";
    public UUID leader;
    /**
     * Insertion-ordered sets, so iteration and saved order follow the order of joining; the
     * constructor puts the leader in members first.
     */
    public final Set<UUID> members=new LinkedHashSet<>();
    public final Set<UUID> admins=new LinkedHashSet<>();
    public final Set<UUID> invites=new LinkedHashSet<>();
    public final Set<UUID> requests=new LinkedHashSet<>();
    public String motd="";
    public ItemStack banner=ItemStack.f_41583_;
    public final List<String> chat=new ArrayList<>();
    public final List<String[]> board=new ArrayList<>(); // {t,m,a}
    /**
     * Fixed 54-slot container; its contents are saved under the "vault" key.
     */
    public final SimpleContainer vault=new SimpleContainer(54);

    /**
     * The vault receives a callback that ignores its argument and runs markDirty, so vault changes
     * reach whoever owns this guild.
     */
    public Guild(String name,UUID leader,Runnable markDirty){this.name=name;this.leader=leader;members.add(leader);vault.m_19164_(c->markDirty.run());}

    /**
     * Looks up the formatting by the stored name and falls back to AQUA whenever the lookup yields
     * null.
     */
    public ChatFormatting color(){ChatFormatting f=ChatFormatting.m_126657_(colorName);return f==null?ChatFormatting.AQUA:f;}
    public boolean isLeader(UUID u){return leader.equals(u);}
    public boolean isAdmin(UUID u){return admins.contains(u);}
    public boolean canManage(UUID u){return isLeader(u)||isAdmin(u);}
    /**
     * The leader is checked first, so a leader who is also in admins still reports "Líder"; anyone
     * else, member or not, gets "Miembro".
     */
    public String roleOf(UUID u){return isLeader(u)?"Líder":isAdmin(u)?"Administrador":"Miembro";}

    private static ListTag uuids(Collection<UUID> c){ListTag l=new ListTag();for(UUID u:c)l.add(NbtUtils.m_129226_(u));return l;}
    /**
     * Appends to out without clearing it, so callers pass a fresh or cleared collection.
     */
    private static void readUuids(CompoundTag t,String k,Collection<UUID> out){for(Tag e:t.m_128437_(k,11))out.add(NbtUtils.m_129233_(e));}

    /**
     * Board entries are written as compounds with keys t, m and a taken from indexes 0, 1 and 2.
     * The banner key is written only conditionally, and load restores it only when that key
     * exists.
     */
    public CompoundTag save(){
        CompoundTag t=new CompoundTag();
        t.m_128359_("name",name);t.m_128359_("color",colorName);t.m_128362_("leader",leader);
        t.m_128365_("members",uuids(members));t.m_128365_("admins",uuids(admins));t.m_128365_("invites",uuids(invites));t.m_128365_("requests",uuids(requests));
        t.m_128359_("motd",motd);
        ListTag ch=new ListTag();for(String s:chat)ch.add(StringTag.m_129297_(s));t.m_128365_("chat",ch);
        ListTag bd=new ListTag();for(String[] b:board){CompoundTag c=new CompoundTag();c.m_128359_("t",b[0]);c.m_128359_("m",b[1]);c.m_128359_("a",b[2]);bd.add(c);}t.m_128365_("board",bd);
        t.m_128365_("vault",vault.m_7927_());
        if(!banner.m_41619_())t.m_128365_("banner",banner.m_41739_(new CompoundTag()));
        return t;
    }
    public static Guild load(CompoundTag t,Runnable markDirty){
        // Constructing a guild adds the leader to members, so members is cleared at once. After
        // loading, membership is exactly the saved list and holds the leader only if it was saved
        // there.
        Guild g=new Guild(t.m_128461_("name"),t.m_128342_("leader"),markDirty);g.members.clear();
        g.colorName=t.m_128461_("color");readUuids(t,"members",g.members);readUuids(t,"admins",g.admins);readUuids(t,"invites",g.invites);readUuids(t,"requests",g.requests);
        g.motd=t.m_128461_("motd");
        for(Tag e:t.m_128437_("chat",8))g.chat.add(e.m_7916_());
        // Each board compound's t, m and a strings go back into indexes 0, 1 and 2 of a new array.
        for(Tag e:t.m_128437_("board",10)){CompoundTag c=(CompoundTag)e;g.board.add(new String[]{c.m_128461_("t"),c.m_128461_("m"),c.m_128461_("a")});}
        g.vault.m_7797_(t.m_128437_("vault",10));
        // With no "banner" key, the banner keeps the default set in the field initializer.
        if(t.m_128441_("banner"))g.banner=ItemStack.m_41712_(t.m_128469_("banner"));
        return g;
    }
}
