/*
 * Drives a tamed Bonfie through server ticks on a HostFixture and checks her fighting rules: which
 * mobs she takes as a target under the follow policy sent over SET_FOLLOW_POLICY, how a creeper
 * and a phantom near her end up moving away, and when she lets go of a target as she and the owner
 * grow apart. Each test builds its own fixture, so no world state passes from one test to the
 * next, and mobs come from the mob helper already cast to class_1309.
 */
package ru.ixlenia;

import net.minecraft.class_1309;
import org.junit.jupiter.api.Test;
import ru.ixlenia.entity.BonfieEntity;
import ru.ixlenia.network.BonfieNetworking;

import static org.junit.jupiter.api.Assertions.*;

/** Job 29: fighting by the follow policy, creepers and phantoms scared off, the leash to the owner, melee. */
class FightJobsTest {

    /**
     * Spawns by registry id at the given position and casts the result, so a spawned entity of
     * another type fails here with ClassCastException rather than later in the test body.
     */
    private static class_1309 mob(HostFixture f, String id, double x, double y, double z) {
        return (class_1309) f.host.spawn(id, x, y, z);
    }

    @Test
    void hostileOnlyPolicyKillsAZombieInMeleeAndSparesTheCow() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        class_1309 zombie = mob(f, "minecraft:zombie", 7, 64, 2);
        class_1309 cow = mob(f, "minecraft:cow", 2, 64, -4);
        boolean targeted = false;
        // At most 300 ticks, ending early once the zombie no longer passes method_5805; if the cap
        // is reached instead, the assertions after the loop fail.
        for (int i = 0; i < 300 && zombie.method_5805(); i++) {
            f.host.tick(1);
            targeted |= b.method_5968() == zombie;
            // Checked on every tick, not only at the end, so even a single tick with the cow as
            // her target fails the test.
            assertNotSame(cow, b.method_5968());
        }
        assertTrue(targeted);
        assertFalse(zombie.method_5805(), "her punches kill it");
        // The bound of 9 is on the value method_5858 returns, the same measure the creeper test
        // stores as creeperSq.
        assertTrue(b.method_5858(zombie) < 9, "in melee reach");
        // 100 more ticks give her time to turn on the cow if she would; its method_6032 value
        // still reading 20f shows she never hit it.
        f.host.tick(100);
        assertEquals(20f, cow.method_6032());
    }

    @Test
    void creepersAreNeverFoughtAndAreScaredOffWithPhantoms() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        f.send(BonfieNetworking.SET_FOLLOW_POLICY, b, buf -> buf.writeByte(2));   // ALL: any mob but a creeper
        class_1309 creeper = mob(f, "minecraft:creeper", 5, 64, 5);
        class_1309 phantom = mob(f, "minecraft:phantom", 3, 66, 3);
        // Start values are read before any tick, so the +50 and +20 margins below measure how far
        // each mob moved away from her.
        double creeperSq = b.method_5858(creeper), phantomSq = b.method_5858(phantom);
        for (int i = 0; i < 60; i++) {
            f.host.tick(1);
            assertNotSame(creeper, b.method_5968());
        }
        assertTrue(b.method_5858(creeper) > creeperSq + 50, "the creeper runs off");
        assertTrue(b.method_5858(phantom) > phantomSq + 20, "the phantom is pushed off");
        // Setting the target directly skips her own choice of target, so this checks only that a
        // creeper target is dropped on the next tick.
        b.method_5980(creeper);   // a creeper handed to her as a target is dropped on her next tick
        f.host.tick(1);
        assertNull(b.method_5968());
        assertTrue(creeper.method_5805());
    }

    @Test
    void dropsItsTargetOnceSheIsMoreThan32BlocksFromTheOwner() {
        HostFixture f = new HostFixture();
        BonfieEntity b = f.tamed();
        f.send(BonfieNetworking.SET_FOLLOW_POLICY, b, buf -> buf.writeByte(0));   // PASSIVE: nothing retargets
        f.send(BonfieNetworking.TOGGLE_SIT, b);   // sitting, so she stays where she is
        class_1309 zombie = mob(f, "minecraft:zombie", 20, 64, 2.5);
        b.method_5980(zombie);
        // Moves the player, not Bonfie: she is sitting, so only her distance from the owner
        // changes, to about 30 along x.
        f.host.teleport(b.method_23317() - 30, 64, b.method_23321());
        // The target is kept after 41 ticks at 30 blocks and dropped within 21 ticks at 34 blocks,
        // which brackets the 32-block limit in the test name.
        f.host.tick(41);
        assertSame(zombie, b.method_5968(), "30 blocks from the owner she keeps it");
        // The move is relative to her own x, so each teleport sets the gap afresh instead of
        // adding to the previous one.
        f.host.teleport(b.method_23317() - 34, 64, b.method_23321());
        f.host.tick(21);
        assertNull(b.method_5968());
        assertTrue(zombie.method_5805());
    }
}
