/*
 * While the entity is in GUARD mode, not in bed, and method_5968 is null, this picks a random
 * ground point around its home and paths there. method_6268 waits on its own cooldown and on
 * method_6357, then asks findPatrolPoint for a destination.
 */
package ru.ixlenia.entity.ai;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_5819;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;

public class PatrolHomeGoal extends class_1352 {

	private final BonfieEntity bonfie;
	private final double speed;
	private int cooldown;

	public PatrolHomeGoal(BonfieEntity bonfie, double speed) {
		this.bonfie = bonfie;
		this.speed = speed;
		this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
	}

	@Override
	public boolean method_6264() {
		return !this.bonfie.isLyingInBed()
				&& this.bonfie.getMode() == BonfieMode.GUARD
				&& this.bonfie.method_5968() == null;
	}

	@Override
	public boolean method_6266() {
		return !this.bonfie.isLyingInBed()
				&& this.bonfie.getMode() == BonfieMode.GUARD
				&& this.bonfie.method_5968() == null;
	}

	@Override
	public void method_6268() {
		if (this.cooldown > 0) {
			--this.cooldown;
			return;
		}

		// Nothing is chosen, and the cooldown is not reset, until method_6357 returns true.
		if (!this.bonfie.method_5942().method_6357()) return;

		// With no home position set, the entity's own method_24515 position is used as the centre.
		class_2338 home = this.bonfie.getHomePos().orElse(this.bonfie.method_24515());
		int radius = this.bonfie.getHomeRadius();
		class_243 point = this.findPatrolPoint(home, radius);
		if (point != null) {
			this.bonfie.method_5942().method_6337(point.field_1352, point.field_1351, point.field_1350, this.speed);
		}
		// The cooldown is reset even when no point was found, which gives 100 to 219 calls between
		// attempts.
		this.cooldown = 100 + this.bonfie.method_6051().method_43048(120);
	}

	private class_243 findPatrolPoint(class_2338 home, int radius) {
		class_5819 random = this.bonfie.method_6051();
		for (int attempt = 0; attempt < 8; ++attempt) {
			// Offsets lie in [-radius, radius-1]; with radius 5, dx ranges from -5 to 4.
			int dx = random.method_43048(radius * 2) - radius;
			int dz = random.method_43048(radius * 2) - radius;
			class_2338 candidate = home.method_10069(dx, 0, dz);
			class_2338 ground = this.bonfie.method_37908().method_8598(class_2902.class_2903.field_13203, candidate);
			if (this.bonfie.method_37908().method_8621().method_11952(ground)) {
				return class_243.method_24955(ground);
			}
		}
		// All 8 candidates failed the method_11952 check, so the caller issues no path this round.
		return null;
	}
}
