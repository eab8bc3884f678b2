/*
 * Client-side cache and entry point for guild sync data. handle routes a sync message to the open
 * guild screen or opens a new one. setTags rebuilds the static per-player tag and icon maps that
 * the name-tag renderer reads, replacing them completely on each call.
 */
package net.mcreator.dorbeno.hermandad;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class HermandadClient {
    // player -> [guildName, colorRgb, roleId, soulsActive]
    public static final Map<UUID,String[]> TAGS=new HashMap<>();
    public static final Map<UUID,ItemStack> GUILD_ICONS=new HashMap<>();

    /**
     * A message updates an already open HermandadScreen in place; otherwise it opens a new screen
     * only when its open flag is set, and is dropped when it is not.
     */
    public static void handle(HermandadNet.SyncMsg m){
        Minecraft mc=Minecraft.m_91087_();
        if(mc.f_91080_ instanceof HermandadScreen s)s.update(m);
        else if(m.open)mc.m_91152_(new HermandadScreen(m));
    }

    /**
     * Passes an empty icon list, so GUILD_ICONS ends up empty.
     */
    public static void setTags(List<String[]> list){setTags(list,List.of());}

    /**
     * Row r holds r[0] as a player UUID string, then name, color, role and an optional soul flag
     * that defaults to "0". For example, {uuid, "Lobos", "255", "1"} stores {"Lobos", "255", "1",
     * "0"}. Icons pair with rows by index. A row with a bad UUID or fewer than four entries throws
     * and is skipped silently.
     */
    public static void setTags(List<String[]> list,List<ItemStack> icons){
        TAGS.clear();
        GUILD_ICONS.clear();
        for(int i=0;i<list.size();i++){
            String[] r=list.get(i);
            try{
                UUID id=UUID.fromString(r[0]);
                TAGS.put(id,new String[]{r[1],r[2],r[3],r.length>4?r[4]:"0"});
                if(i<icons.size()&&!icons.get(i).m_41619_())GUILD_ICONS.put(id,icons.get(i).m_41777_());
            }catch(Exception ignored){}
        }
    }
}
