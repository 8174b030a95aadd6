/*
 * Covers one valid CPF and one failure for each rule: a wrong first check digit, a wrong second
 * check digit, all digits equal, and ten or twelve digits.
 */
package com.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidaCPFTest {

    @Test
    public void acceptsOnlyElevenDigitsWithBothCheckDigitsRight() {
        assertTrue(ValidaCPF.isCPF("52998224725"));
        assertFalse(ValidaCPF.isCPF("52998224715"));
        assertFalse(ValidaCPF.isCPF("52998224724"));
        assertFalse(ValidaCPF.isCPF("11111111111"));
        assertFalse(ValidaCPF.isCPF("5299822472"));
        assertFalse(ValidaCPF.isCPF("529982247250"));
    }
}
