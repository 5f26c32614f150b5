/*
 * Covers two utilities: TimeUtil.isTimeBetween on a window whose end comes before its start, and
 * EncryptUtil.md5 on a digest that begins with zero.
 */
package com.valmevex.baofengtrade.model.Utils;

import com.valmevex.baofengtrade.baofengtrade.AppTest;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UtilsTest extends AppTest {

    @Test
    public void aTradingWindowThatCrossesMidnightHoldsTheTimeAfterItsStart() {
        long now = System.currentTimeMillis();
        // from a minute ago, over midnight, to two minutes ago
        assertTrue(TimeUtil.isTimeBetween(TimeUtil.timeFormat.format(new Date(now - 60000)),
                TimeUtil.timeFormat.format(new Date(now - 120000))));
    }

    @Test
    public void anMd5SignKeepsItsLeadingZero() {
        // The expected digest starts with 0, so any conversion that drops leading zeros yields 31
        // hex characters instead of 32 and fails.
        assertEquals("07ae153a4f9e087201edbdd5a4c12d5e", EncryptUtil.md5("a27"));
    }
}
