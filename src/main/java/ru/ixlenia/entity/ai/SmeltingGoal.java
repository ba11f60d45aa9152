/*
 * Keeps furnaces near the bonfie's home supplied, one job at a time, while the bonfie is a
 * caretaker with COOK in its care task and is not lying in bed. planNextJob scans for chests and
 * furnaces and picks a job: empty a furnace's slot 2 into a container with room, or carry fuel or
 * a recipe-matching input from one chest slot to furnace slot 1 or 0. method_6268 then moves the
 * Phase value forward one stage per call, walking, taking, loading or unloading. method_6270 hands
 * back anything still carried and clears the job fields. Most job ends set cooldown, which
 * method_6264 counts down before it plans again.
 */
package ru.ixlenia.entity.ai;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1352;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1874;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2609;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3481;
import net.minecraft.class_3719;
import net.minecraft.class_3720;
import net.minecraft.class_3723;
import net.minecraft.class_3956;

import ru.ixlenia.entity.BonfieCareTask;
import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.entity.BonfieMode;
import ru.ixlenia.mood.BonfieMoodSystem;

/**
 * A job is live while phase is not IDLE; method_6270 clears the job fields again.
 */
public class SmeltingGoal extends class_1352 {
   /** Ticks spent out of reach in one approach before the job is dropped. */
   private static final int APPROACH_TIMEOUT = 300;
   private final BonfieEntity bonfie;
   /**
    * Counts method_6264 calls still to be refused and only decreases there, so a value of 60 skips
    * 60 calls before planNextJob runs again.
    */
   private int cooldown;
   private SmeltingGoal.Phase phase = SmeltingGoal.Phase.IDLE;
   private class_2338 furnacePos;
   private class_2338 chestPos;
   /**
    * Chest slot chosen for a take job; -1 means none, and output jobs never read it.
    */
   private int chestSlot = -1;
   /**
    * Items lifted from the chest and not yet placed; any leftover goes back to the chest, then to
    * the bonfie.
    */
   private class_1799 carrying = class_1799.field_8037;
   /**
    * Picks the furnace slot in LOAD_FURNACE: true targets slot 1, false targets slot 0.
    */
   private boolean carryingIsFuel = false;
   /**
    * Action name passed to requestAction; set to "cook" for a class_3723 furnace and to "smelt"
    * otherwise.
    */
   private String workAnim = "smelt";
   /** Counts only calls spent out of reach and is zeroed on arrival. */
   private int approachTicks;

   public SmeltingGoal(BonfieEntity bonfie) {
      this.bonfie = bonfie;
      this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
   }

   /**
    * Refuses while in bed, outside CARETAKER mode or without COOK; otherwise it uses up one
    * cooldown step, or at zero starts only if planning found a job.
    */
   public boolean method_6264() {
      if (this.bonfie.isLyingInBed()) return false;
      if (this.bonfie.getMode() != BonfieMode.CARETAKER) return false;
      if (!this.bonfie.getCareTask().includes(BonfieCareTask.COOK)) return false;
      if (this.cooldown > 0) {
         this.cooldown--;
         return false;
      } else {
         return this.planNextJob();
      }
   }

   /**
    * Runs until a phase step or method_6270 sets phase to IDLE, or the bonfie lies in bed or
    * leaves CARETAKER mode.
    */
   public boolean method_6266() {
      return !this.bonfie.isLyingInBed() && this.bonfie.getMode() == BonfieMode.CARETAKER && this.phase != SmeltingGoal.Phase.IDLE;
   }

   /**
    * A leftover carry is handed back only when chestPos is set: first into that chest, then the
    * remainder to the bonfie.
    */
   public void method_6270() {
      if (!this.carrying.method_7960() && this.chestPos != null) {
         class_1263 chest = this.getInventory(this.chestPos);
         if (chest != null) {
            this.tryInsert(chest, this.carrying);
         }

         this.bonfie.addToInventoryOrDrop(this.carrying);
         this.carrying = class_1799.field_8037;
         this.carryingIsFuel = false;
      }

      // With phase IDLE, method_6266 turns false and the next job must come from a fresh
      // planNextJob.
      this.phase = SmeltingGoal.Phase.IDLE;
      this.approachTicks = 0;
      this.furnacePos = null;
      this.chestPos = null;
      this.chestSlot = -1;
   }

   /**
    * Each approach phase repeats until the bonfie is within 2.5 of its target; no case handles
    * IDLE.
    */
   public void method_6268() {
      // A mood multiplier of 1.2 gives a speed of 0.75 × 1.2 = 0.9.
      double speed = 0.75 * BonfieMoodSystem.getWorkEfficiencyMultiplier(this.bonfie);
      switch (phase) {
         case MOVE_TO_SOURCE:
            // A missing chest drops to IDLE without a cooldown, so planning can run on the next
            // method_6264 call.
            if (this.chestPos == null) {
               this.phase = SmeltingGoal.Phase.IDLE;
               return;
            }

            // Only calls spent farther than 2.5 away count, so the 301st such call abandons the
            // job with a 60-call cooldown.
            if (this.bonfie.method_24515().method_10262(this.chestPos) > 2.5) {
               if (++this.approachTicks > APPROACH_TIMEOUT) {
                  this.method_6270();
                  this.cooldown = 60;
                  return;
               }

               // Aims at the block's centre column (+0.5 on both horizontal axes) at its own y.
               this.bonfie
                  .method_5942()
                  .method_6337(
                     this.chestPos.method_10263() + 0.5, this.chestPos.method_10264(), this.chestPos.method_10260() + 0.5, speed
                  );
            } else {
               // Resetting on arrival gives the furnace approach its full budget.
               this.phase = SmeltingGoal.Phase.TAKE_FROM_CHEST;
               this.approachTicks = 0;
            }
            break;
         case TAKE_FROM_CHEST:
            class_1263 chest = this.getInventory(this.chestPos);
            // The chest and slot are checked again because the chest may have changed or gone
            // while the bonfie walked.
            if (chest != null && this.chestSlot >= 0 && this.chestSlot < chest.method_5439()) {
               class_1799 taken = chest.method_5438(this.chestSlot);
               // The planned stack was removed in the meantime, so the job ends with a 40-call
               // cooldown.
               if (taken.method_7960()) {
                  this.method_6270();
                  this.cooldown = 40;
                  return;
               }

               // From a stack of 20, the carry becomes a copy set to 8 and the chest slot keeps
               // 12. That slot is written back and marked with method_5431.
               int amount = Math.min(taken.method_7947(), 8);
               this.carrying = taken.method_7972();
               this.carrying.method_7939(amount);
               taken.method_7934(amount);
               chest.method_5447(this.chestSlot, taken);
               chest.method_5431();
               this.bonfie.requestAction(this.workAnim);
               this.phase = SmeltingGoal.Phase.MOVE_TO_FURNACE;
            } else {
               this.method_6270();
               this.cooldown = 60;
               return;
            }
            break;
         case MOVE_TO_FURNACE:
            if (this.furnacePos == null) {
               this.method_6270();
               this.cooldown = 40;
               return;
            }

            // Same approach rule as MOVE_TO_SOURCE, now toward furnacePos.
            if (this.bonfie.method_24515().method_10262(this.furnacePos) > 2.5) {
               if (++this.approachTicks > APPROACH_TIMEOUT) {
                  this.method_6270();
                  this.cooldown = 60;
                  return;
               }

               this.bonfie
                  .method_5942()
                  .method_6337(
                     this.furnacePos.method_10263() + 0.5,
                     this.furnacePos.method_10264(),
                     this.furnacePos.method_10260() + 0.5,
                     speed
                  );
            } else {
               this.phase = SmeltingGoal.Phase.LOAD_FURNACE;
               this.approachTicks = 0;
            }
            break;
         case LOAD_FURNACE:
            class_2609 furnace = this.getFurnace(this.furnacePos);
            if (furnace != null && !this.carrying.method_7960()) {
               // Matches how planNextJob set carryingIsFuel: fuel goes to slot 1 and input to slot
               // 0.
               int slot = this.carryingIsFuel ? 1 : 0;
               class_1799 existing = furnace.method_5438(slot);
               // An empty slot takes a copy of the whole carry, and a matching stack takes only up
               // to its max size. A slot holding any other item takes nothing.
               if (existing.method_7960()) {
                  furnace.method_5447(slot, this.carrying.method_7972());
                  this.carrying = class_1799.field_8037;
               } else if (class_1799.method_31577(existing, this.carrying)) {
                  // With 60 of a max of 64 in the slot and 8 carried, space is 4, so 4 move in and
                  // 4 stay carried.
                  int space = existing.method_7914() - existing.method_7947();
                  int move = Math.min(space, this.carrying.method_7947());
                  existing.method_7933(move);
                  this.carrying.method_7934(move);
                  furnace.method_5447(slot, existing);
               }

               furnace.method_5431();
               this.bonfie.requestAction(this.workAnim);
               // The leftover goes back to the source chest first, then the rest to the bonfie,
               // before the job is cleared.
               if (!this.carrying.method_7960() && this.chestPos != null) {
                  class_1263 returnChest = this.getInventory(this.chestPos);
                  if (returnChest != null) {
                     this.tryInsert(returnChest, this.carrying);
                  }

                  this.bonfie.addToInventoryOrDrop(this.carrying);
                  this.carrying = class_1799.field_8037;
               }

               // The 60-call pause applies whether or not anything was placed.
               this.cooldown = 60;
               this.method_6270();
            } else {
               // The furnace is gone or nothing is carried, so the job ends with a 40-call
               // cooldown.
               this.method_6270();
               this.cooldown = 40;
            }
            break;
         case MOVE_TO_OUTPUT:
            // Output jobs start here straight from planNextJob, with no chest visit first.
            if (this.furnacePos == null) {
               this.method_6270();
               this.cooldown = 40;
               return;
            }

            if (this.bonfie.method_24515().method_10262(this.furnacePos) > 2.5) {
               if (++this.approachTicks > APPROACH_TIMEOUT) {
                  this.method_6270();
                  this.cooldown = 60;
                  return;
               }

               this.bonfie
                  .method_5942()
                  .method_6337(
                     this.furnacePos.method_10263() + 0.5,
                     this.furnacePos.method_10264(),
                     this.furnacePos.method_10260() + 0.5,
                     speed
                  );
            } else {
               this.phase = SmeltingGoal.Phase.TAKE_OUTPUT;
               this.approachTicks = 0;
            }
            break;
         case TAKE_OUTPUT:
            class_2609 outputFurnace = this.getFurnace(this.furnacePos);
            if (outputFurnace == null) {
               this.method_6270();
               this.cooldown = 40;
               return;
            }

            // Slot 2 is read again on arrival; if it was emptied in the meantime, the job just
            // ends.
            class_1799 out = outputFurnace.method_5438(2);
            if (out.method_7960()) {
               this.method_6270();
               this.cooldown = 60;
            } else {
               // chestPos here is the container findContainerWithSpace chose during planning.
               class_1263 target = this.getInventory(this.chestPos);
               if (target == null) {
                  this.method_6270();
                  this.cooldown = 40;
               } else {
                  // What does not fit stays in the output slot.
                  this.tryInsert(target, out);
                  // tryInsert reduced out in place, so writing it back leaves only the remainder,
                  // possibly empty, in slot 2.
                  outputFurnace.method_5447(2, out);
                  outputFurnace.method_5431();
                  this.bonfie.requestAction(this.workAnim);
                  this.cooldown = 60;
                  this.method_6270();
               }
            }
      }
   }

   /**
    * Tries three job kinds in order and takes the first match: empty a non-empty output slot,
    * bring fuel to a furnace with an empty slot 1, or bring input to a furnace whose slot 1 is
    * occupied. On success it sets the job fields and phase and returns true. On failure no field
    * changes and it returns false.
    */
   private boolean planNextJob() {
      // Without a home position, the search centres on the bonfie itself.
      class_2338 center = this.bonfie.getHomePos().orElse(this.bonfie.method_24515());
      // The radius is capped at 24, so the box is at most 49 × 13 × 49 = 31,213 positions,
      // reaching 6 blocks above and below the centre.
      int radius = Math.min(this.bonfie.getHomeRadius(), 24);
      List<class_2338> containers = new ArrayList<>();
      List<class_2338> furnaces = new ArrayList<>();

      for (class_2338 pos : class_2338.method_10097(center.method_10069(-radius, -6, -radius), center.method_10069(radius, 6, radius))) {
         class_2586 be = this.bonfie.method_37908().method_8321(pos);
         // Only class_2595 and class_3719 count as containers; class_2609 entries are collected as
         // furnaces.
         if (be instanceof class_2595 || be instanceof class_3719) {
            containers.add(pos.method_10062());
         }

         if (be instanceof class_2609) {
            furnaces.add(pos.method_10062());
         }
      }

      // A job needs at least one furnace and one container, so either list being empty ends
      // planning.
      if (!furnaces.isEmpty() && !containers.isEmpty()) {
         // Emptying a finished output slot (slot 2) takes priority over loading
         for (class_2338 fp : furnaces) {
            class_2609 furnace = this.getFurnace(fp);
            if (furnace != null) {
               class_1799 out = furnace.method_5438(2);
               if (!out.method_7960()) {
                  // A furnace whose output fits nowhere is skipped, and later furnaces are still
                  // checked for output.
                  class_2338 target = this.findContainerWithSpace(containers, out);
                  if (target != null) {
                     this.furnacePos = fp;
                     this.chestPos = target;
                     this.workAnim = furnace instanceof class_3723 ? "cook" : "smelt";
                     this.phase = SmeltingGoal.Phase.MOVE_TO_OUTPUT;
                     return true;
                  }
               }
            }
         }

         for (class_2338 fp : furnaces) {
            class_2609 furnace = this.getFurnace(fp);
            if (furnace != null) {
               boolean smoker = furnace instanceof class_3723;
               boolean blast = furnace instanceof class_3720;
               // The recipe type follows the subtype: class_3723 uses field_17548, class_3720 uses
               // field_17547, and any other uses field_17546.
               class_3956<? extends class_1874> type = smoker ? class_3956.field_17548 : (blast ? class_3956.field_17547 : class_3956.field_17546);
               class_1799 inputSlot = furnace.method_5438(0);
               class_1799 fuelSlot = furnace.method_5438(1);
               // canBeFueled starts true only when slot 1 is occupied. An empty slot 1 with no
               // fuel in any container leaves it false, so this furnace gets no input job.
               boolean canBeFueled = !fuelSlot.method_7960();
               if (fuelSlot.method_7960()) {
                  for (class_2338 cpos : containers) {
                     class_1263 chest = this.getInventory(cpos);
                     if (chest != null) {
                        for (int i = 0; i < chest.method_5439(); i++) {
                           class_1799 stack = chest.method_5438(i);
                           // The first chest stack that class_2609.method_11195 accepts becomes a
                           // fuel job; the recipe type plays no part for fuel.
                           if (!stack.method_7960() && class_2609.method_11195(stack)) {
                              canBeFueled = true;
                              this.furnacePos = fp;
                              this.chestPos = cpos;
                              this.chestSlot = i;
                              this.carryingIsFuel = true;
                              this.workAnim = smoker ? "cook" : "smelt";
                              this.phase = SmeltingGoal.Phase.MOVE_TO_SOURCE;
                              return true;
                           }
                        }
                     }
                  }
               }

               // Input is only planned when the fuel slot already holds something. A stack
               // qualifies if slot 0 is empty or can merge with it and is not full.
               if (canBeFueled) {
                  for (class_2338 cpos : containers) {
                     class_1263 chest = this.getInventory(cpos);
                     if (chest != null) {
                        for (int i = 0; i < chest.method_5439(); i++) {
                           class_1799 stack = chest.method_5438(i);
                           // If slot 0 holds 64 of a max of 64, every stack is blocked. If slot 0
                           // holds 10, a chest stack that method_31577 matches with it passes.
                           if (!stack.method_7960()
                              && (inputSlot.method_7960() || class_1799.method_31577(inputSlot, stack) && inputSlot.method_7947() < inputSlot.method_7914())
                              && this.isAllowedSmeltInput(stack)
                              && this.hasRecipe(type, stack)) {
                              this.furnacePos = fp;
                              this.chestPos = cpos;
                              this.chestSlot = i;
                              this.carryingIsFuel = false;
                              this.workAnim = smoker ? "cook" : "smelt";
                              this.phase = SmeltingGoal.Phase.MOVE_TO_SOURCE;
                              return true;
                           }
                        }
                     }
                  }
               }
            }
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Accepts a stack whose item returns non-null from method_19264, one of the four listed items,
    * or an item whose block's default state is in one of the eight tags. An item whose block
    * lookup gives class_2246.field_10124 is refused.
    */
   private boolean isAllowedSmeltInput(class_1799 stack) {
      if (stack.method_7909().method_19264() != null) {
         return true;
      } else if (stack.method_31574(class_1802.field_33400)
         || stack.method_31574(class_1802.field_33401)
         || stack.method_31574(class_1802.field_33402)
         || stack.method_31574(class_1802.field_22019)) {
         return true;
      } else {
         class_2248 block = class_2248.method_9503(stack.method_7909());
         if (block == class_2246.field_10124) {
            return false;
         } else {
            class_2680 state = block.method_9564();
            return state.method_26164(class_3481.field_29193)
               || state.method_26164(class_3481.field_28988)
               || state.method_26164(class_3481.field_23062)
               || state.method_26164(class_3481.field_28989)
               || state.method_26164(class_3481.field_28990)
               || state.method_26164(class_3481.field_28991)
               || state.method_26164(class_3481.field_29195)
               || state.method_26164(class_3481.field_29194);
         }
      }
   }

   private boolean hasRecipe(class_3956<? extends class_1874> type, class_1799 stack) {
      if (this.bonfie.method_37908() instanceof class_3218 serverWorld) {
         // Wraps the stack in a one-slot class_1277 so method_8132 can look up a recipe of the
         // given type; any world that is not a class_3218 gives false.
         class_1277 singleSlot = new class_1277(1);
         singleSlot.method_5447(0, stack);
         Optional<? extends class_1874> recipe = serverWorld.method_8433().method_8132(type, singleSlot, serverWorld);
         return recipe.isPresent();
      } else {
         return false;
      }
   }

   /**
    * Scans containers, then their slots, in order, and returns the first one with an empty slot or
    * a method_31577 match below its max size. It checks only that some room exists, not that the
    * whole stack fits, and returns null if no container has room.
    */
   private class_2338 findContainerWithSpace(List<class_2338> containers, class_1799 stack) {
      for (class_2338 pos : containers) {
         class_1263 inv = this.getInventory(pos);
         if (inv != null) {
            for (int i = 0; i < inv.method_5439(); i++) {
               class_1799 s = inv.method_5438(i);
               if (s.method_7960()) {
                  return pos;
               }

               if (class_1799.method_31577(s, stack) && s.method_7947() < s.method_7914()) {
                  return pos;
               }
            }
         }
      }

      return null;
   }

   /**
    * Slots are visited in order. An empty slot takes whatever remains and ends the loop. The
    * caller's stack is reduced in place, so what is left of it did not fit.
    */
   private void tryInsert(class_1263 inv, class_1799 stack) {
      for (int i = 0; i < inv.method_5439(); i++) {
         class_1799 s = inv.method_5438(i);
         if (s.method_7960()) {
            // The inserted copy keeps the items, while the caller's stack is zeroed to show that
            // nothing is left over.
            inv.method_5447(i, stack.method_7972());
            stack.method_7939(0);
            inv.method_5431();
            return;
         }

         // With 10 left and room for 6 in this slot, 6 move and the loop goes on with 4.
         if (class_1799.method_31577(s, stack) && s.method_7947() < s.method_7914()) {
            int space = s.method_7914() - s.method_7947();
            int move = Math.min(space, stack.method_7947());
            s.method_7933(move);
            stack.method_7934(move);
            inv.method_5431();
            if (stack.method_7960()) {
               return;
            }
         }
      }
   }

   /**
    * A null position, or a block entity that is not a class_1263, gives null, which callers treat
    * as a missing target.
    */
   private class_1263 getInventory(class_2338 pos) {
      if (pos == null) {
         return null;
      } else {
         class_2586 be = this.bonfie.method_37908().method_8321(pos);
         return be instanceof class_1263 inv ? inv : null;
      }
   }

   /**
    * Same lookup as getInventory, narrowed to class_2609.
    */
   private class_2609 getFurnace(class_2338 pos) {
      if (pos == null) {
         return null;
      } else {
         class_2586 be = this.bonfie.method_37908().method_8321(pos);
         return be instanceof class_2609 furnace ? furnace : null;
      }
   }

   /**
    * The fuel and input path runs MOVE_TO_SOURCE, TAKE_FROM_CHEST, MOVE_TO_FURNACE, LOAD_FURNACE;
    * the output path runs MOVE_TO_OUTPUT, TAKE_OUTPUT.
    */
   private static enum Phase {
      IDLE,
      MOVE_TO_SOURCE,
      TAKE_FROM_CHEST,
      MOVE_TO_FURNACE,
      LOAD_FURNACE,
      MOVE_TO_OUTPUT,
      TAKE_OUTPUT;
   }
}
