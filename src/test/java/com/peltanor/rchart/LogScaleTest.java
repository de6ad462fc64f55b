package com.peltanor.rchart;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A log scale puts each decade on an equal share of the axis; on a reversed (vertical) axis min is at the bottom. */
public class LogScaleTest {

    @Test
    public void decadesTakeEqualStepsAndReverseStartsAtTheBottom() {
        LogScale s = new LogScale(1000, 1);
        s.base = 10;
        s.screenMin = 20;
        s.screenMax = s.screenMaxMargin = 320;
        assertEquals(20, s.getScreenCoord(1));
        assertEquals(120, s.getScreenCoord(10));
        assertEquals(220, s.getScreenCoord(100));
        assertEquals(20, s.getScreenCoord(0.5)); // below min: at the start

        s.reverse = true;
        assertEquals(320, s.getScreenCoord(1));
        assertEquals(220, s.getScreenCoord(10));
    }
}
