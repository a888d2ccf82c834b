/*
 * Checks that the right soft key on the main menu exits: the exit flag is set, and the emulator no
 * longer holds this MIDlet as current.
 */
package unnamed;

import com.webdunia.core.CoreMidlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class ExitTest {
    @Test
    public void exitOnTheMenuEndsTheMidlet() throws Exception {
        Phone.startToMenu();
        Phone.press(Phone.SOFT_RIGHT);
        assertTrue(CoreMidlet.isExitApp);
        assertNotSame(CoreMidlet.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
