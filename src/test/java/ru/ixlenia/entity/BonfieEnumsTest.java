/*
 * Tests the Bonfie enums through their public methods: lookup by id with its fallbacks, the mode
 * cycle, and which care tasks a task covers.
 */
package ru.ixlenia.entity;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class BonfieEnumsTest {

    @Test
    void unknownIdsFallBackToEachEnumsDefault() {
        assertEquals(BonfieMode.FOLLOW, BonfieMode.byId(42));
        assertEquals(BonfieFollowPolicy.HOSTILE_ONLY, BonfieFollowPolicy.byId(-1));
        assertEquals(BonfieGatherTask.CHOP, BonfieGatherTask.byId(8));
        assertEquals(BonfieCareTask.ALL, BonfieCareTask.byId(9));
        assertEquals(BonfieWanderRange.FAR, BonfieWanderRange.byId(2));
    }

    @Test
    void modeCycleWrapsToFollow() {
        assertEquals(BonfieMode.GUARD, BonfieMode.FOLLOW.next());
        assertEquals(BonfieMode.FOLLOW, BonfieMode.TREASURE.next());
    }

    @Test
    void careTaskAllIncludesEveryTaskOthersOnlyThemselves() {
        // The loop runs over values(), ALL itself among them, so a task added to the enum is
        // checked here without changing the test.
        for (BonfieCareTask t : BonfieCareTask.values()) assertTrue(BonfieCareTask.ALL.includes(t));
        assertTrue(BonfieCareTask.CROPS.includes(BonfieCareTask.CROPS));
        // Inclusion runs one way: CROPS covers itself but not ALL.
        assertFalse(BonfieCareTask.CROPS.includes(BonfieCareTask.ALL));
    }
}
