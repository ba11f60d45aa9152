/*
 * Finds the nearest live sheep that is neither method_6109 nor method_6629 and shears it, while
 * the entity is in GATHER mode with the SHEAR task. method_6264 picks the target, and method_6268
 * approaches it and calls shear once within 2 blocks. It then clears the target so that
 * method_6266 ends the goal. method_6270 resets the work state and enforces a minimum cooldown.
 */
package ru.ixlenia.entity.ai;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1352;
import net.minecraft.class_1472;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_7923;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieGatherTask;
import ru.ixlenia.entity.BonfieMode;

/**
 * Ищет ближайшую нестриженую взрослую овцу, стрижёт её и забирает шерсть себе.
 */
public class ShearSheepGoal extends class_1352 {

	private static final double SEARCH_RADIUS = 60.0;
	private static final double REACH_SQ = 2.0 * 2.0;
	private static final int APPROACH_TIMEOUT = 400;
	private static final int SCAN_COOLDOWN = 40;
	private static final int AFTER_SHEAR_COOLDOWN = 20;
	private static final int NONE_COOLDOWN = 600;

	private static final String[] SHEAR_LINES = {
			"Постою, тебя постригу — будет тебе полегче.",
			"Какая мягкая шёрстка! Спасибо, овечка.",
			"Собрала шерсть. Свяжу что-нибудь тёплое."
	};

	private final BonfieEntity bonfie;
	private class_1472 target;
	private int approachTicks;
	private int cooldown;

	public ShearSheepGoal(BonfieEntity bonfie) {
		this.bonfie = bonfie;
		this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
	}

	@Override
	public boolean method_6264() {
		if (!this.isActive()) return false;
		// isActive is checked first, so the cooldown only counts down while the entity is set to
		// shear and is free.
		if (this.cooldown > 0) {
			--this.cooldown;
			return false;
		}
		this.target = this.findSheep();
		if (this.target == null) {
			// When no sheep qualifies, the goal waits 600 calls before scanning the 60-block box
			// again.
			this.cooldown = NONE_COOLDOWN;
			return false;
		}
		// The approach clock is reset here, which gives each new target 400 ticks.
		this.approachTicks = 0;
		return true;
	}

	@Override
	public boolean method_6266() {
		return this.isActive()
				&& this.target != null
				&& this.target.method_5805()
				&& !this.target.method_6629()
				&& this.approachTicks < APPROACH_TIMEOUT;
	}

	private boolean isActive() {
		return !this.bonfie.isLyingInBed()
				&& !this.bonfie.method_24345()
				&& this.bonfie.method_5968() == null
				&& this.bonfie.getMode() == BonfieMode.GATHER
				&& this.bonfie.getGatherTask() == BonfieGatherTask.SHEAR;
	}

	@Override
	public void method_6270() {
		this.bonfie.clearWorkState();
		this.bonfie.method_5942().method_6340();
		this.target = null;
		// After a shear, the cooldown of 20 is raised here to SCAN_COOLDOWN (40), while the 600
		// from an empty scan is kept.
		if (this.cooldown < SCAN_COOLDOWN) this.cooldown = SCAN_COOLDOWN;
	}

	@Override
	public void method_6268() {
		if (this.target == null) return;
		++this.approachTicks;
		this.bonfie.method_5988().method_35111(this.target);
		if (this.bonfie.method_5858(this.target) > REACH_SQ) {
			// A new path to the sheep is requested only when method_6357 returns true, not on
			// every tick.
			if (this.bonfie.method_5942().method_6357()) {
				this.bonfie.method_5942().method_6335(this.target, 1.0);
			}
			return;
		}

		this.bonfie.method_5942().method_6340();
		this.shear();
		this.target = null;
		this.cooldown = AFTER_SHEAR_COOLDOWN;
	}

	private void shear() {
		// Repeats the findSheep filter, because the sheep may have changed state during the
		// approach.
		if (this.target.method_6629() || this.target.method_6109()) return;
		class_1767 color = this.target.method_6633();
		// The wool item is looked up in the registry by the colour's method_7792 name plus
		// "_wool".
		class_1792 wool = class_7923.field_41178.method_10223(new class_2960(color.method_7792() + "_wool"));
		// method_43048(3) yields 0 to 2, so 1 to 3 wool is given.
		int count = 1 + this.bonfie.method_6051().method_43048(3);
		this.bonfie.addToInventoryOrDrop(new class_1799(wool, count));
		this.target.method_6635(true);
		this.target.method_5783(class_3417.field_14975, 1.0F, 1.0F);
		this.bonfie.requestAction("pickup_item");
		// Particles are spawned only when the world is a class_3218: 4 of them at the
		// method_23323(0.7) height, spread 0.3 on each axis.
		if (this.bonfie.method_37908() instanceof class_3218 sw) {
			sw.method_14199(class_2398.field_11211, this.target.method_23317(),
					this.target.method_23323(0.7), this.target.method_23321(),
					4, 0.3, 0.3, 0.3, 0.0);
		}
		this.bonfie.speakToOwner(SHEAR_LINES[this.bonfie.method_6051().method_43048(SHEAR_LINES.length)], 400);
	}

	private class_1472 findSheep() {
		class_238 box = this.bonfie.method_5829().method_1009(SEARCH_RADIUS, 16.0, SEARCH_RADIUS);
		List<class_1472> sheep = this.bonfie.method_37908().method_8390(class_1472.class, box,
				candidate -> candidate.method_5805() && !candidate.method_6109() && !candidate.method_6629());
		// Picks the candidate with the smallest method_5858 to the entity, or null if none
		// matched.
		return sheep.stream()
				.min(Comparator.comparingDouble(this.bonfie::method_5858))
				.orElse(null);
	}
}
