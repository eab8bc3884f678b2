package net.mcreator.dorbeno.fan.nuclear.entity;

import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

import net.mcreator.dorbeno.fan.bunker.Bunkers;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Ocelot;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class NuclearCreeperEntity extends Creeper {

  // White glowing outline colour.
  public static final int OUTLINE_COLOR = 0xFFFFFF;

  // Face-to-face = the creeper's box, expanded by this gap, overlaps the target's box.
  public static final double FACE_TO_FACE_GAP = 1.0D;
  private boolean tunneling = false;
  /**
   * Starting at MAX_VALUE makes the first progress check count as progress, since MAX_VALUE minus
   * any distance is far above MIN_PROGRESS.
   */
  private double lastDist = Double.MAX_VALUE;
  private static final int PROGRESS_INTERVAL = 6;      // ticks between progress checks
  /**
   * 0.3 blocks per 6 ticks is 0.05 blocks a tick.
   */
  private static final double MIN_PROGRESS = 0.3D;     // blocks/interval before falling back to tunnel
  private static final double DIG_REACH = 1.8D;        // block-scan range from the creeper
  private static final int MAX_BLOCKS_PER_DIG = 12;    // cap on blocks broken per dig

  public NuclearCreeperEntity(EntityType<? extends Creeper> type, Level level) {
    super(type, level);
  }

  // Replaces the base Creeper goal list: a proximity swell goal at high priority and a plain
  // melee chase (lower number = more important).
  @Override
  protected void m_8099_() {
    this.f_21345_.m_25352_(1, new FloatGoal(this));
    // Swells only when face-to-face with the target, and keeps swelling once charging.
    this.f_21345_.m_25352_(2, new NuclearSwellGoal(this));
    this.f_21345_.m_25352_(3, new AvoidEntityGoal<>(this, Ocelot.class, 6.0F, 1.0D, 1.2D));
    this.f_21345_.m_25352_(3, new AvoidEntityGoal<>(this, Cat.class, 6.0F, 1.0D, 1.2D));
    this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0D, true)); // pure chase
    this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8D));
    this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
    this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
    // Player targeting that ignores line of sight, so it keeps chasing through terrain.
    this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<Player>(this, Player.class, 10, false, false, null) {
      { this.f_26051_ = this.f_26051_.m_148355_(); }
    });
    this.f_21346_.m_25352_(2, new HurtByTargetGoal(this));
  }

  /** True while it's swelling or ignited. */
  public boolean isCharging() {
    return this.m_32310_() > 0 || this.m_32311_();
  }

  /** Face-to-face = its box, inflated by {@link #FACE_TO_FACE_GAP}, overlaps the target's box.
      Used both to trigger the swell and to stop digging. */
  public boolean isFaceToFace(LivingEntity target) {
    return this.m_20191_().m_82400_(FACE_TO_FACE_GAP).m_82381_(target.m_20191_());
  }

  /** Never shrink back while charging: a negative direction is ignored once swelling has begun. */
  @Override
  public void m_32283_(int dir) {
    // Once swell is above 0, only positive directions go through, so -1 and 0 are dropped.
    if (dir > 0 || this.m_32310_() <= 0) super.m_32283_(dir);
  }

  /** While charging it is invulnerable to everything except damage that bypasses invulnerability. */
  @Override
  public boolean m_6673_(DamageSource source) {
    // Damage with that tag falls through to the base check.
    if (this.isCharging() && !source.m_269533_(DamageTypeTags.f_268738_)) return true;
    return super.m_6673_(source);
  }

  /** Server-side AI step: freezes in place while charging; otherwise, if mob griefing is on and
      the path to the target is blocked, walks straight at the target and digs through. */
@Override
protected void m_8024_() {
  // The base AI step runs first, and everything below only adjusts movement after it.
  super.m_8024_();
  if (this.isCharging()) { // stand still while the fuse runs
    this.tunneling = false;
    this.m_21573_().m_26573_();
    // Besides stopping navigation, this pins the move target to its own position at speed 0.
    this.m_21566_().m_6849_(this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0D);
    return;
  }
  LivingEntity t = this.m_5448_();
  // lastDist is reset so a new chase doesn't start from a stale distance.
  if (t == null || !t.m_6084_() || !this.m_9236_().m_46469_().m_46207_(GameRules.f_46132_)) {
    this.tunneling = false;
    this.lastDist = Double.MAX_VALUE;
    return;
  }
  // Within reach the swell goal takes over, so digging stops.
  if (this.isFaceToFace(t)) { this.tunneling = false; return; }

  // Progress is sampled only every PROGRESS_INTERVAL ticks. For example, going from 10.0 to 9.8
  // blocks is less than 0.3 closer, so it counts as blocked.
  if (this.f_19797_ % PROGRESS_INTERVAL == 0) {
    double d = this.m_20270_(t);
    boolean blocked = (this.lastDist - d) < MIN_PROGRESS; // barely got closer since the last check
    this.lastDist = d;
    // While tunneling, every check re-plans, and tunneling ends once a usable path shows up.
    if (blocked || this.tunneling) { // no reachable path -> dig
      Path path = this.m_21573_().m_6570_(t, 0);
      this.tunneling = path == null || !path.m_77403_();
    }
  }
  if (!this.tunneling) return; // open path -> normal chase keeps working

  // Navigation is stopped so it doesn't compete with the direct move toward the target.
  this.m_21573_().m_26573_();
  this.m_21566_().m_6849_(t.m_20185_(), t.m_20186_(), t.m_20189_(), 1.0D);
  this.m_21563_().m_24960_(t, 30.0F, 30.0F);
  // Digs on every other tick.
  if (this.f_19797_ % 2 == 0) this.digAhead(t);
}

// Breaks the blocks (and the ones above them) on the line towards the target.
private void digAhead(LivingEntity target) {
  Vec3 eye = new Vec3(this.m_20185_(), this.m_20186_() + 0.6D, this.m_20189_());
  Vec3 targetAt = new Vec3(target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5D, target.m_20189_());
  Vec3 look = targetAt.m_82546_(eye);
  // Skip when eye and target nearly coincide, since the direction would be undefined.
  if (look.m_82556_() < 1.0E-4D) return;
  look = look.m_82541_();

  Set<BlockPos> frontier = new LinkedHashSet<>();
  // Steps are 0.4, 0.8, 1.2 and 1.6; 2.0 passes DIG_REACH. Four samples plus the block above each
  // give at most 8 positions. The LinkedHashSet drops repeats and keeps the nearest first.
  for (double step = 0.4D; step <= DIG_REACH; step += 0.4D) {
    BlockPos p = BlockPos.m_274446_(eye.m_82549_(look.m_82490_(step)));
    frontier.add(p);
    frontier.add(p.m_7494_());
  }
  int destroyed = 0;
  for (BlockPos p : frontier) {
    // Only breaks that m_46953_ reports as done count toward the cap. Liquids and protected blocks
    // don't.
    if (destroyed >= MAX_BLOCKS_PER_DIG) return;
    BlockState state = this.m_9236_().m_8055_(p);
    if (state.m_60795_() || state.m_60734_() instanceof LiquidBlock) continue;
    if (state.m_60800_(this.m_9236_(), p) < 0.0F) continue; // unbreakable blocks are skipped
    if (Bunkers.protegido(this.m_9236_(), p, state)) continue; // protected bunker blocks are skipped
    if (this.m_9236_().m_46953_(p, false, this)) destroyed++;
  }
}

// Always rendered with a glowing outline.
@Override
public boolean m_142038_() { return true; }

@Override
public int m_19876_() { return OUTLINE_COLOR; }

/** Swells while the target is face-to-face and keeps the swell going once charging. */
private static class NuclearSwellGoal extends Goal {
  private final NuclearCreeperEntity creeper;
  NuclearSwellGoal(NuclearCreeperEntity creeper) {
    this.creeper = creeper;
    // The MOVE flag keeps lower-priority move goals, including the melee chase, from running
    // alongside this one.
    this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
  }
  @Override
  public boolean m_8036_() {
    LivingEntity target = this.creeper.m_5448_();
    // Staying usable while charging keeps the goal running mid-fuse even after the target leaves.
    return this.creeper.isCharging()
        || (target != null && target.m_6084_() && this.creeper.isFaceToFace(target));
  }
  @Override
  public void m_8056_() { this.creeper.m_21573_().m_26573_(); }
  @Override
  public boolean m_183429_() {
    return true; // tick every game tick
  }
  @Override
  public void m_8037_() {
    // Nothing is set while charging, and m_32283_ would ignore a -1 then anyway.
    if (this.creeper.isCharging()) return; // swell direction can no longer be reversed
    LivingEntity target = this.creeper.m_5448_();
    if (target != null && target.m_6084_() && this.creeper.isFaceToFace(target)) {
      this.creeper.m_32283_(1);
    } else {
      this.creeper.m_32283_(-1);
    }
  }
}

}
