/*
 * Starts the MIDlet and checks its start sequence: the splash (state 10) holds through two seconds
 * of pause, then loading (20) and the menu (40) follow once the MIDlet resumes. The menu's 22
 * labels match main_menu0 to main_menu21 in a new LanguageTable, with Select and Exit on the soft
 * keys.
 */
package unnamed;

import com.webdunia.core.CoreMidlet;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;

public class StartTest {
    @Test
    public void splashHeldWhilePausedThenLoadingThenTheMenu() throws Exception {
        Phone.start();
        assertEquals(10, MainCanvas.screenState);
        MIDletAccess phone = MIDletBridge.getMIDletAccess(CoreMidlet.midlet);
        phone.pauseApp();
        Thread.sleep(2000);
        assertEquals("the loading timer waits while paused", 10, MainCanvas.screenState);
        phone.startApp();
        Phone.waitFor(20);
        Phone.waitFor(40);
        LanguageTable strings = new LanguageTable();
        for (int i = 0; i < 22; ++i) {
            assertEquals(strings.lookup("main_menu" + i), Phone.menu().getLabel(i));
        }
        assertEquals(0, Phone.menu().selectedIndex);
        Phone.paint();
        assertEquals("Select", GameScreen.leftSoftKey);
        assertEquals("Exit", GameScreen.rightSoftKey);
    }
}
