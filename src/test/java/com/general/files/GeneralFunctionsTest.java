/*
 * Checks that both JSON readers fall back to "" or false instead of throwing when a key is
 * missing, the text is empty or the reply is not JSON.
 */
package com.general.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GeneralFunctionsTest {

    @Test
    public void jsonValuesAreEmptyOrFalseForMissingKeysAndBadJson() {
        GeneralFunctions generalFunctions = new GeneralFunctions(RuntimeEnvironment.getApplication());
        String reply = "{\"Action\":\"1\",\"message\":{\"country\":[]}}";
        // A nested object comes back as its JSON text, not as an empty string.
        assertEquals("{\"country\":[]}", generalFunctions.getJsonValue("message", reply));
        assertEquals("", generalFunctions.getJsonValue("vState", reply));
        // Empty text and non-JSON text fail to parse, and the catch turns that into "".
        assertEquals("", generalFunctions.getJsonValue("message", ""));
        assertEquals("", generalFunctions.getJsonValue("message", "<html>"));

        assertTrue(GeneralFunctions.checkDataAvail("Action", reply));
        assertFalse(GeneralFunctions.checkDataAvail("Action", "{\"Action\":\"0\"}"));
        // A missing key reads as "", which is not "1".
        assertFalse(GeneralFunctions.checkDataAvail("Action", "{}"));
        assertFalse(GeneralFunctions.checkDataAvail("Action", "<html>"));
    }
}
