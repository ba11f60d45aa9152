/*
 * Walks the entity to a random live painting nearby and speaks a praise line once it is within
 * reach. method_6264 runs the cooldown and picks the target; method_6268 approaches and finishes
 * by clearing the target, which makes method_6266 fail; method_6270 then stops navigation and
 * keeps a minimum cooldown.
 */
package ru.ixlenia.entity.ai;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1352;
import net.minecraft.class_1534;
import net.minecraft.class_238;

import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;

/**
 * Подходит к случайной картине поблизости и хвалит её.
 */
public class PaintingCommentGoal extends class_1352 {

	private static final double SEARCH_RADIUS = 8.0;
	/**
	 * Distances are compared squared: 9 means within 3 blocks, and LOSE_SQ of 400 drops the target
	 * beyond 20 blocks.
	 */
	private static final double REACH_SQ = 3.0 * 3.0;
	private static final double LOSE_SQ = 20.0 * 20.0;
	private static final int APPROACH_TIMEOUT = 300;
	private static final int REPATH_INTERVAL = 10;
	private static final int DONE_COOLDOWN = 1000;

	private static final String[] ART_LINES = {
			"Какая красивая картина... в ней столько настроения. Мне нравится.",
			"О, произведение искусства! У тебя хороший вкус, честное слово.",
			"Смотрю на неё — и будто попадаю в другой мир. Волшебно.",
			"Интересно, что художник хотел этим сказать? А по-моему — просто красиво.",
			"Эта картина так уютно смотрится здесь. Ты умеешь обустроить дом.",
			"Я бы смотрела на неё часами. Спасибо, что украшаешь наш дом."
	};

	private final BonfieEntity bonfie;
	private class_1534 target;
	private int approachTicks;
	private int repathTimer;
	private int cooldown;

	public PaintingCommentGoal(BonfieEntity bonfie) {
		this.bonfie = bonfie;
		this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
	}

	@Override
	public boolean method_6264() {
		// The cooldown counts down only on these calls and only while positive. isActive is
		// checked after it, so the cooldown keeps running down while the entity is busy.
		if (this.cooldown > 0) {
			--this.cooldown;
			return false;
		}
		if (!this.isActive()) return false;
		// The search box is the entity's box grown by 8 blocks horizontally and 4 vertically.
		class_238 box = this.bonfie.method_5829().method_1009(SEARCH_RADIUS, 4.0, SEARCH_RADIUS);
		List<class_1534> found = this.bonfie.method_37908().method_8390(class_1534.class, box,
				painting -> painting.method_5805());
		if (found.isEmpty()) {
			// An empty scan waits 100 calls before searching again.
			this.cooldown = 100;
			return false;
		}
		this.target = found.get(this.bonfie.method_6051().method_43048(found.size()));
		return true;
	}

	@Override
	public boolean method_6266() {
		return this.target != null && this.target.method_5805()
				&& this.approachTicks < APPROACH_TIMEOUT
				&& this.bonfie.method_5858(this.target) < LOSE_SQ
				&& this.isActive();
	}

	private boolean isActive() {
		return !this.bonfie.isLyingInBed()
				&& !this.bonfie.method_24345()
				&& !this.bonfie.isDancing()
				&& this.bonfie.method_5968() == null
				&& this.bonfie.getMode() == BonfieMode.WANDER;
	}

	@Override
	public void method_6269() {
		this.approachTicks = 0;
		this.repathTimer = 0;
	}

	@Override
	public void method_6270() {
		this.bonfie.method_5942().method_6340();
		this.target = null;
		// Raises the cooldown to at least 200 without shortening the 1000 set after a successful
		// comment.
		if (this.cooldown < 200) this.cooldown = 200;
	}

	@Override
	public void method_6268() {
		if (this.target == null) return;
		++this.approachTicks;
		this.bonfie.method_5988().method_35111(this.target);
		if (this.bonfie.method_5858(this.target) > REACH_SQ) {
			// repathTimer starts at 0, so the first tick paths at once. After that it paths every
			// REPATH_INTERVAL ticks while still out of reach.
			if (--this.repathTimer <= 0) {
				this.repathTimer = REPATH_INTERVAL;
				this.bonfie.method_5942().method_6335(this.target, 0.9);
			}
			return;
		}

		this.bonfie.method_5942().method_6340();
		this.bonfie.requestAction("think_pose");
		this.bonfie.speakToOwner(ART_LINES[this.bonfie.method_6051().method_43048(ART_LINES.length)], 800);
		this.cooldown = DONE_COOLDOWN;
		// Clearing the target makes method_6266 return false, which ends the goal.
		this.target = null;
	}
}
