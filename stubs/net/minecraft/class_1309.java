/** Stand-in for Minecraft 1.20.1's LivingEntity (class_1309): tracked health, attributes, status effects, damage and death, hands and armor, sleeping. */
package net.minecraft;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import org.jetbrains.annotations.Nullable;

public abstract class class_1309 extends class_1297 {
    private static final class_2940<Float> HEALTH = class_2945.method_12791(class_1309.class, class_2943.field_13320);

    private final class_5132 attributes;
    private final Map<class_1320, Double> baseValues = new HashMap<>();
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private final class_1799[] equipment = new class_1799[class_1304.values().length];
    @Nullable private class_1309 attacker;
    @Nullable private class_1309 attacking;
    private int lastAttackedTime;
    @Nullable private class_2338 sleepingPos;
    /** Ticks asleep in this bed, for the night to pass. */
    int sleepTimer;
    private int hurtCooldown;
    private float lastDamage;
    private boolean dead;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 registered = FabricDefaultAttributeRegistry.get(type);
        this.attributes = registered != null ? registered : defaultAttributes();
        Arrays.fill(equipment, class_1799.field_8037);
        method_6033(method_6063());
    }

    /** The attributes used when none were registered for the type. */
    protected class_5132 defaultAttributes() { return class_1308.method_26828().build(); }

    @Override
    protected void method_5693() {
        super.method_5693();
        field_6011.method_12784(HEALTH, 1.0F);
    }

    // ---- attributes
    public double getAttributeBaseValue(class_1320 attribute) {
        Double v = baseValues.get(attribute);
        if (v != null) return v;
        return attributes.has(attribute) ? attributes.getBaseValue(attribute) : 0.0;
    }

    /** Base value with the effects of speed, slowness, strength and weakness applied. */
    public double getAttributeValue(class_1320 attribute) {
        double v = getAttributeBaseValue(attribute);
        if (attribute == class_5134.field_23719) v *= (1 + 0.2 * effectLevel(class_1294.field_5904)) * (1 - 0.15 * effectLevel(class_1294.field_5909));
        if (attribute == class_5134.field_23721) v += 3 * effectLevel(class_1294.field_5910) - 4 * effectLevel(class_1294.field_5911);
        return Math.max(0.0, v);
    }

    public int getArmor() { return (int) getAttributeValue(class_5134.field_23724); }

    // ---- health
    public float method_6032() { return field_6011.method_12789(HEALTH); }

    public void method_6033(float health) {
        field_6011.method_12778(HEALTH, Math.max(0.0F, Math.min(health, method_6063())));
        if (health > 0) dead = false;
    }

    public float method_6063() { return (float) getAttributeValue(class_5134.field_23716); }

    public void method_6025(float amount) {
        if (method_6032() > 0) method_6033(method_6032() + amount);
    }

    public boolean isDead() { return method_6032() <= 0; }

    @Override
    public boolean method_5805() { return super.method_5805() && method_6032() > 0; }

    // ---- status effects
    private int effectLevel(class_1291 effect) {
        class_1293 e = effects.get(effect);
        return e == null ? 0 : e.getAmplifier() + 1;
    }

    /** Adds the effect, replacing one of the same kind that is weaker or, at the same level, shorter. */
    public boolean method_6092(class_1293 effect) {
        // A weaker but longer effect is simply refused here, while Minecraft keeps it as a hidden
        // effect that takes over when the stronger one ends.
        class_1293 old = effects.get(effect.method_5579());
        if (old != null && (old.getAmplifier() > effect.getAmplifier()
                || old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration())) return false;
        effects.put(effect.method_5579(), effect);
        return true;
    }

    public boolean method_6016(class_1291 effect) { return effects.remove(effect) != null; }

    public boolean method_6012() {
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    public Collection<class_1293> method_6026() { return effects.values(); }
    public boolean hasStatusEffect(class_1291 effect) { return effects.containsKey(effect); }

    private void tickStatusEffects() {
        Iterator<class_1293> it = effects.values().iterator();
        while (it.hasNext()) {
            class_1293 e = it.next();
            // Only regeneration acts per tick here, while in Minecraft poison and wither also hurt
            // on their own intervals.
            if (e.method_5579() == class_1294.field_5924) {
                int interval = 50 >> e.getAmplifier();
                if (interval <= 0 || e.getDuration() % interval == 0) method_6025(1.0F);
            }
            if (!e.tickDown()) it.remove();
        }
    }

    // ---- damage and death
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908().field_9236 || !method_5805()) return false;
        boolean bypass = source.method_48789(class_8103.field_42242);
        if (isInvulnerable() && !bypass) return false;
        if (hurtCooldown > 0) {
            if (amount <= lastDamage) return false;
            float extra = amount - lastDamage;
            lastDamage = amount;
            amount = extra;
        } else {
            lastDamage = amount;
            hurtCooldown = 10;
        }
        // The game's armor formula; no entity here has armor toughness, so the hit is halved against armor.
        if (!bypass) amount *= 1.0F - Math.min(20.0F, Math.max(getArmor() * 0.2F, getArmor() - amount / 2.0F)) / 25.0F;
        amount *= Math.max(0.0F, 1.0F - 0.2F * effectLevel(class_1294.field_5907));
        if (source.method_5529() instanceof class_1309 living) setAttacker(living);
        // Damage goes straight to health, with no absorption, knockback or waking of a sleeper,
        // all of which Minecraft's LivingEntity applies.
        method_6033(method_6032() - amount);
        // No totem is tried here, while Minecraft's LivingEntity checks for a totem of undying
        // before letting the entity die.
        if (isDead()) {
            onDeath(source);
        } else {
            class_3414 sound = method_6011(source);
            if (sound != null) method_5783(sound, method_6107(), 1.0F);
        }
        return true;
    }

    /** Runs the death: the killer hook, drops, the death sound, Fabric's AFTER_DEATH; all but players are then removed. */
    public void onDeath(class_1282 source) {
        if (dead) return;
        dead = true;
        method_23733(source.method_5529() instanceof class_1309 living ? living : null);
        setPose(class_4050.DYING);
        class_3414 sound = method_6002();
        if (sound != null) method_5783(sound, method_6107(), 1.0F);
        if (!method_37908().field_9236) {
            dropLoot(source);
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        }
        // Non-players are removed at once, while Minecraft's LivingEntity keeps the body for 20
        // ticks of death animation before removing it.
        if (!(this instanceof class_1657)) discard();
    }

    protected void method_23733(@Nullable class_1309 adversary) {}

    /** What the entity drops on death besides what onKilledBy drops. */
    protected void dropLoot(class_1282 source) {}

    @Nullable protected class_3414 method_6011(class_1282 source) { return null; }
    @Nullable protected class_3414 method_6002() { return null; }
    protected float method_6107() { return 1.0F; }

    @Nullable public class_1309 getAttacker() { return attacker; }

    public void setAttacker(@Nullable class_1309 attacker) {
        this.attacker = attacker;
        this.lastAttackedTime = field_6012;
    }

    @Nullable public class_1309 getAttacking() { return attacking; }

    protected void onAttacking(class_1297 target) {
        if (target instanceof class_1309 living) attacking = living;
    }

    public boolean method_6121(class_1297 target) {
        onAttacking(target);
        // Deals attack damage here, while Minecraft's LivingEntity.tryAttack only records the
        // target and returns false, and MobEntity's version adds knockback and enchantment
        // bonuses.
        return target.method_5643(getDamageSources().mobAttack(this), (float) getAttributeValue(class_5134.field_23721));
    }

    // ---- hands and armor
    public class_1799 getEquippedStack(class_1304 slot) { return equipment[slot.ordinal()]; }
    public void equipStack(class_1304 slot, class_1799 stack) { equipment[slot.ordinal()] = stack; }

    private static class_1304 slotOf(class_1268 hand) { return hand == class_1268.field_5808 ? class_1304.MAINHAND : class_1304.OFFHAND; }
    public class_1799 method_5998(class_1268 hand) { return getEquippedStack(slotOf(hand)); }
    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }
    public class_1799 method_6079() { return method_5998(class_1268.field_5810); }

    @Override
    public Iterable<class_1799> method_5661() {
        return List.of(getEquippedStack(class_1304.FEET), getEquippedStack(class_1304.LEGS),
                getEquippedStack(class_1304.CHEST), getEquippedStack(class_1304.HEAD));
    }

    // ---- misc
    public class_5819 method_6051() { return random; }
    public boolean method_6109() { return false; }

    public boolean method_6113() { return sleepingPos != null; }

    public void sleep(class_2338 pos) {
        sleepingPos = pos;
        sleepTimer = 0;
        setPose(class_4050.SLEEPING);
        method_23327(pos.method_10263() + 0.5, pos.method_10264() + 0.6875, pos.method_10260() + 0.5);
        method_18799(class_243.field_1353);
    }

    public void wakeUp() {
        sleepingPos = null;
        setPose(class_4050.STANDING);
    }

    @Override
    protected void baseTick() {
        super.baseTick();
        if (hurtCooldown > 0) hurtCooldown--;
        if (method_6113()) sleepTimer++;
        if (!method_37908().field_9236) tickStatusEffects();
        if (attacker != null && (!attacker.method_5805() || field_6012 - lastAttackedTime > 100)) attacker = null;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Only health and an Equipment compound keyed by slot name are saved, so effects do not
        // survive a save, while Minecraft's LivingEntity also saves absorption, attributes and
        // active effects.
        nbt.method_10548("Health", method_6032());
        class_2487 eq = new class_2487();
        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = getEquippedStack(slot);
            if (!stack.method_7960()) eq.method_10566(slot.name(), stack.method_7953(new class_2487()));
        }
        nbt.method_10566("Equipment", eq);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("Health")) method_6033(nbt.method_10583("Health"));
        class_2487 eq = nbt.getCompound("Equipment");
        for (class_1304 slot : class_1304.values()) {
            if (eq.method_10545(slot.name())) equipStack(slot, class_1799.method_7915(eq.getCompound(slot.name())));
        }
    }
}
