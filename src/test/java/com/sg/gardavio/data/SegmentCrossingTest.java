/*
 * Two diagonals of a 10 × 10 square must be reported as crossing. The crossing point (5, 5),
 * within 0.01, is read back through getPointX and getPointY, so it is only meaningful right after
 * the call that set it.
 */
package com.sg.gardavio.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The segment crossing that CombatActor's hit test uses for the middle lines of two boxes. */
class SegmentCrossingTest {

	@Test
	void aRisingAndAFallingSegmentCrossWhereTheyMeet() {
		// the two diagonals of a square
		assertTrue(GeometryUtils.segmentIntersect(0, 0, 10, 10, 0, 10, 10, 0));
		assertEquals(5, GeometryUtils.getPointX(), 0.01f);
		assertEquals(5, GeometryUtils.getPointY(), 0.01f);
	}
}
